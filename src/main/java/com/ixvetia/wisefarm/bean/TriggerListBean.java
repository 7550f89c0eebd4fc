/*
 * Holds the summary row of one trigger: int id, name, a boolean switch status, a state name, int
 * mode and type, and a state text. Mode and type are ints here but strings in
 * AppTriggerDetailValueBean, so moving data between the two needs conversion.
 */
package com.ixvetia.wisefarm.bean;

/**
 *  触发器bean类
 */
public class TriggerListBean {

        private int triggerId;
        private String triggerName;
        /**
         * A primitive boolean, so it reads as false when never set, unlike the boxed switchDiv in
         * AppTriggerDetailValueBean, which can be null.
         */
        private boolean switchStatus;
        /**
         * stateName and triggerState are separate strings, and nothing here keeps them consistent.
         */
        private String stateName;
        private int triggeMode;
        private int triggeType;
        private String triggerState;  //触发器状态显示

        public int getTriggerId() {
            return triggerId;
        }

        public void setTriggerId(int triggerId) {
            this.triggerId = triggerId;
        }

        public String getTriggerName() {
            return triggerName;
        }

        public void setTriggerName(String triggerName) {
            this.triggerName = triggerName;
        }

        public boolean isSwitchStatus() {
            return switchStatus;
        }

        public void setSwitchStatus(boolean switchStatus) {
            this.switchStatus = switchStatus;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public int getTriggeMode() {
            return triggeMode;
        }

        public void setTriggeMode(int triggeMode) {
            this.triggeMode = triggeMode;
        }

        public int getTriggeType() {
            return triggeType;
        }

        public void setTriggeType(int triggeType) {
            this.triggeType = triggeType;
        }

        public String getTriggerState() {
            return triggerState;
        }

        public void setTriggerState(String triggerState) {
            this.triggerState = triggerState;
        }
}

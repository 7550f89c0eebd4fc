/*
 * Holds one history row of a sensor report: the execution time, the raw value and a separate view
 * form of that value, all as strings. MonitorSensorDetailValueBean keeps a list of these rows.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 报表
 */
public class ReportListBean {
        private String executeTime;
        private String senserValue;
        /**
         * Set independently of senserValue; nothing here derives one from the other.
         */
        private String senserValueView;

        public String getExecuteTime() {
            return executeTime;
        }

        public void setExecuteTime(String executeTime) {
            this.executeTime = executeTime;
        }

        public String getSenserValue() {
            return senserValue;
        }

        public void setSenserValue(String senserValue) {
            this.senserValue = senserValue;
        }

        public String getSenserValueView() {
            return senserValueView;
        }

        public void setSenserValueView(String senserValueView) {
            this.senserValueView = senserValueView;
        }
}

/*
 * Holds one rotation irrigation group: a name, a duration, a switch state with its view string,
 * and a list of valve entries of the nested SenserListBean. The nested class is static, so its
 * entries are built without an outer group object and keep no link back to it. It shares its
 * simple name with the top-level SenserListBean in this package, so code using both must qualify
 * one of them.
 */
package com.ixvetia.wisefarm.bean;

import java.util.List;

/**
 *   轮灌组数据
 */
public class TakeTurnWatergGroupListBean {

    /**
     * taskTurnWaterName : 轮灌组名称
     * duration : 持续时间
     * taskTurnWaterSwitchDiv : 轮灌组开关状态
     * taskTurnWaterSwitchDivView : 轮灌组开关状态显示
     * senserList : 轮灌组内的阀门列表
     */

    private String taskTurnWaterName;
    /**
     * A string with no unit fixed here, so callers must parse it before using it as a number.
     */
    private String duration;
    private String taskTurnWaterSwitchDiv;
    private String taskTurnWaterSwitchDivView;
    /**
     * The getter returns this stored list itself, so adding or removing entries through it changes
     * the group.
     */
    private List<SenserListBean> senserList;

    public String getTaskTurnWaterName() {
        return taskTurnWaterName;
    }

    public void setTaskTurnWaterName(String taskTurnWaterName) {
        this.taskTurnWaterName = taskTurnWaterName;
    }

    public String getTaskTurnWaterSwitchDiv() {
        return taskTurnWaterSwitchDiv;
    }

    public void setTaskTurnWaterSwitchDiv(String taskTurnWaterSwitchDiv) {
        this.taskTurnWaterSwitchDiv = taskTurnWaterSwitchDiv;
    }

    public String getTaskTurnWaterSwitchDivView() {
        return taskTurnWaterSwitchDivView;
    }

    public void setTaskTurnWaterSwitchDivView(String taskTurnWaterSwitchDivView) {
        this.taskTurnWaterSwitchDivView = taskTurnWaterSwitchDivView;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<SenserListBean> getSenserList() {
        return senserList;
    }

    public void setSenserList(List<SenserListBean> senserList) {
        this.senserList = senserList;
    }

    /**
     * A static nested class: each valve entry holds its name, area name, switch code and state
     * code, with a view string for each code, and no logic.
     */
    public static class SenserListBean {

        private String senserName;
        private String areaName;
        /**
         * switchDiv pairs with switchDivView and senserState pairs with senserStateView. Each pair
         * is set independently, and nothing keeps them consistent.
         */
        private String switchDiv;
        private String senserState;
        private String switchDivView;
        private String senserStateView;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }


        public String getSenserName() {
            return senserName;
        }

        public void setSenserName(String senserName) {
            this.senserName = senserName;
        }

        public String getSwitchDiv() {
            return switchDiv;
        }

        public void setSwitchDiv(String switchDiv) {
            this.switchDiv = switchDiv;
        }

        public String getSwitchDivView() {
            return switchDivView;
        }

        public void setSwitchDivView(String switchDivView) {
            this.switchDivView = switchDivView;
        }

        public String getSenserState() {
            return senserState;
        }

        public void setSenserState(String senserState) {
            this.senserState = senserState;
        }

        public String getSenserStateView() {
            return senserStateView;
        }

        public void setSenserStateView(String senserStateView) {
            this.senserStateView = senserStateView;
        }

    }
}

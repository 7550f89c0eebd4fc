/*
 * Carries the detail of one process task inside AppProcessTaskDetailValueBean. The wrapper holds
 * the task's id and name, its execution time, a supply point flag and name, a numeric state with
 * its display text, and the list of take-turn groups as TakeTurnWatergGroupListBean entries. The
 * outer class holds only that wrapper, so every read starts with getAppProcessTaskDetailValue().
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.TakeTurnWatergGroupListBean;

import java.util.List;

/**
 * @desc 指令集：流程：获取任务详细
 */

public class ProcessTaskDetailResponse {


    /**
     * appProcessTaskDetailValue : {"taskId":50,"taskName":"供肥1111组","executeTime":"2016-11-29 12:30:06","isSupplyPoint":true,"supplyPointName":"供气点9号","taskState":9999,"taskStateView":"快吧修改状态","takeTurnWatergGroupList":[{"groupTakeTurnId":111,"groupTakeTurnName":"七号馆供肥组","isThreshold":false,"thresholdTime":"2016-11-29 12:30:06","salaveGroupId":[]},{"groupTakeTurnId":112,"groupTakeTurnName":"七号馆供肥组","isThreshold":false,"thresholdTime":"2016-11-29 12:30:06","salaveGroupId":[]}]}
     */

    private AppProcessTaskDetailValueBean appProcessTaskDetailValue;

    public AppProcessTaskDetailValueBean getAppProcessTaskDetailValue() {
        return appProcessTaskDetailValue;
    }

    public void setAppProcessTaskDetailValue(AppProcessTaskDetailValueBean appProcessTaskDetailValue) {
        this.appProcessTaskDetailValue = appProcessTaskDetailValue;
    }

    public static class AppProcessTaskDetailValueBean {
        /**
         * taskId : 50 // 任务id
         * taskName : 供肥1111组  //任务名称
         * executeTime : 2016-11-29 12:30:06 //执行时间
         * isSupplyPoint : true    //是否是供肥点
         * supplyPointName : 供气点9号           //供肥点名称
         * taskState : 9999              //任务状态
         * taskStateView : 快吧修改状态           //任务状态名称
         * takeTurnWatergGroupList : [{"groupTakeTurnId":111,"groupTakeTurnName":"七号馆供肥组","isThreshold":false,"thresholdTime":"2016-11-29 12:30:06","salaveGroupId":[]},{"groupTakeTurnId":112,"groupTakeTurnName":"七号馆供肥组","isThreshold":false,"thresholdTime":"2016-11-29 12:30:06","salaveGroupId":[]}]//供肥组
         */

        private int taskId;
        private String taskName;
        /**
         * executeTime stays a String in the yyyy-MM-dd HH:mm:ss layout seen in the sample, so it
         * has to be parsed before any time comparison.
         */
        private String executeTime;
        private boolean isSupplyPoint;
        private String supplyPointName;
        private int taskState;
        private String taskStateView;
        /**
         * groupTakeTurnId : 111
         * groupTakeTurnName : 七号馆供肥组
         * isThreshold : false        //是否阀值大于当前阀值
         * thresholdTime : 2016-11-29 12:30:06  //阀值比较的时间
         * salaveGroupId : []         //间隔组
         */

        private List<TakeTurnWatergGroupListBean> takeTurnWatergGroupList;

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getExecuteTime() {
            return executeTime;
        }

        public void setExecuteTime(String executeTime) {
            this.executeTime = executeTime;
        }

        /**
         * Because the field itself is named isSupplyPoint, the getter becomes isIsSupplyPoint
         * while the setter is setIsSupplyPoint. Rename both together or neither.
         */
        public boolean isIsSupplyPoint() {
            return isSupplyPoint;
        }

        public void setIsSupplyPoint(boolean isSupplyPoint) {
            this.isSupplyPoint = isSupplyPoint;
        }

        public String getSupplyPointName() {
            return supplyPointName;
        }

        public void setSupplyPointName(String supplyPointName) {
            this.supplyPointName = supplyPointName;
        }

        /**
         * taskState is the numeric code and taskStateView its ready-made label, as the sample
         * pairs 9999 with a text. A screen can show the label without keeping its own table of
         * codes.
         */
        public int getTaskState() {
            return taskState;
        }

        public void setTaskState(int taskState) {
            this.taskState = taskState;
        }

        public String getTaskStateView() {
            return taskStateView;
        }

        public void setTaskStateView(String taskStateView) {
            this.taskStateView = taskStateView;
        }

        /**
         * The two sample groups share one groupTakeTurnName but differ in groupTakeTurnId (111 and
         * 112), so entries are told apart by id, not by name. salaveGroupId is an empty list in
         * both sample entries.
         */
        public List<TakeTurnWatergGroupListBean> getTakeTurnWatergGroupList() {
            return takeTurnWatergGroupList;
        }

        public void setTakeTurnWatergGroupList(List<TakeTurnWatergGroupListBean> takeTurnWatergGroupList) {
            this.takeTurnWatergGroupList = takeTurnWatergGroupList;
        }

    }
}

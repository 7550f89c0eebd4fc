/*
 * Production strategy detail response, wrapping a single AppProcessDetailValueBean. The inner bean
 * carries the name, enable state, status, timing fields, and the day and rotating watering group
 * lists. Only the enable flag and its display text have setters, so those two can be changed after
 * loading while the rest stays as received.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.DayListBean;
import com.ixvetia.wisefarm.bean.TakeTurnWatergGroupListBean;
import java.util.List;

/**
 * @desc 生产策略详情
 */
public class ProcessDetailResponse {

    private AppProcessDetailValueBean appProcessDetailValue;

    public AppProcessDetailValueBean getAppProcessDetailValue() {
        return appProcessDetailValue;
    }

    /**
     * 生产策略详细信息
     */
    public static class AppProcessDetailValueBean {

        private String processName;
        /**
         * enable and isEnableView each have their own setter and are not linked in code, so
         * setting one leaves the other unchanged.
         */
        private boolean enable;
        private String isEnableView;
        private String statusDiv;
        /**
         * Primitive int, so a missing value reads as 0.
         */
        private int finishWorkValue;
        private String executeTime;
        private String startTime;
        private String endTime;
        private String cycle;
        /**
         * Boolean flag paired with supplyPointName; a missing value reads as false.
         */
        private boolean supplyPoint;
        private String supplyPointName;
        /**
         * Both lists stay null unless filled, rather than empty.
         */
        private List<DayListBean> dayList;
        private List<TakeTurnWatergGroupListBean> takeTurnWatergGroupList;

        public String getProcessName() {
            return processName;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getIsEnableView() {
            return isEnableView;
        }

        public void setIsEnableView(String isEnableView) {
            this.isEnableView = isEnableView;
        }

        public String getStatusDiv() {
            return statusDiv;
        }

        public int getFinishWorkValue() {
            return finishWorkValue;
        }

        public String getExecuteTime() {
            return executeTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCycle() {
            return cycle;
        }

        public boolean isSupplyPoint() {
            return supplyPoint;
        }

        public String getSupplyPointName() {
            return supplyPointName;
        }

        public List<DayListBean> getDayList() {
            return dayList;
        }

        public List<TakeTurnWatergGroupListBean> getTakeTurnWatergGroupList() {
            return takeTurnWatergGroupList;
        }
    }
}

/*
 * Holds the detailed reading of one sensor: type and equipment ids, high and low alarm limits, and
 * an online flag. It also holds the current and previous values with their update times, a unit,
 * an alternate name, an increment value with its time, and a list of ReportListBean history rows.
 * Values and limits are all strings, so any check of a value against the limits needs parsing
 * first. getReportList returns the stored list itself.
 */
package com.ixvetia.wisefarm.bean;

import java.util.List;

/**
 *   详细  Bean类
 */
public class MonitorSensorDetailValueBean {


        /**
         * typeId and equipmId are primitive ints and read as 0 when absent.
         */
        private int typeId;
        private int equipmId;
        private String equipmName;
        /**
         * Comparing these limits as text misorders numbers: "9".compareTo("10") is positive, so
         * "9" ranks above "10". Convert them before checking currentValue against them.
         */
        private String alarmH;
        private String alarmL;
        private boolean onlineStatus;
        private String currentValue;
        private String currentUpdateTime;
        /**
         * Pairs with previouUpdateTime as currentValue pairs with currentUpdateTime. Nothing in
         * this class moves the current pair into the previous one or orders them.
         */
        private String previouValue;
        private String previouUpdateTime;
        private String valueUnit;
        private String otherName;
        /**
         * Stored on its own; this class computes no relation between it and currentValue or
         * previouValue.
         */
        private String incrementValue;
        private String incrementValueTime;
        /**
         * Null until set, so callers iterating it need a null check first.
         */
        private List<ReportListBean> reportList;


        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getEquipmId() {
            return equipmId;
        }

        public void setEquipmId(int equipmId) {
            this.equipmId = equipmId;
        }

        public String getEquipmName() {
            return equipmName;
        }

        public void setEquipmName(String equipmName) {
            this.equipmName = equipmName;
        }

        public String getAlarmH() {
            return alarmH;
        }

        public void setAlarmH(String alarmH) {
            this.alarmH = alarmH;
        }

        public String getAlarmL() {
            return alarmL;
        }

        public void setAlarmL(String alarmL) {
            this.alarmL = alarmL;
        }

        public boolean isOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(boolean onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getCurrentValue() {
            return currentValue;
        }

        public void setCurrentValue(String currentValue) {
            this.currentValue = currentValue;
        }

        public String getCurrentUpdateTime() {
            return currentUpdateTime;
        }

        public void setCurrentUpdateTime(String currentUpdateTime) {
            this.currentUpdateTime = currentUpdateTime;
        }

        public String getPreviouValue() {
            return previouValue;
        }

        public void setPreviouValue(String previouValue) {
            this.previouValue = previouValue;
        }

        public String getPreviouUpdateTime() {
            return previouUpdateTime;
        }

        public void setPreviouUpdateTime(String previouUpdateTime) {
            this.previouUpdateTime = previouUpdateTime;
        }

        public String getValueUnit() {
            return valueUnit;
        }

        public void setValueUnit(String valueUnit) {
            this.valueUnit = valueUnit;
        }

        public String getOtherName() {
            return otherName;
        }

        public void setOtherName(String otherName) {
            this.otherName = otherName;
        }

        public String getIncrementValue() {
            return incrementValue;
        }

        public void setIncrementValue(String incrementValue) {
            this.incrementValue = incrementValue;
        }

        public String getIncrementValueTime() {
            return incrementValueTime;
        }

        public void setIncrementValueTime(String incrementValueTime) {
            this.incrementValueTime = incrementValueTime;
        }

        public List<ReportListBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<ReportListBean> reportList) {
            this.reportList = reportList;
        }

}

/*
 * Read-only holder of one report detail: names, an online flag, a unit, maximum, minimum, average,
 * current and increment values, several with a time, and a list of ReportListBean entries.
 */
package com.ixvetia.wisefarm.bean;

import java.util.List;

/**
 * 报表：传感器详细信息
 */
public class AppReportDetailValueBean {

    private String sUrl;
    private String sennserName;
    private String areaName;
    /**
     * onlineStatus stays false when it is not filled.
     */
    private boolean onlineStatus;
    private String unit;
    /**
     * Values and their times are kept as strings, so any number or date handling, and joining them
     * with the unit, is left to the caller.
     */
    private String maxValue;
    private String maxValueTime;
    private String avgValue;
    private String minValue;
    private String minValueTime;
    private String currentValue;
    private String currentValueTime;
    private String incrementValue;
    private String incrementValueTime;
    /**
     * Stays null if not filled, since nothing here creates the list.
     */
    private List<ReportListBean> reportList;

    public String getsUrl() {
        return sUrl;
    }

    public String getSennserName() {
        return sennserName;
    }

    public String getAreaName() {
        return areaName;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public String getUnit() {
        return unit;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getMaxValueTime() {
        return maxValueTime;
    }

    public String getAvgValue() {
        return avgValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getMinValueTime() {
        return minValueTime;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public String getCurrentValueTime() {
        return currentValueTime;
    }

    public String getIncrementValue() {
        return incrementValue;
    }

    public String getIncrementValueTime() {
        return incrementValueTime;
    }

    public List<ReportListBean> getReportList() {
        return reportList;
    }
}

/*
 * Request body for one sensor's report data between a start time and an end time. All three fields
 * are plain strings with no validation here.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 报表：传感器详细信息
 */
public class ReportSenserRequest {

    private String senserId;
    private String startTime;
    private String endTime;

    public String getSenserId() {
        return senserId;
    }

    public void setSenserId(String senserId) {
        this.senserId = senserId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

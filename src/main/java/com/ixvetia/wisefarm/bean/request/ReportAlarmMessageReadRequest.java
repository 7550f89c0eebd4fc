/*
 * Request body that marks one alarm message as read by its alarmId.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 报警信息设为已读
 */
public class ReportAlarmMessageReadRequest {

    private String alarmId;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }
}

/*
 * Plain mutable record of one alarm message, with a getter and a setter for every field.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 报警消息
 */
public class AlarmListBean {

    private String alarmId;
    private String alarmName;
    private String alarmMsg;
    /**
     * The time is kept as the text received; nothing here parses or formats it.
     */
    private String alarmTime;
    /**
     * read is the only flag, and setRead changes only this object; nothing here saves the change.
     */
    private boolean read;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getAlarmMsg() {
        return alarmMsg;
    }

    public void setAlarmMsg(String alarmMsg) {
        this.alarmMsg = alarmMsg;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}

/*
 * Holds one sensor in a list: int id, name, online flag, update time, and value and unit strings.
 * It also holds a device id, an int register address, area name and id, a type id and an sUrl
 * string. Its ids mix int and string, so matching against other beans needs conversion.
 * TakeTurnWatergGroupListBean has a nested class with this same simple name but different fields,
 * so imports decide which one a file uses.
 */
package com.ixvetia.wisefarm.bean;

/**
 *   传感器列表
 */
public class SenserListBean {

    /**
     * An int here, while AppElementListBean keeps senserId as a string.
     */
    private int senserId;
    private String senserName;
    private boolean online;
    private String updateTime;
    private String senserValue;
    private String senserUnit;
    private String deviceId;
    /**
     * A primitive int, so it reads as 0 when never set, and a real address 0 can't be told apart
     * from a missing one.
     */
    private int regAddr;
    private String areaName;
    private String sUrl;
    /**
     * Spelled sensorTypeId here, while other beans use senserTypeId or senesrTypeId, so the
     * accessor names differ as well.
     */
    private String sensorTypeId;
    private String areaId;


    public int getSenserId() {
        return senserId;
    }

    public void setSenserId(int senserId) {
        this.senserId = senserId;
    }

    public String getSenserName() {
        return senserName;
    }

    public void setSenserName(String senserName) {
        this.senserName = senserName;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSenserValue() {
        return senserValue;
    }

    public void setSenserValue(String senserValue) {
        this.senserValue = senserValue;
    }

    public String getSenserUnit() {
        return senserUnit;
    }

    public void setSenserUnit(String senserUnit) {
        this.senserUnit = senserUnit;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getRegAddr() {
        return regAddr;
    }

    public void setRegAddr(int regAddr) {
        this.regAddr = regAddr;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Accessor names keep the lowercase s, giving getsUrl and setsUrl.
     */
    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public String getSensorTypeId() {
        return sensorTypeId;
    }

    public void setSensorTypeId(String sensorTypeId) {
        this.sensorTypeId = sensorTypeId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}

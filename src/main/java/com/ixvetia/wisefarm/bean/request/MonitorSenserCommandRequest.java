/*
 * Bundles what one control command needs. That is the sensor's id and name, the device id and
 * address taken from an entry of a sensor list, and an action code. The sample sensor list in
 * MonitorSameTypeSensorListResponse carries a deviceId key with the same name. The reply to this
 * command has the shape described by MonitorSenserCommandResponse.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 监控：历史报表-发送控制阅指令
 */

public class MonitorSenserCommandRequest {

    /*
      传感器主键id
     */
    private String senserId;

    /*
      传感器名称
     */
    private String senserName;

    /*
    设备id，在传感器返回参数的list中
     */
    private String deviceId;

    /*
     传感器地址，在传感器返回参数的list中
     */
    private String redAddr;

    /*
    "action":0
     action：0表示闭阀，1表示开阀 ,2停阀
     */
    private String action;

    public String getSenserId() {
        return senserId;
    }

    public void setSenserId(String senserId) {
        this.senserId = senserId;
    }

    public String getSenserName() {
        return senserName;
    }

    public void setSenserName(String senserName) {
        this.senserName = senserName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRedAddr() {
        return redAddr;
    }

    public void setRedAddr(String redAddr) {
        this.redAddr = redAddr;
    }

    public String getAction() {
        return action;
    }

    /**
     * The action code travels as a String, so callers set "0", "1" or "2" rather than a number.
     */
    public void setAction(String action) {
        this.action = action;
    }
}

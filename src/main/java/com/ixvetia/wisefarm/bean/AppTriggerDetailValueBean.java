/*
 * Holds the full detail of one trigger: its name, its on/off switch, mode and type strings, alarm
 * names and message, a trigger time, and two nested lists. One list holds conditions and the other
 * holds linked equipment actions (AppTriggerEquipmValue). The list getters return the stored lists
 * themselves, so changes made through them show in this object. toString prints every field in
 * brackets.
 */
package com.ixvetia.wisefarm.bean;

import java.util.List;

/**
 * 触发器详细信息     数据
 */
public class AppTriggerDetailValueBean {
    private String triggerName;         // 触发器名字
    /**
     * Boxed Boolean, so it is null when never set, and unboxing that null into a boolean throws
     * NullPointerException.
     */
    private Boolean switchDiv;          // 触发器状态 是否开启
    /**
     * Mode and type are strings here, while TriggerListBean holds triggeMode and triggeType as
     * ints, so moving values between the two beans needs conversion.
     */
    private String triggeMode;          // 触发器周期模式
    private String triggeType;          // 触发器模式
    private List<String> alarmNames;    // 触发器对于的警报名称
    private List<TriggerConditionValue> triggerConditionListValue;  // 触发器的触发条件
    private List<AppTriggerEquipmValue> triggerEquipmListValue;     // 触发器关联的设备和操作
    private String alarmMsg;            // 触发的警报消息
    private String triggerTime;         // 触发器触发的时间

    public String getTriggerName() {
        return triggerName;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    public Boolean getSwitchDiv() {
        return switchDiv;
    }

    public void setSwitchDiv(Boolean switchDiv) {
        this.switchDiv = switchDiv;
    }

    public String getTriggeMode() {
        return triggeMode;
    }

    public void setTriggeMode(String triggeMode) {
        this.triggeMode = triggeMode;
    }

    public String getTriggeType() {
        return triggeType;
    }

    public void setTriggeType(String triggeType) {
        this.triggeType = triggeType;
    }

    public List<String> getAlarmNames() {
        return alarmNames;
    }

    public void setAlarmNames(List<String> alarmNames) {
        this.alarmNames = alarmNames;
    }

    public List<TriggerConditionValue> getTriggerConditionListValue() {
        return triggerConditionListValue;
    }

    public void setTriggerConditionListValue(List<TriggerConditionValue> triggerConditionListValue) {
        this.triggerConditionListValue = triggerConditionListValue;
    }

    public List<AppTriggerEquipmValue> getTriggerEquipmListValue() {
        return triggerEquipmListValue;
    }

    public void setTriggerEquipmListValue(List<AppTriggerEquipmValue> triggerEquipmListValue) {
        this.triggerEquipmListValue = triggerEquipmListValue;
    }

    public String getAlarmMsg() {
        return alarmMsg;
    }

    public void setAlarmMsg(String alarmMsg) {
        this.alarmMsg = alarmMsg;
    }

    public String getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }

    /**
     * A null field prints as "null". Lists use List's own formatting, for example alarmNames=[a,
     * b], and each element's toString. An equipment entry therefore appears as
     * AppTriggerEquipmValue [area=..., equipmName=..., triggerAction=...].
     */
    @Override
    public String toString() {
        return "AppTriggerDetailValueBean [triggerName=" + triggerName + ", switchDiv=" + switchDiv + ", triggeMode=" + triggeMode
                + ", triggeType=" + triggeType + ", alarmNames=" + alarmNames + ", triggerConditionListValue=" + triggerConditionListValue
                + ", triggerEquipmListValue=" + triggerEquipmListValue + ", alarmMsg=" + alarmMsg + ", triggerTime=" + triggerTime + "]";
    }
}

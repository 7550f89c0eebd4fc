/*
 * Carries one MQTT message as thirteen string fields and makes it Parcelable so it can travel as
 * an Intent extra. writeToParcel writes the fields in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The getters give read-only access
 * and there are no setters, so fields get their values only by unparcelling or not at all.
 */
package com.ixvetia.wisefarm.bean.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * MQTT消息，由MQTTService放入广播的"message"中
 */
public class MqttBean implements Parcelable {

    private String time;
    private String msgId;
    private String msgTitle;
    private String msg;
    private String flowId;
    private String fTaskId;
    private String deviceId;
    private String sensorId;
    private String line;
    private String type;
    private String value;
    private String code;
    private String progress;

    public MqttBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Inserting or moving a field on one side
     * alone shifts every later value into the wrong field.
     */
    protected MqttBean(Parcel in) {
        time = in.readString();
        msgId = in.readString();
        msgTitle = in.readString();
        msg = in.readString();
        flowId = in.readString();
        fTaskId = in.readString();
        deviceId = in.readString();
        sensorId = in.readString();
        line = in.readString();
        type = in.readString();
        value = in.readString();
        code = in.readString();
        progress = in.readString();
    }

    public String getTime() {
        return time;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsg() {
        return msg;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getFTaskId() {
        return fTaskId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSensorId() {
        return sensorId;
    }

    public String getLine() {
        return line;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getProgress() {
        return progress;
    }

    @Override
    public int describeContents() {
        // Zero because the bean holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(msgId);
        dest.writeString(msgTitle);
        dest.writeString(msg);
        dest.writeString(flowId);
        dest.writeString(fTaskId);
        dest.writeString(deviceId);
        dest.writeString(sensorId);
        dest.writeString(line);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(code);
        dest.writeString(progress);
    }

    /**
     * Parcelable requires this public static field. Android uses it to rebuild MqttBean instances
     * and arrays from a Parcel.
     */
    public static final Creator<MqttBean> CREATOR = new Creator<MqttBean>() {
        @Override
        public MqttBean createFromParcel(Parcel in) {
            return new MqttBean(in);
        }

        @Override
        public MqttBean[] newArray(int size) {
            // Returns an array of the given size filled with nulls.
            return new MqttBean[size];
        }
    };
}

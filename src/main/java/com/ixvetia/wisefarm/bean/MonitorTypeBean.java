/*
 * Read-only record of one small type: an id, a name, a URL string, an int senserValueType and a
 * device flag.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 监控：传感器小类
 */
public class MonitorTypeBean {

    private String smallTypeId;
    private String smallTypeName;
    private String typeUrl;
    private int senserValueType;
    /**
     * device stays false when it is not filled.
     */
    private boolean device;

    public String getSmallTypeId() {
        return smallTypeId;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    public int getSenserValueType() {
        return senserValueType;
    }

    public boolean isDevice() {
        return device;
    }
}

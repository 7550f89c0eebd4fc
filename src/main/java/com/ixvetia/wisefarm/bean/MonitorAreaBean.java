/*
 * Read-only pair of an area id and a name, in the same shape as AreaBean.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 监控：区域
 */
public class MonitorAreaBean {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}

/*
 * Groups MonitorAreaBean entries under one zone type, given by an int id and a name.
 */
package com.ixvetia.wisefarm.bean;

import java.util.List;

/**
 * 监控：区域分组
 */
public class MonitorAreaListBean {

    private int zoneTypeId;
    private String zoneTypeName;
    /**
     * Stays null unless filled; nothing here creates it.
     */
    private List<MonitorAreaBean> areaList;

    public int getZoneTypeId() {
        return zoneTypeId;
    }

    public String getZoneTypeName() {
        return zoneTypeName;
    }

    public List<MonitorAreaBean> getAreaList() {
        return areaList;
    }
}

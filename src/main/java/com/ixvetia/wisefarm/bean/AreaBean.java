/*
 * Read-only pair of an area id and a name, both strings.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 区域
 */
public class AreaBean {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}

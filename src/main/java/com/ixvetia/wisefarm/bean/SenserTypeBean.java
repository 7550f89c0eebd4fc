/*
 * Read-only pair of a sensor small type's id and display name, with no setters.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 传感器类型
 */
public class SenserTypeBean {

    private String smallTypeId;
    private String smallTypeName;

    public String getSmallTypeId() {
        return smallTypeId;
    }

    public String getSmallTypeName() {
        return smallTypeName;
    }
}

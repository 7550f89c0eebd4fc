/*
 * Holds one facility type entry: an int type id, a type name and a URL string, with plain
 * accessors and no logic.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 设施列表
 */
public class FacilityListBean {

    /**
     * An int here, while AppZonelistBean and AppElementListBean hold their sensor type ids as
     * strings.
     */
    private int senserTypeId;
    private String senserTypeUrl;
    private String senserTypeName;

    public int getSenserTypeId() {
        return senserTypeId;
    }

    public void setSenserTypeId(int senserTypeId) {
        this.senserTypeId = senserTypeId;
    }

    public String getSenserTypeName() {
        return senserTypeName;
    }

    public void setSenserTypeName(String senserTypeName) {
        this.senserTypeName = senserTypeName;
    }

    public String getSenserTypeUrl() {
        return senserTypeUrl;
    }

    public void setSenserTypeUrl(String senserTypeUrl) {
        this.senserTypeUrl = senserTypeUrl;
    }

}

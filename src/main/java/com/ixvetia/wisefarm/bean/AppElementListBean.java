/*
 * Holds one sensor element of an area: ids, a name, a value and unit, a type id, a numeric value
 * type and an sUrl string. It has only getters and setters and no logic. Value and unit are
 * separate strings, so callers must parse the value before any numeric use and must join the two
 * themselves for display.
 */
package com.ixvetia.wisefarm.bean;

/**
 *   数据类
 */
public class AppElementListBean {

    private String areaId;
    private String senserId;
    private String senserName;
    private String senserValue;
    private String sensrUnit;
    private String senesrTypeId;
    /**
     * The only primitive field, so it reads as 0 when never set, while every other field reads as
     * null.
     */
    private int senserValueType;
    private String sUrl;


    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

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

    public String getSenserValue() {
        return senserValue;
    }

    public void setSenserValue(String senserValue) {
        this.senserValue = senserValue;
    }

    public String getSensrUnit() {
        return sensrUnit;
    }

    public void setSensrUnit(String sensrUnit) {
        this.sensrUnit = sensrUnit;
    }

    public String getSenesrTypeId() {
        return senesrTypeId;
    }

    public void setSenesrTypeId(String senesrTypeId) {
        this.senesrTypeId = senesrTypeId;
    }

    public int getSenserValueType() {
        return senserValueType;
    }

    public void setSenserValueType(int senserValueType) {
        this.senserValueType = senserValueType;
    }

    /**
     * Accessor names keep the field's lowercase first letter, giving getsUrl and setsUrl rather
     * than getSUrl.
     */
    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

}

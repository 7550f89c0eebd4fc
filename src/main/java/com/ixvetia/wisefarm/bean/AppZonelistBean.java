/*
 * Summarises one zone: area id, type and type name, sensor counts (total, online, offline, open,
 * close), an update timestamp, and an irrigation state with its description. It also holds a
 * sensor type id and a numeric value type. Every count is a string, so callers must parse before
 * any arithmetic and must handle null or empty values. The accessors only store and return.
 */
package com.ixvetia.wisefarm.bean;

public class AppZonelistBean {

    private String areaId;
    private String zoneType;
    /**
     * Counts are strings, so "3" + "2" gives "32" rather than 5. Integer.parseInt is needed before
     * summing, and it throws NumberFormatException on non-numeric text.
     */
    private String senserCount;
    private String onlineCount;
    private String offlineCount;
    private String openCount;
    private String closeCount;
    /**
     * Kept as the raw string; this class fixes no format for it.
     */
    private String updateTimestamp;
    /**
     * irrigateState and irrigateDesc are stored separately, and nothing here checks one against
     * the other.
     */
    private String irrigateState;
    private String irrigateDesc;
    private String zoneTypeName;

    private String senserTypeId;
    /**
     * A primitive int, so it reads as 0 when absent, while the string fields read as null.
     */
    private int senserValueType;

    public String getZoneType() {
        return zoneType;
    }

    public void setZoneType(String zoneType) {
        this.zoneType = zoneType;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getZoneTypeName() {
        return zoneTypeName;
    }

    public void setZoneTypeName(String zoneTypeName) {
        this.zoneTypeName = zoneTypeName;
    }

    public String getSenserTypeId() {
        return senserTypeId;
    }

    public void setSenserTypeId(String senserTypeId) {
        this.senserTypeId = senserTypeId;
    }

    public int getSenserValueType() {
        return senserValueType;
    }

    public void setSenserValueType(int senserValueType) {
        this.senserValueType = senserValueType;
    }

    public String getSenserCount() {
        return senserCount;
    }

    public void setSenserCount(String senserCount) {
        this.senserCount = senserCount;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getOfflineCount() {
        return offlineCount;
    }

    public void setOfflineCount(String offlineCount) {
        this.offlineCount = offlineCount;
    }

    public String getOpenCount() {
        return openCount;
    }

    public void setOpenCount(String openCount) {
        this.openCount = openCount;
    }

    public String getCloseCount() {
        return closeCount;
    }

    public void setCloseCount(String closeCount) {
        this.closeCount = closeCount;
    }

    public String getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(String updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public String getIrrigateState() {
        return irrigateState;
    }

    public void setIrrigateState(String irrigateState) {
        this.irrigateState = irrigateState;
    }

    public String getIrrigateDesc() {
        return irrigateDesc;
    }

    public void setIrrigateDesc(String irrigateDesc) {
        this.irrigateDesc = irrigateDesc;
    }

}

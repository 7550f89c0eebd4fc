/*
 * Holds one device row: id, name, power and dbm as ints, a last-update string, an online flag, and
 * its area id and name. Here areaId is an int, while AppZonelistBean, AppElementListBean and
 * SenserListBean hold areaId as a string, so matching across them needs conversion.
 */
package com.ixvetia.wisefarm.bean;

public class EquipmListBean {
    private int equipmId;
    private String equipmName;
    /**
     * power and dbm are primitives, so an unset value reads as 0 and can't be told apart from a
     * real zero reading.
     */
    private int power;
    private int dbm;
    private String updateTimstamp;
    private boolean onlineStatus;
    private int areaId;
    private String areaName;

    public int getEquipmId() {
        return equipmId;
    }

    public void setEquipmId(int equipmId) {
        this.equipmId = equipmId;
    }

    public String getEquipmName() {
        return equipmName;
    }

    public void setEquipmName(String equipmName) {
        this.equipmName = equipmName;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getDbm() {
        return dbm;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
    }

    public String getUpdateTimstamp() {
        return updateTimstamp;
    }

    public void setUpdateTimstamp(String updateTimstamp) {
        this.updateTimstamp = updateTimstamp;
    }

    /**
     * A primitive boolean, so the getter takes the is prefix and an unset value reads as false.
     */
    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}

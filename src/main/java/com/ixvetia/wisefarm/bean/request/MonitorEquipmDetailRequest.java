/*
 * Carries one value, a device's primary id as a String, as the body of a request for that device's
 * detail.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 监控：设备控制-获取设备详细信息
 */

public class MonitorEquipmDetailRequest {

    /*
    设备的主键id
     */
    private String equipmId;

    public String getEquipmId() {
        return equipmId;
    }

    public void setEquipmId(String equipmId) {
        this.equipmId = equipmId;
    }
}

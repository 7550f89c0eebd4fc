/*
 * Request body for switching the active farm, naming it by farmId.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 切换农场
 */
public class SwitchFarmRequest {

    private String farmId;

    public String getFarmId() {
        return farmId;
    }

    public void setFarmId(String farmId) {
        this.farmId = farmId;
    }
}

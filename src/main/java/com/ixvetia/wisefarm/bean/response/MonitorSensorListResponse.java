/*
 * Returns two separate lists of the same MonitorTypeBean shape, one for sensor types and one for
 * equipment types. Both share one element type and can be handled by the same code.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.MonitorTypeBean;

import java.util.List;

/**
 * @desc 监控：获取传感器信息
 */

public class MonitorSensorListResponse {



    private List<MonitorTypeBean> senserTypeList;

    public List<MonitorTypeBean> getSenserTypeList() {
        return senserTypeList;
    }

    public void setSenserTypeList(List<MonitorTypeBean> senserTypeList) {
        this.senserTypeList = senserTypeList;
    }

    private List<MonitorTypeBean> equipmTypeList;

    public List<MonitorTypeBean> getEquipmTypeList() {
        return equipmTypeList;
    }

    public void setEquipmTypeList(List<MonitorTypeBean> equipmTypeList) {
        this.equipmTypeList = equipmTypeList;
    }

}

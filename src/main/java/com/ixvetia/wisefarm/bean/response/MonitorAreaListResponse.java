/*
 * Returns the monitored areas as one unpaged list of MonitorAreaListBean entries. The list is the
 * class's only member.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.MonitorAreaListBean;

import java.util.List;

/**
 * @desc 监控：经纬度列表
 */

public class MonitorAreaListResponse {

    private List<MonitorAreaListBean> monitorAreaList;

    public List<MonitorAreaListBean> getMonitorAreaList() {
        return monitorAreaList;
    }

    public void setMonitorAreaList(List<MonitorAreaListBean> monitorAreaList) {
        this.monitorAreaList = monitorAreaList;
    }

}

/*
 * Returns the types that need monitoring as one unpaged list of MonitorTypeListBean under
 * typeMonitorList. The list is the class's only member.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.MonitorTypeListBean;

import java.util.List;

/**
 * @desc 监控：获取需要监控类型的列表
 */

public class MonitorTypeListResponse {

    private List<MonitorTypeListBean> typeMonitorList;

    public List<MonitorTypeListBean> getTypeMonitorList() {
        return typeMonitorList;
    }

    public void setTypeMonitorList(List<MonitorTypeListBean> typeMonitorList) {
        this.typeMonitorList = typeMonitorList;
    }
}

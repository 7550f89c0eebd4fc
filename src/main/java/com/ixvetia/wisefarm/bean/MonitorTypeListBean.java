/*
 * Groups MonitorTypeBean entries under one big type name; the list stays null unless it is filled.
 */
package com.ixvetia.wisefarm.bean;

import java.util.List;

/**
 * 监控：传感器大类
 */
public class MonitorTypeListBean {

    private String bigTypeName;
    private List<MonitorTypeBean> monitorTypeList;

    public String getBigTypeName() {
        return bigTypeName;
    }

    public List<MonitorTypeBean> getMonitorTypeList() {
        return monitorTypeList;
    }
}

/*
 * Gathers the whole home control panel into one reply. It holds a pipeline state object, a farm
 * weather object, the greenhouse zone list and a list of notification elements. Each part is its
 * own bean, and none of the four members is derived from another, so callers may read them in any
 * order and should expect each one separately to be filled or not.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.AppElementListBean;
import com.ixvetia.wisefarm.bean.AppFlowStateValueBean;
import com.ixvetia.wisefarm.bean.AppZonelistBean;
import com.ixvetia.wisefarm.bean.HomeWeatherBean;

import java.util.List;

/**
 * @desc 首页：获取控制面板
 */

public class HomeResponse {

    /**
     * 流水线信息
     */
    private AppFlowStateValueBean appFlowStateValue;

    /**
     * 天气信息
     */
    private HomeWeatherBean appFarmWeatherValue;

    /**
     * 大棚信息
     */
    private List<AppZonelistBean> appZonelist;

    /**
     * 通知消息，消息类型在自己设定
     * senserValueType  是 string 0 传感器数据，>0 节点数据（字符串型1-111）
     * 10，等于传感器数据类型常量，请转换成string
     * otherValue     是 string “36.2℃” 部分内容,字符或数字
     */
    private List<AppElementListBean> appElementList;

    public AppFlowStateValueBean getAppFlowStateValue() {
        return appFlowStateValue;
    }

    public void setAppFlowStateValue(AppFlowStateValueBean appFlowStateValue) {
        this.appFlowStateValue = appFlowStateValue;
    }

    public HomeWeatherBean getAppFarmWeatherValue() {
        return appFarmWeatherValue;
    }

    public void setAppFarmWeatherValue(HomeWeatherBean appFarmWeatherValue) {
        this.appFarmWeatherValue = appFarmWeatherValue;
    }

    public List<AppZonelistBean> getAppZonelist() {
        return appZonelist;
    }

    public void setAppZonelist(List<AppZonelistBean> appZonelist) {
        this.appZonelist = appZonelist;
    }

    /**
     * Per the note on the field, a numeric type constant such as 10 must be turned into the string
     * "10" before comparing it with an element's senserValueType. Plain "0" marks sensor data.
     */
    public List<AppElementListBean> getAppElementList() {
        return appElementList;
    }

    public void setAppElementList(List<AppElementListBean> appElementList) {
        this.appElementList = appElementList;
    }

}

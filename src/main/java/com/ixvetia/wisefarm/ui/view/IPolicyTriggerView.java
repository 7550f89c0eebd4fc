/*
 * Trigger policy list contract: hideRefreshing ends the refresh indicator, and two methods set or
 * append TriggerListBean rows. Four navigation methods each take a trigger id and open one detail
 * screen: sensor or time trigger, in device or message form. The caller picks which of the four to
 * call.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.TriggerListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IPolicyTriggerView extends IBaseView {

    /**
     * 隐藏刷新
     */
    void hideRefreshing();

    /**
     * 加载策略触发器列表
     *
     * @param triggerList
     */
    void setTriggerPolicyListData(List<TriggerListBean> triggerList);

    /**
     * 添加策略触发器列表
     *
     * @param triggerList
     */
    void addTriggerPolicyListData(List<TriggerListBean> triggerList);

    /**
     * 进入策略触发器设备详情（传感器）
     * @param triggerId
     */
    void moveToPolicyTriggerSensorDeviceView(String triggerId);

    /**
     * 进入策略触发器消息详情（传感器）
     * @param triggerId
     */
    void moveToPolicyTriggerSensorMessageView(String triggerId);

    /**
     * 进入策略触发器设备详情（时间）
     * @param triggerId
     */
    void moveToPolicyTriggerTimeDeviceView(String triggerId);

    /**
     * 进入策略触发器消息详情（时间）
     * @param triggerId
     */
    void moveToPolicyTriggerTimeMessageView(String triggerId);
}

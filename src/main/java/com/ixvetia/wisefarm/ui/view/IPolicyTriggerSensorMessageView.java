/*
 * Trigger detail contract for the sensor message case, with the same members as the sensor device
 * view. It gives out the trigger id and takes in a title plus the head and detail beans.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.AppTriggerDetailValueBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

public interface IPolicyTriggerSensorMessageView extends IBaseView {

    public void setTitle(String title);

    /**
     * 显示快捷详情条
     */
    void setHeadViewData(AppTriggerDetailValueBean head);

    /**
     * 显示详细信息
     */
    void setDetailViewData(AppTriggerDetailValueBean detail);

    /**
     * 获取触发器ID
     *
     * @return
     */
    String getTriggerId();
}

/*
 * Response body for Api.getTriggerDetail inside WFHttpResult, holding one
 * AppTriggerDetailValueBean that stays null until it is set.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.AppTriggerDetailValueBean;

/**
 * 告警详情
 */
public class TriggerDetailResponse {

    private AppTriggerDetailValueBean appTriggerDetailValue;

    public AppTriggerDetailValueBean getAppTriggerDetailValue() {
        return appTriggerDetailValue;
    }

    public void setAppTriggerDetailValue(AppTriggerDetailValueBean appTriggerDetailValue) {
        this.appTriggerDetailValue = appTriggerDetailValue;
    }

}

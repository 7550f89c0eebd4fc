/*
 * Request body asking for the details of one trigger strategy by its id.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 触发策略详情
 */
public class TriggerDetailRequest {

    private String triggerId;

    public String getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }
}

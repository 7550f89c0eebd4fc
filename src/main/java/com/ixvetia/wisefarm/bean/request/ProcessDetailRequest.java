/*
 * Request body asking for the details of one production strategy by its id.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 生产策略详情
 */
public class ProcessDetailRequest {

    private String processId;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }
}

/*
 * Request body for the task list of one production strategy, named by processId.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 生产策略任务列表
 */
public class ProcessTaskListRequest {

    private String processId;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }
}

/*
 * Request body asking for the details of one task by its id.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 任务详情
 */
public class ProcessTaskDetailRequest {

    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}

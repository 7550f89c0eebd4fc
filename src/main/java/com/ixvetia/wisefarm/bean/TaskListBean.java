/*
 * Task of a production strategy. The id and time are read-only, while the raw state and its
 * display text both have setters, so a listed task's status can be changed in place.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 生产策略：任务
 */
public class TaskListBean {

    private String taskId;
    private String taskTime;
    private String taskState;
    private String taskStateView;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public String getTaskState() {
        return taskState;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    public String getTaskStateView() {
        return taskStateView;
    }

    public void setTaskStateView(String taskStateView) {
        this.taskStateView = taskStateView;
    }
}

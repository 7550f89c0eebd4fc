/*
 * Read-only record of one daily task: a time and the two state strings taskState and
 * taskStateView.
 */
package com.ixvetia.wisefarm.bean;

/**
 * 生产策略：每日任务
 */
public class DayListBean {

    private String taskTime;
    private String taskState;
    private String taskStateView;

    public String getTaskTime() {
        return taskTime;
    }

    public String getTaskState() {
        return taskState;
    }

    public String getTaskStateView() {
        return taskStateView;
    }
}

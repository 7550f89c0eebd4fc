/*
 * Record of one production process and its tasks. Id, name and switchStatus can only be read,
 * while the status strings, the finish value and the task list have setters and can change after
 * loading.
 */
package com.ixvetia.wisefarm.bean;

import java.util.List;

/**
 * 生产策略
 */
public class ProcesslistBean {

    private String processId;
    private String processName;
    private boolean switchStatus;
    /**
     * statusDiv and statusDivView are set separately, so changing one leaves the other as it was.
     */
    private String statusDiv;
    private String statusDivView;
    private int finishWorkValue;
    private List<TaskListBean> taskList;

    public String getProcessId() {
        return processId;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public String getStatusDiv() {
        return statusDiv;
    }

    public void setStatusDiv(String statusDiv) {
        this.statusDiv = statusDiv;
    }

    public String getStatusDivView() {
        return statusDivView;
    }

    public void setStatusDivView(String statusDivView) {
        this.statusDivView = statusDivView;
    }

    public int getFinishWorkValue() {
        return finishWorkValue;
    }

    public void setFinishWorkValue(int finishWorkValue) {
        this.finishWorkValue = finishWorkValue;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        // Keeps the given list by reference, without copying it.
        this.taskList = taskList;
    }
}

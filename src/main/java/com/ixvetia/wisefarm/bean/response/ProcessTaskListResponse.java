/*
 * Task list response for one production strategy, wrapping a list of TaskListBean.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.TaskListBean;
import java.util.List;

/**
 * @desc 生产策略任务列表
 */
public class ProcessTaskListResponse {

    private List<TaskListBean> taskList;

    public List<TaskListBean> getTaskList() {
        return taskList;
    }
}

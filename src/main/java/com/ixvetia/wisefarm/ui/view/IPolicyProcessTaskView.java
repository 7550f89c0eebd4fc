/*
 * Task list for one process: the view supplies the process id and name, and receives a title and
 * TaskListBean rows. moveToPolicyProcessTaskDetailView opens a task's detail by its id.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.TaskListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IPolicyProcessTaskView extends IBaseView {

    public void setTitle(String title);

    /**
     * 设置策略列表
     * @param taskList
     */
    void setProcessTaskListData(List<TaskListBean> taskList);

    /**
     * 获取策略Id
     * @return
     */
    String getProcessId();

    /**
     * 获取策略名称
     * @return
     */
    String getProcessName();

    /**
     * 进入策略任务详情
     * @param taskId
     */
    void moveToPolicyProcessTaskDetailView(String taskId);


}

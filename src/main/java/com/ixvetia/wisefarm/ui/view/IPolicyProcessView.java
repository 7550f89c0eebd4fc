package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.ProcesslistBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

/**
 * Process policy list. The set call gives the whole list and the add call appends. Navigation to
 * tasks needs both id and name, while detail views need only an id.
 */
public interface IPolicyProcessView extends IBaseView {

    /**
     * 隐藏刷新
     */
    void hideRefreshing();

    /**
     * 加载列表
     * @param processList
     */
    void setProcessPolicyListData(List<ProcesslistBean> processList);

    /**
     * 添加列表
     * @param processList
     */
    void addProcessPolicyListData(List<ProcesslistBean> processList);

    /**
     * 进入任务列表
     * @param processId
     * @param processName
     */
    void moveToPolicyProcessTaskView(String processId,String processName);

    /**
     * 进入策略详情
     * @param processId
     */
    void moveToPolicyProcessDetailView(String processId);

    /**
     * 进入任务详情
     * @param taskId
     */
    void moveToPolicyProcessTaskDetailView(String taskId);
}

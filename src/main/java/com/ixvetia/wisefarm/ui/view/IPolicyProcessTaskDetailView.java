/*
 * Process task detail contract: the view supplies the task id. It receives a title,
 * TakeTurnWatergGroupListBean groups, and the AppProcessTaskDetailValueBean nested in
 * ProcessTaskDetailResponse.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.TakeTurnWatergGroupListBean;
import com.ixvetia.wisefarm.bean.response.ProcessTaskDetailResponse;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IPolicyProcessTaskDetailView extends IBaseView {

    public void setTitle(String title);

    /**
     * 设置策略列表
     * @param taskList
     */
    void setProcessTaskListData(List<TakeTurnWatergGroupListBean> taskList);

    /**
     * 获取策略任务Id
     * @return
     */
    String getProcessTaskId();

    /**
     * 设置策略任务详情
     * @param taskDetail
     */
    void setProcessTaskDetailData(ProcessTaskDetailResponse.AppProcessTaskDetailValueBean taskDetail);
}

/*
 * Process policy detail contract: the view supplies the process id through getProcessId. It
 * receives a title, TakeTurnWatergGroupListBean groups, DayListBean start times, and the
 * AppProcessDetailValueBean nested in ProcessDetailResponse.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.DayListBean;
import com.ixvetia.wisefarm.bean.TakeTurnWatergGroupListBean;
import com.ixvetia.wisefarm.bean.response.ProcessDetailResponse;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IPolicyProcessDetailView extends IBaseView {

    public void setTitle(String title);

    /**
     * 设置策略列表
     * @param processList
     */
    void setProcessListData(List<TakeTurnWatergGroupListBean> processList);

    /**
     * 设置策略开始时间列表
     * @param timeList
     */
    void setProcessTimeListData(List<DayListBean> timeList);

    /**
     * 获取策略Id
     * @return
     */
    String getProcessId();

    /**
     * 设置策略详情
     * @param processDetail
     */
    void setProcessDetailData(ProcessDetailResponse.AppProcessDetailValueBean processDetail);
}

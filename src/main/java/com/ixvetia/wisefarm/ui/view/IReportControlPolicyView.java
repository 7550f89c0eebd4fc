/*
 * Policy control report contract: the view supplies the selected strategy type and id plus begin
 * and end date-time strings. It receives StartegyListBean report rows to set or append, and the
 * selectable strategies as SelectStratrgyListResponse.StrategyListBean. hideRefreshing ends the
 * refresh indicator.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.StartegyListBean;
import com.ixvetia.wisefarm.bean.response.SelectStratrgyListResponse;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IReportControlPolicyView extends IBaseView {

    public String getSelectStrategyType();

    public String getSelectStrategyId();

    public String getBeginDateTime();

    public String getEndDateTime();

    /**
     * 隐藏刷新
     */
    void hideRefreshing();

    /**
     * 加载策略报表列表
     */
    void setPolicyReportListData(List<StartegyListBean> policyList);

    /**
     * 添加策略报表列表
     *
     * @param policyList
     */
    void addPolicyReportListData(List<StartegyListBean> policyList);

    /**
     * 更新策略列表
     *
     * @param strategyList
     */
    void setStrategyListData(List<SelectStratrgyListResponse.StrategyListBean> strategyList);
}

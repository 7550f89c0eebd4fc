/*
 * Category monitor list contract: one setter for MonitorTypeListBean rows, plus hideRefreshing to
 * end the refresh indicator.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.MonitorTypeListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IMonitorCategoryView extends IBaseView {

    /**
     * 隐藏刷新
     */
    void hideRefreshing();

    void setCategoryMonitorListData(List<MonitorTypeListBean> monitorList);
}

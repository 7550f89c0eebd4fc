package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.MonitorAreaListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

/**
 * MONITOR_AREA_DETAIL is 10, the same value as IMenuView.USER_INFO. Opening area detail takes the
 * area's name, shown as the title, and its id.
 */
public interface IMonitorAreaView extends IBaseView {

    /**
     * 进入监测区域详情
     */
    int MONITOR_AREA_DETAIL = 10;

    /**
     * 隐藏刷新
     */
    void hideRefreshing();

    /**
     * 加载监测区域列表
     */
    void setAreaMonitorListData(List<MonitorAreaListBean> areaList);


    void moveToMonitorAreaDetailView(String title, String areaId);
}

package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.MonitorAreaListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

/**
 * The area monitor list. Opening area detail takes the area's name, shown as the title, and its
 * id; MONITOR_AREA_DETAIL is the request code it is opened with.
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

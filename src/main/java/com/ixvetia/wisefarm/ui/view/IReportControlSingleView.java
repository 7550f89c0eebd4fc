/*
 * Single-control report contract: the view supplies begin and end date-time strings and the
 * selected facility id. It receives StartegyListBean rows to set or append, plus the
 * FacilityListBean choices. hideRefreshing ends the refresh indicator.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.FacilityListBean;
import com.ixvetia.wisefarm.bean.StartegyListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IReportControlSingleView extends IBaseView {

    public String getBeginDateTime();

    public String getEndDateTime();

    public String getSelectFacilityId();

    /**
     * 隐藏刷新
     */
    void hideRefreshing();

    /**
     * 添加单控报表列表
     *
     * @param singleList
     */
    void addSingleReportListData(List<StartegyListBean> singleList);

    /**
     * 设置单控报表列表
     *
     * @param singleList
     */
    void setSingleReportListData(List<StartegyListBean> singleList);

    /**
     * 设置设备列表
     *
     * @param facilityList
     */
    void setFacilityListData(List<FacilityListBean> facilityList);
}

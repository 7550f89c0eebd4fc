/*
 * Category detail contract with the same members as IMonitorCategorySwitchDetailView. It gives out
 * an area id, a sensor value type and a small type id, and takes in a title, a sensor list, an
 * area list and a total count. hideRefreshing ends the refresh indicator.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.AreaBean;
import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IMonitorCategoryValueDetailView extends IBaseView {

    public void setTitle(String title);

    /**
     * 设置传感器列表数据
     *
     * @param senserList
     */
    public void setSenserListData(List<SenserListBean> senserList);

    /**
     * 设置区域列表数据
     *
     * @param areaList
     */
    public void setAreaListData(List<AreaBean> areaList);

    /**
     * 隐藏刷新
     */
    void hideRefreshing();

    public String getAreaId();

    public String getSenserValueType();

    public String getSmallTypeId();

    /**
     * 设置总个数
     *
     * @param totalCount
     */
    void setTotalCount(int totalCount);
}

/*
 * View contract for a sensor list keyed by sensor value type, small type id and area type.
 * setSenserValueType lets the caller change the value type the view reports. The list can be set
 * or appended, and hideRefreshing ends the refresh indicator.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IHomeCategorySwitchDetailView extends IBaseView {

    public void setTitle(String title);

    /**
     * 设置传感器列表数据
     *
     * @param senserList
     */
    public void setSenserListData(List<SenserListBean> senserList);

    /**
     * 添加传感器列表数据
     *
     * @param senserList
     */
    public void addSenserListData(List<SenserListBean> senserList);


    /**
     * 隐藏刷新
     */
    void hideRefreshing();

    public String getSenserValueType();

    public void setSenserValueType(String senserValueType);

    public String getSmallTypeId();

    public String getAreaType();
}

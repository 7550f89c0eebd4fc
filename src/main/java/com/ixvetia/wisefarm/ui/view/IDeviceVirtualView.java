/*
 * View contract for a virtual valve list filtered by area. The view supplies the selected area id
 * through getSelectAreaId and receives the area choices, the total count, and EquipmListBean
 * batches to set or append. hideRefreshing ends the refresh indicator.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.AreaBean;
import com.ixvetia.wisefarm.bean.EquipmListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IDeviceVirtualView extends IBaseView {

    /**
     * 隐藏刷新
     */
    void hideRefreshing();

    /**
     * 设置总个数
     */
    void setTotalCount(int totalCount);

    /**
     * 设置区域类型列表数据
     *
     * @param areaList
     */
    void setAreaListData(List<AreaBean> areaList);


    /**
     * 获取目前选择的区域类型id
     *
     * @return
     */
    String getSelectAreaId();


    /**
     * 设置虚拟阀门列表数据
     * @param virtualList
     */
    void setVirtualValveListData(List<EquipmListBean> virtualList);

    /**
     * 添加虚拟阀门列表数据
     * @param virtualList
     */
    void addVirtualValveListData(List<EquipmListBean> virtualList);
}

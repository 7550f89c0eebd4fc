/*
 * Home screen contract fed by setters that each take one bean type: AppZonelistBean twice
 * (bigField and bigCanopy), a list of AppElementListBean, AppFlowStateValueBean and
 * HomeWeatherBean. showBadge, setTitle and hideRefreshing update the surrounding screen.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.AppElementListBean;
import com.ixvetia.wisefarm.bean.AppFlowStateValueBean;
import com.ixvetia.wisefarm.bean.AppZonelistBean;
import com.ixvetia.wisefarm.bean.HomeWeatherBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IHomeView extends IBaseView {

    /**
     * 设置主页数据
     */
    void setBigFieldData(AppZonelistBean bigField);

    /**
     * 设置主页数据
     */
    void setBigCanopyData(AppZonelistBean bigCanopy);

    /**
     * 设置主页数据
     */
    void setHomeSensorListData(List<AppElementListBean> senserList);

    /**
     * 设置主页数据
     */
    void setProcessData(AppFlowStateValueBean process);

    /**
     * 设置主页天气
     */
    void setHomeWeatherData(HomeWeatherBean weatherBean);

    /**
     * 显示Badge
     */
    void showBadge();

    /**
     * 设置title
     */
    void setTitle(String title);

    /**
     * 隐藏刷新
     */
    void hideRefreshing();
}

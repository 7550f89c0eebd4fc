package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.MonitorTypeBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

/**
 * Area detail. Device and parameter lists both carry MonitorTypeBean, and the getters give the
 * current area, value type, small type and sensor.
 */
public interface IMonitorAreaDetailView extends IBaseView {

  public  void cancelDialog();

  public  void showDialog();

    /**
     * Returns a boolean, so the implementer reports whether it switched to the fragment for this
     * sensor value type.
     */
    public boolean switchTypeFragment(int type, String smallType);

    public void setTitle(String title);

    /**
     * 加载设备列表数据
     * @param deviceList
     */
    void setDeviceListData(List<MonitorTypeBean> deviceList);

    /**
     * 加载参数列表数据
     * @param paramsList
     */
    void setParamsListData(List<MonitorTypeBean> paramsList);

    public void moveToDeviceDetail();

    public String getAreaId();

    public String getSenserValueType();

    public String getSmallTypeId();

    public String getSenserId();

    /**
     * 显示空数据界面
     */
    void showDataNullView();

    /**
     * 隐藏空数据界面
     */
    void hideDataNullView();
}

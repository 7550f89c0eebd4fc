package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.MonitorSensorDetailValueBean;
import com.ixvetia.wisefarm.bean.ReportListBean;
import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

/**
 * Sensor detail for one area. getAreaId, getSenserValueType and getSensorTypeId give the keys.
 * showDataNullView and hideDataNullView toggle the empty state, and reInit switches to another
 * sensor type. Trends arrive through setEChartData.
 */
public interface IMonitorAreaAddTypeView extends IBaseView {

    public void cancelDialog();

    public void showDialog();

    public String getAreaId();

    public String getSenserValueType();

    public String getSensorTypeId();

    /**
     * 显示快捷选择数据
     */
    void setSelectViewData(SenserListBean senser);

    /**
     * 显示详细信息
     */
    void setDetailViewData(MonitorSensorDetailValueBean detail);

    /**
     * 重新初始化
     *
     * @param senserTypeId 传感器类型
     */
    void reInit(String senserTypeId);

    /**
     * 显示时间内走势图
     *
     * @param reportList
     */
    void setEChartData(List<ReportListBean> reportList);

    /**
     * 显示空数据界面
     */
    void showDataNullView();

    /**
     * 隐藏空数据界面
     */
    void hideDataNullView();
}

package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.MonitorSensorDetailValueBean;
import com.ixvetia.wisefarm.bean.ReportListBean;
import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

/**
 * Switch sensor detail for one area. The getters give the keys, and reports arrive as a list
 * through setSwitchReportListData. showDataNullView and hideDataNullView toggle the empty state,
 * and reInit switches to another sensor type.
 */
public interface IMonitorAreaSwitchTypeView extends IBaseView {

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
     * 加载报表列表数据
     * @param reportList
     */
    void setSwitchReportListData(List<ReportListBean> reportList);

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
     * 显示空数据界面
     */
    void showDataNullView();

    /**
     * 隐藏空数据界面
     */
    void hideDataNullView();
}

/*
 * Sensor report detail contract: the view supplies a sensor id and begin and end date-time
 * strings. It receives a title, an AppReportDetailValueBean, and ReportListBean rows for the trend
 * chart.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.AppReportDetailValueBean;
import com.ixvetia.wisefarm.bean.ReportListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IReportSensorAddDetailView extends IBaseView {

    public void setTitle(String title);

    public String getBeginDateTime();

    public String getEndDateTime();

    public String getSenserId();

    /**
     * 设置传感器详情数据
     *
     * @param senserDetail
     */
    public void setSenserDetailData(AppReportDetailValueBean senserDetail);

    /**
     * 显示时间内走势图
     *
     * @param reportList
     */
    void setEChartData(List<ReportListBean> reportList);
}

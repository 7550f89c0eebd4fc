/*
 * Contract for a sensor report detail screen: the presenter pushes chart rows, a title and detail
 * values into it, and reads the sensor id and begin and end date-times from it.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.AppReportDetailValueBean;
import com.ixvetia.wisefarm.bean.ReportListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IReportSensorDetailView extends IBaseView {

    void setEChartData(List<ReportListBean> list);

    void setTitle(String title);

    void setSenserDetailData(AppReportDetailValueBean senserDetail);

    String getSenserId();

    String getBeginDateTime();

    String getEndDateTime();
}

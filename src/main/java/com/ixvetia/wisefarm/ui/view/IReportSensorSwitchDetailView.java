/*
 * Contract for a switch sensor's report detail screen: it receives a report list, a title and
 * detail values, and supplies the sensor id and begin and end date-time strings.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.AppReportDetailValueBean;
import com.ixvetia.wisefarm.bean.ReportListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IReportSensorSwitchDetailView extends IBaseView {


    void setReportListData(List<ReportListBean> list);

    void setTitle(String title);

    void setSenserDetailData(AppReportDetailValueBean senserDetail);

    String getSenserId();

    String getBeginDateTime();

    String getEndDateTime();


}

/*
 * Contract for the sensor report list screen: it receives sensor types, areas and sensor rows,
 * either replacing or adding to the list, and supplies the chosen area and type ids as filters. It
 * can stop the refresh indicator and open one of three detail screens for a sensor id.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.AreaBean;
import com.ixvetia.wisefarm.bean.SenserTypeBean;
import com.ixvetia.wisefarm.bean.response.ReportSenserListResponse;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IReportSensorView extends IBaseView {

    void setTypeListData(List<SenserTypeBean> typeList);

    void setSensorReportListData(List<ReportSenserListResponse.SenserListBean> senserList);
    void addSensorReportListData(List<ReportSenserListResponse.SenserListBean> senserList);

    void setAreaListData(List<AreaBean> areas);

    void moveToSensorDetailView(String senserId);

    String getAreaId();

    String getSensorTypeId();

    void hideRefreshing();

    void moveToSensorSwitchDetailView(String senserId);

    void moveToSensorAddDetailView(String senserId);

}

/*
 * Loads the report detail for one sensor over the view's begin and end times and gives it to the
 * view in two forms: the whole detail value, and its report list for the chart. Each call to
 * loadReportSenserData builds the request from the sensor id and time range, with no paging and no
 * stored state.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.request.ReportSenserRequest;
import com.ixvetia.wisefarm.bean.response.ReportSenserResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.ReportModel;
import com.ixvetia.wisefarm.ui.view.IReportSensorAddDetailView;

/**
 * Description: ReportSensorAddDetailViewModel < ---- > 有开关量的传感器详情报表VM
 */
public class ReportSensorAddDetailViewModel {

    private IReportSensorAddDetailView mView;
    private ReportModel reportModel;

    public ReportSensorAddDetailViewModel(IReportSensorAddDetailView mView) {
        this.mView = mView;
        reportModel = new ReportModel(mView.getContext());
    }

    /**
     * A fresh request is built on every call, so sensor or time changes on the view apply to the
     * next call.
     */
    public void loadReportSenserData() {
        ReportSenserRequest request = new ReportSenserRequest();
        request.setSenserId(mView.getSenserId());
        request.setStartTime(mView.getBeginDateTime());
        request.setEndTime(mView.getEndDateTime());
        reportModel.getReportSenserData(request, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<ReportSenserResponse>() {
            @Override
            public void onNext(ReportSenserResponse reportSenserResponse) {
                // The response's detail value is read twice: once passed whole, and once for its
                // report list, which is given to the chart.
                mView.setSenserDetailData(reportSenserResponse.getAppReportDetailValue());
                mView.setEChartData(reportSenserResponse.getAppReportDetailValue().getReportList());
            }
        }));
    }
}

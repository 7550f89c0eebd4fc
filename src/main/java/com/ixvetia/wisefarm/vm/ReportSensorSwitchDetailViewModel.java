/*
 * Loads the report detail for one sensor over the view's time range and passes the detail value
 * and its report list to the view. loadReportSenserData and reLoadReportSenserData build the same
 * request and deliver results the same way. They differ only in the subscriber: WFSimpleSubscriber
 * versus WFProgressSubscriber. No state is kept between calls, so either method can be called
 * repeatedly.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.request.ReportSenserRequest;
import com.ixvetia.wisefarm.bean.response.ReportSenserResponse;
import com.ixvetia.wisefarm.http.WFProgressSubscriber;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.ReportModel;
import com.ixvetia.wisefarm.ui.view.IReportSensorSwitchDetailView;

/**
 * Description: ReportSensorSwitchDetailViewModel < ---- > 开关量传感器详情报表VM
 */
public class ReportSensorSwitchDetailViewModel {

    private IReportSensorSwitchDetailView mView;
    private ReportModel reportModel;

    public ReportSensorSwitchDetailViewModel(IReportSensorSwitchDetailView mView) {
        this.mView = mView;
        reportModel = new ReportModel(mView.getContext());
    }

    /**
     * Builds the request from the view's sensor id and begin and end times on each call.
     */
    public void loadReportSenserData() {
        ReportSenserRequest request = new ReportSenserRequest();
        request.setSenserId(mView.getSenserId());
        request.setStartTime(mView.getBeginDateTime());
        request.setEndTime(mView.getEndDateTime());
        reportModel.getReportSenserData(request, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<ReportSenserResponse>() {
            @Override
            public void onNext(ReportSenserResponse reportSenserResponse) {
                mView.setSenserDetailData(reportSenserResponse.getAppReportDetailValue());
                // Here the report list goes to the view as list data rather than chart data.
                mView.setReportListData(reportSenserResponse.getAppReportDetailValue().getReportList());
            }
        }));
    }

    /**
     * Identical request and result handling to loadReportSenserData; only the subscriber is
     * swapped for WFProgressSubscriber.
     */
    public void reLoadReportSenserData() {
        ReportSenserRequest request = new ReportSenserRequest();
        request.setSenserId(mView.getSenserId());
        request.setStartTime(mView.getBeginDateTime());
        request.setEndTime(mView.getEndDateTime());
        reportModel.getReportSenserData(request, new WFProgressSubscriber<>(mView.getContext(), new SubscriberOnNextListener<ReportSenserResponse>() {
            @Override
            public void onNext(ReportSenserResponse reportSenserResponse) {
                mView.setSenserDetailData(reportSenserResponse.getAppReportDetailValue());
                // The detail value is read from the response twice: once whole, and once for its
                // report list.
                mView.setReportListData(reportSenserResponse.getAppReportDetailValue().getReportList());
            }
        }));
    }

}

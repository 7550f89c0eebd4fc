/*
 * Loads area and sensor type lists for the filters, and a paged sensor report list filtered by
 * area id and sensor type id; unlike the other report lists, no date range is sent.
 * loadSensorReportListData resets paging and replaces the list, using a WFLoadingSubscriber tied
 * to the root view, and hides the refresh indicator on success or error. addSensorReportListData
 * reads the shared next flag, page and token to append the following page, and rolls the page back
 * if the request fails.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.request.ReportSenserListRequest;
import com.ixvetia.wisefarm.bean.response.ReportSenserListResponse;
import com.ixvetia.wisefarm.bean.response.SelectAreaListResponse;
import com.ixvetia.wisefarm.bean.response.SelectSenserTypeListResponse;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.ReportModel;
import com.ixvetia.wisefarm.model.SelectorModel;
import com.ixvetia.wisefarm.ui.view.IReportSensorView;

/**
 * Description: ReportSensorViewModel < ---- > 传感器报表VM
 */
public class ReportSensorViewModel {

    private IReportSensorView mView;
    private ReportModel reportModel;
    private SelectorModel selectorModel;

    /**
     * Page index for the list request; the load method resets it to 1, and appends raise it by
     * one.
     */
    private int currentPage = 1;
    /**
     * Set by each successful list response; while false, for example before any load has
     * succeeded, appending only shows a toast.
     */
    private boolean next;
    /**
     * Server token from the latest list response, sent with the following append request.
     */
    private String pagingId;

    public ReportSensorViewModel(IReportSensorView mView) {
        this.mView = mView;
        reportModel = new ReportModel(mView.getContext());
        selectorModel = new SelectorModel(mView.getContext());
    }

    /**
     * Fetches the areas for the area filter and passes them unchanged to the view.
     */
    public void loadAreaListData() {
        selectorModel.getAreaListData(new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<SelectAreaListResponse>() {
            @Override
            public void onNext(SelectAreaListResponse selectAreaListResponse) {
                mView.setAreaListData(selectAreaListResponse.getAreaList());
            }
        }));
    }

    /**
     * Fetches the sensor types for the type filter and passes them unchanged to the view.
     */
    public void loadTypeListData() {
        selectorModel.getSenserTypeList(new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<SelectSenserTypeListResponse>() {
            @Override
            public void onNext(SelectSenserTypeListResponse selectSenserTypeListResponse) {
                mView.setTypeListData(selectSenserTypeListResponse.getSenserTypeList());
            }
        }));
    }

    public void loadSensorReportListData() {
        // Page 1 with no token, so a changed area or type filter starts a fresh listing.
        currentPage = 1;
        pagingId = null;
        ReportSenserListRequest request = new ReportSenserListRequest();
        request.setAreaId(mView.getAreaId());
        request.setRequestPage(currentPage);
        request.setPagingId(pagingId);
        request.setSenserTypeId(mView.getSensorTypeId());
        reportModel.getSensorReportListData(request, new WFLoadingSubscriber<>(mView.getContext(), mView.getRootView(), new SubscriberOnNextListener<ReportSenserListResponse>() {
            @Override
            public void onNext(ReportSenserListResponse reportSenserListResponse) {
                mView.setSensorReportListData(reportSenserListResponse.getSenserList());
                next = reportSenserListResponse.isNext();
                pagingId = reportSenserListResponse.getPagingId();
                // Hidden after the list and paging state are updated.
                mView.hideRefreshing();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // Also hidden on error, so a failed load does not leave the indicator showing.
                mView.hideRefreshing();
            }
        }));
    }

    public void addSensorReportListData() {
        // No request is sent when the last response reported no more pages.
        if (!next) {
            mView.showToastMsg(R.string.msg_period);
        }else {
            // Incremented before the request: after a load the request asks for page 2 with the
            // token stored from page 1.
            currentPage++;
            ReportSenserListRequest request = new ReportSenserListRequest();
            request.setAreaId(mView.getAreaId());
            request.setRequestPage(currentPage);
            request.setPagingId(pagingId);
            request.setSenserTypeId(mView.getSensorTypeId());
            reportModel.getSensorReportListData(request, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<ReportSenserListResponse>() {
                @Override
                public void onNext(ReportSenserListResponse reportSenserListResponse) {
                    mView.addSensorReportListData(reportSenserListResponse.getSenserList());
                    next = reportSenserListResponse.isNext();
                    pagingId = reportSenserListResponse.getPagingId();
                }
            }, new SubscriberOnErrorListener() {
                @Override
                public void onError(Throwable e) {
                    // Restores the page on failure: a failed request for page 2 sets currentPage
                    // back to 1, so the next append asks for page 2 again.
                    currentPage--;
                }
            }));
        }
    }
}

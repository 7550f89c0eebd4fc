/*
 * Loads the facility type selector list and a single control report filtered by date range and
 * selected facility id, paged by a page number and a server token. The fields currentPage, next
 * and pagingId are shared. loadSingleControlReportListData and reLoadSingleControlReportListData
 * both reset to page 1, replace the list and hide the refresh indicator on success and on error.
 * They differ only in the subscriber: a WFLoadingSubscriber tied to the root view versus a
 * WFSimpleSubscriber. addSingleControlReportListData appends the following page using the stored
 * state.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.request.SingleControlReportRequest;
import com.ixvetia.wisefarm.bean.response.SelectFacilityTypeListResponse;
import com.ixvetia.wisefarm.bean.response.SingleControlReportResponse;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.ReportModel;
import com.ixvetia.wisefarm.model.SelectorModel;
import com.ixvetia.wisefarm.ui.view.IReportControlSingleView;

/**
 * Description: ReportControlSingleViewModel < ---- > 单机控报表VM
 */
public class ReportControlSingleViewModel {

    private IReportControlSingleView mView;
    private SelectorModel selectorModel;
    private ReportModel reportModel;

    /**
     * Page index sent with each request; loads set it to 1, and appends raise it by one.
     */
    private int currentPage = 1;
    /**
     * Taken from each successful response; it is false before any response, so an append before a
     * load only shows a toast.
     */
    private boolean next;
    /**
     * Token returned by the server with each page and sent back on the next append.
     */
    private String pagingId;

    public ReportControlSingleViewModel(IReportControlSingleView mView) {
        this.mView = mView;
        selectorModel = new SelectorModel(mView.getContext());
        reportModel = new ReportModel(mView.getContext());
    }

    /**
     * Fetches the facility types for the selector and passes the list straight to the view.
     */
    public void loadFacilityListData() {
        selectorModel.getFacilityTypeList(new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<SelectFacilityTypeListResponse>() {
            @Override
            public void onNext(SelectFacilityTypeListResponse selectFacilityTypeListResponse) {
                mView.setFacilityListData(selectFacilityTypeListResponse.getFacilityList());
            }
        }));
    }

    public void loadSingleControlReportListData() {
        currentPage = 1;
        // Clearing the page and token makes the request describe the first page of the current
        // filters only.
        pagingId = null;
        SingleControlReportRequest request = new SingleControlReportRequest();
        request.setEndTime(mView.getEndDateTime());
        request.setStartTime(mView.getBeginDateTime());
        // The selected facility id is sent as the request's equipment type id.
        request.setEquipmTypeId(mView.getSelectFacilityId());
        request.setRequestPage(currentPage);
        request.setPagingId(pagingId);
        // The loading subscriber is bound to the root view, while the reload path below uses the
        // simple subscriber.
        reportModel.getSingleControlReportListData(request, new WFLoadingSubscriber<>(mView.getContext(), mView.getRootView(), new SubscriberOnNextListener<SingleControlReportResponse>() {
            @Override
            public void onNext(SingleControlReportResponse singleControlReportResponse) {
                mView.setSingleReportListData(singleControlReportResponse.getStartegyList());
                next = singleControlReportResponse.isNext();
                pagingId = singleControlReportResponse.getPagingId();
                // The list and paging state are updated before the indicator is hidden.
                mView.hideRefreshing();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // The indicator is also hidden on error, so a failed request does not leave it
                // showing.
                mView.hideRefreshing();
            }
        }));
    }

    /**
     * Builds the same first-page request as the load method; only the subscriber passed to the
     * model differs.
     */
    public void reLoadSingleControlReportListData() {
        currentPage = 1;
        pagingId = null;
        SingleControlReportRequest request = new SingleControlReportRequest();
        request.setEndTime(mView.getEndDateTime());
        request.setStartTime(mView.getBeginDateTime());
        request.setEquipmTypeId(mView.getSelectFacilityId());
        request.setRequestPage(currentPage);
        request.setPagingId(pagingId);
        reportModel.getSingleControlReportListData(request, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<SingleControlReportResponse>() {
            @Override
            public void onNext(SingleControlReportResponse singleControlReportResponse) {
                mView.setSingleReportListData(singleControlReportResponse.getStartegyList());
                next = singleControlReportResponse.isNext();
                pagingId = singleControlReportResponse.getPagingId();
                mView.hideRefreshing();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                mView.hideRefreshing();
            }
        }));
    }

    public void addSingleControlReportListData() {
        // With no more pages reported, a toast is shown instead of a request.
        if (!next) {
            mView.showToastMsg(R.string.msg_period);
        }else {
            // Advanced before the request, so the first append after a load asks for page 2 with
            // the token from page 1.
            currentPage++;
            SingleControlReportRequest request = new SingleControlReportRequest();
            request.setEndTime(mView.getEndDateTime());
            request.setStartTime(mView.getBeginDateTime());
            request.setEquipmTypeId(mView.getSelectFacilityId());
            request.setRequestPage(currentPage);
            request.setPagingId(pagingId);
            reportModel.getSingleControlReportListData(request, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<SingleControlReportResponse>() {
                @Override
                public void onNext(SingleControlReportResponse singleControlReportResponse) {
                    // New rows are appended, and next and pagingId move forward to this response.
                    mView.addSingleReportListData(singleControlReportResponse.getStartegyList());
                    next = singleControlReportResponse.isNext();
                    pagingId = singleControlReportResponse.getPagingId();
                }
            }));
        }
    }

}

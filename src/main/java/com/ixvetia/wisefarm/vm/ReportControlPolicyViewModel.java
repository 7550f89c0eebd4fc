/*
 * Loads the strategy selector list and a strategy control report filtered by date range, selected
 * strategy id and strategy type, paged by a page number and a server token. Three entry points
 * share the paging fields. loadStrategyControlReportListData is the first load and uses a
 * WFLoadingSubscriber bound to the view's root view. reLoadStrategyControlReportListData refreshes
 * with a WFSimpleSubscriber and hides the refresh indicator whatever the outcome.
 * addStrategyControlReportListData appends the next page. Both load paths reset to page 1 and
 * replace the list, and only the append path sends a stored token.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.request.StrategyControlReportRequest;
import com.ixvetia.wisefarm.bean.response.SelectStratrgyListResponse;
import com.ixvetia.wisefarm.bean.response.StrategyControlReportResponse;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.ReportModel;
import com.ixvetia.wisefarm.model.SelectorModel;
import com.ixvetia.wisefarm.ui.view.IReportControlPolicyView;

/**
 * Description: ReportControlPolicyViewModel < ---- > 控制策略报表VM
 */
public class ReportControlPolicyViewModel {

    private IReportControlPolicyView mView;
    private SelectorModel selectorModel;
    private ReportModel reportModel;

    /**
     * Current page index; both load methods reset it to 1, and each append raises it by one.
     */
    private int currentPage = 1;
    /**
     * Set from each successful response; it is false until the first response arrives, which
     * blocks appending.
     */
    private boolean next;
    /**
     * Server paging token from the latest response, sent with the next append request.
     */
    private String pagingId;

    public ReportControlPolicyViewModel(IReportControlPolicyView mView) {
        this.mView = mView;
        selectorModel = new SelectorModel(mView.getContext());
        reportModel = new ReportModel(mView.getContext());
    }

    /**
     * Fetches the strategies for the selector and hands the list to the view unchanged.
     */
    public void loadStrategyListData() {
        selectorModel.getStrategyList(new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<SelectStratrgyListResponse>() {
            @Override
            public void onNext(SelectStratrgyListResponse selectStratrgyListResponse) {
                mView.setStrategyListData(selectStratrgyListResponse.getStrategyList());
            }
        }));
    }

    public void loadStrategyControlReportListData() {
        // Starts from page 1 with no token, so new filter values are never mixed with an old
        // paging position.
        currentPage = 1;
        pagingId = null;
        StrategyControlReportRequest request = new StrategyControlReportRequest();
        request.setEndTime(mView.getEndDateTime());
        request.setStartTime(mView.getBeginDateTime());
        request.setStrategyId(mView.getSelectStrategyId());
        request.setStrategyType(mView.getSelectStrategyType());
        request.setRequestPage(currentPage);
        request.setPagingId(pagingId);
        // This loading subscriber receives the view's root view as well as the context, unlike the
        // other calls in this class.
        reportModel.getStrategyControlReportListData(request, new WFLoadingSubscriber<>(mView.getContext(), mView.getRootView(), new SubscriberOnNextListener<StrategyControlReportResponse>() {
            @Override
            public void onNext(StrategyControlReportResponse strategyControlReportResponse) {
                mView.setPolicyReportListData(strategyControlReportResponse.getStartegyList());
                next = strategyControlReportResponse.isNext();
                pagingId = strategyControlReportResponse.getPagingId();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {

            }
        }));
    }

    /**
     * Sends the same request as the first load, but the refresh indicator is hidden on both
     * success and error so it does not stay visible.
     */
    public void reLoadStrategyControlReportListData() {
        currentPage = 1;
        pagingId = null;
        StrategyControlReportRequest request = new StrategyControlReportRequest();
        request.setEndTime(mView.getEndDateTime());
        request.setStartTime(mView.getBeginDateTime());
        request.setStrategyId(mView.getSelectStrategyId());
        request.setStrategyType(mView.getSelectStrategyType());
        request.setRequestPage(currentPage);
        request.setPagingId(pagingId);
        reportModel.getStrategyControlReportListData(request, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<StrategyControlReportResponse>() {
            @Override
            public void onNext(StrategyControlReportResponse strategyControlReportResponse) {
                mView.setPolicyReportListData(strategyControlReportResponse.getStartegyList());
                next = strategyControlReportResponse.isNext();
                pagingId = strategyControlReportResponse.getPagingId();
                // The indicator is hidden only after the list and paging state have been updated.
                mView.hideRefreshing();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                mView.hideRefreshing();
            }
        }));
    }

    public void addStrategyControlReportListData() {
        // Refuses to fetch when the last response reported no further pages, and tells the user
        // with a toast.
        if (!next) {
            mView.showToastMsg(R.string.msg_period);
        }else {
            // The counter advances before the request is built, so after page 1 the request
            // carries page 2 together with the stored token.
            currentPage++;
            StrategyControlReportRequest request = new StrategyControlReportRequest();
            request.setEndTime(mView.getEndDateTime());
            request.setStartTime(mView.getBeginDateTime());
            request.setStrategyId(mView.getSelectStrategyId());
            request.setStrategyType(mView.getSelectStrategyType());
            request.setRequestPage(currentPage);
            request.setPagingId(pagingId);
            reportModel.getStrategyControlReportListData(request, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<StrategyControlReportResponse>() {
                @Override
                public void onNext(StrategyControlReportResponse strategyControlReportResponse) {
                    // Appends to the list instead of replacing it, then stores the new paging
                    // state for the following append.
                    mView.addPolicyReportListData(strategyControlReportResponse.getStartegyList());
                    next = strategyControlReportResponse.isNext();
                    pagingId = strategyControlReportResponse.getPagingId();
                }
            }));
        }
    }
}

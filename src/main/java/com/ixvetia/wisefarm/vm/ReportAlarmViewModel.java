/*
 * Loads an alarm report list page by page for the begin and end times the view supplies, and marks
 * single alarm messages as read. The view supplies the context and times and receives list data
 * and toasts, while ReportModel sends the requests. The fields currentPage, next and pagingId hold
 * the paging state: loadReportAlarmListData resets it and replaces the list, and
 * addReportAlarmListData reads it to fetch and append the next page. An append can only run after
 * a load has succeeded, because next starts false.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.request.ReportAlarmListRequest;
import com.ixvetia.wisefarm.bean.request.ReportAlarmMessageReadRequest;
import com.ixvetia.wisefarm.bean.response.ReportAlarmListResponse;
import com.ixvetia.wisefarm.bean.response.ReportAlarmMessageReadResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.ReportModel;
import com.ixvetia.wisefarm.ui.view.IReportAlarmView;

/**
 * Description: ReportAlarmViewModel < ---- > 报警报表VM
 */
public class ReportAlarmViewModel {

    private IReportAlarmView mView;
    private ReportModel reportModel;

    /**
     * Page number sent in the request; 1 is the first page, and each append raises it by one.
     */
    private int currentPage = 1;
    /**
     * Whether the last response reported more pages; it stays false until a response sets it, so
     * appending is refused until a load has succeeded.
     */
    private boolean next;
    /**
     * Paging token copied from the last response and sent back with the following page request.
     */
    private String pagingId;

    public ReportAlarmViewModel(IReportAlarmView mView) {
        this.mView = mView;
        reportModel = new ReportModel(mView.getContext());
    }

    public void loadReportAlarmListData() {
        // Resetting both values makes the request start at the first page with no token, dropping
        // the position left by earlier appends.
        currentPage = 1;
        pagingId = null;
        ReportAlarmListRequest request = new ReportAlarmListRequest();
        request.setRequestPage(currentPage);
        request.setPagingId(pagingId);
        request.setStartTime(mView.getBeginDateTime());
        request.setEndTime(mView.getEndDateTime());
        reportModel.getReportAlarmListData(request, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<ReportAlarmListResponse>() {
            @Override
            public void onNext(ReportAlarmListResponse reportAlarmListResponse) {
                mView.setAlarmReportListData(reportAlarmListResponse.getAlarmList());
                // The paging state is stored after the list reaches the view, so the next append
                // continues from this response.
                next = reportAlarmListResponse.isNext();
                pagingId = reportAlarmListResponse.getPagingId();
            }
        }));
    }

    public void addReportAlarmListData() {
        // When no further pages exist, the view shows a toast and no request is sent.
        if (!next) {
            mView.showToastMsg(R.string.msg_period);
        }else {
            // Incremented before the request is built so the request carries the new page; after a
            // load, for example, it asks for page 2.
            currentPage++;
            ReportAlarmListRequest request = new ReportAlarmListRequest();
            request.setRequestPage(currentPage);
            request.setPagingId(pagingId);
            request.setStartTime(mView.getBeginDateTime());
            request.setEndTime(mView.getEndDateTime());
            reportModel.getReportAlarmListData(request, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<ReportAlarmListResponse>() {
                @Override
                public void onNext(ReportAlarmListResponse reportAlarmListResponse) {
                    mView.addAlarmReportListData(reportAlarmListResponse.getAlarmList());
                    next = reportAlarmListResponse.isNext();
                    pagingId = reportAlarmListResponse.getPagingId();
                }
            }, new SubscriberOnErrorListener() {
                @Override
                public void onError(Throwable e) {
                    // Undoes the increment so a retry asks for the same page: a failed page 2
                    // leaves currentPage at 1, and the next append requests page 2 again.
                    currentPage--;
                }
            }));
        }
    }

    /**
     * Sends the given alarm id to be marked as read; the response is ignored and the view is not
     * updated.
     */
    public void setReportAlarmMessageRead(String alarmId) {
        ReportAlarmMessageReadRequest request = new ReportAlarmMessageReadRequest();
        request.setAlarmId(alarmId);
        reportModel.setReportAlarmMessageRead(request, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<ReportAlarmMessageReadResponse>() {
            @Override
            public void onNext(ReportAlarmMessageReadResponse reportAlarmMessageReadResponse) {

            }
        }));
    }

}

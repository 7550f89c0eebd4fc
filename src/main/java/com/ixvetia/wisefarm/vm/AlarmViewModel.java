/*
 * Drives the alarm message screen: loadAlarmMessageListData fetches the first page with a loading
 * indicator over the view's root, addAlarmMessageListData appends the following pages, and
 * setAlarmMessageRead reports one alarm as read. The two list methods share currentPage, pagingId
 * and next, so a load must succeed before paging can continue. Because next starts false, calling
 * add first only shows the msg_period toast.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.request.AlarmListRequest;
import com.ixvetia.wisefarm.bean.request.ReportAlarmMessageReadRequest;
import com.ixvetia.wisefarm.bean.response.AlarmListResponse;
import com.ixvetia.wisefarm.bean.response.ReportAlarmMessageReadResponse;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.AlarmMessageModel;
import com.ixvetia.wisefarm.model.ReportModel;
import com.ixvetia.wisefarm.ui.view.IAlarmView;

/**
 * Loads alarm messages page by page. pagingId and next are overwritten from each response, and
 * currentPage is counted here.
 */
public class AlarmViewModel {

    private IAlarmView mView;

    private int currentPage = 1;
    private String pagingId;

    private boolean next;

    private AlarmMessageModel alarmMessageModel;
    private ReportModel reportModel;

    public AlarmViewModel(IAlarmView view) {
        mView = view;
        alarmMessageModel = new AlarmMessageModel(mView.getContext());
        reportModel = new ReportModel(mView.getContext());
    }

    public void loadAlarmMessageListData() {

        // A fresh load restarts from page 1 with no paging id, discarding any cursor kept from
        // earlier pages.
        currentPage = 1;

        pagingId = null;

        AlarmListRequest request = new AlarmListRequest();

        request.setRequestPage(currentPage);
        request.setPagingId(pagingId);
        alarmMessageModel.getAlarmList(request, new WFLoadingSubscriber<AlarmListResponse>(
                mView.getContext(), mView.getRootView(), new SubscriberOnNextListener<AlarmListResponse>() {
            @Override
            public void onNext(AlarmListResponse alarmListResponse) {
                // The next addAlarmMessageListData call checks and sends these two values from the
                // response.
                next = alarmListResponse.isNext();
                pagingId = alarmListResponse.getPagingId();
                mView.setAlarmListData(alarmListResponse.getAlarmList());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {

            }
        }));
    }

    public void addAlarmMessageListData() {

        // No request is sent when the last response said there is no further page, or when no load
        // has succeeded yet.
        if (!next) {
            mView.showToastMsg(R.string.msg_period);
            return;
        }

        // The page is advanced before the request; for example, after page 1 this sends page 2
        // with the stored pagingId.
        currentPage++;

        AlarmListRequest request = new AlarmListRequest();

        request.setRequestPage(currentPage);
        request.setPagingId(pagingId);
        alarmMessageModel.getAlarmList(request, new WFSimpleSubscriber<AlarmListResponse>(
                mView.getContext(), new SubscriberOnNextListener<AlarmListResponse>() {
            @Override
            public void onNext(AlarmListResponse alarmListResponse) {
                next = alarmListResponse.isNext();
                pagingId = alarmListResponse.getPagingId();
                mView.addAlarmListData(alarmListResponse.getAlarmList());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // Undoes the increment so a retry asks for the same page again; for example, a
                // failed page 3 leaves currentPage at 2.
                currentPage--;
            }
        }));

    }

    public void setAlarmMessageRead(String alarmId) {

        ReportAlarmMessageReadRequest request = new ReportAlarmMessageReadRequest();

        request.setAlarmId(alarmId);

        // Nothing is done with the response, and no error listener is passed.
        reportModel.setReportAlarmMessageRead(request, new WFSimpleSubscriber<ReportAlarmMessageReadResponse>(
                mView.getContext(), new SubscriberOnNextListener<ReportAlarmMessageReadResponse>() {
            @Override
            public void onNext(ReportAlarmMessageReadResponse reportAlarmMessageReadResponse) {

            }
        }));

    }

}

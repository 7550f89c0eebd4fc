/*
 * Loads the list of monitoring areas through MonitorModel and hands it to IMonitorAreaView. There
 * are two paths. loadAreaMonitorListData serves a plain load. reLoadAreaMonitorListData serves a
 * refresh: it also shows a success toast and ends the refreshing state on both success and error.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.response.MonitorAreaListResponse;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.model.MonitorModel;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaView;

/**
 * 监测区域
 */
public class MonitorAreaViewModel {

    private IMonitorAreaView mView;

    private MonitorModel monitorModel;

    /**
     * The model is built from the view's context, so that context must be ready at construction.
     */
    public MonitorAreaViewModel(IMonitorAreaView mView) {
        this.mView = mView;
        this.monitorModel = new MonitorModel(mView.getContext());
    }

    public void loadAreaMonitorListData() {
        // WFLoadingSubscriber receives the view's root view as well as its context; this path
        // never calls hideRefreshing.
        monitorModel.getAreaMonitorListData(new WFLoadingSubscriber<>(mView.getContext(), mView.getRootView(), new SubscriberOnNextListener<MonitorAreaListResponse>() {
            @Override
            public void onNext(MonitorAreaListResponse monitorAreaListResponse) {
                mView.setAreaMonitorListData(monitorAreaListResponse.getMonitorAreaList());
            }
        }));
    }

    /**
     * Must end the refreshing state on both outcomes, so hideRefreshing is called in onNext and in
     * the error listener; dropping either would leave the refresh indicator running.
     */
    public void reLoadAreaMonitorListData() {
        monitorModel.getAreaMonitorListData(new WFLoadingSubscriber<>(mView.getContext(), mView.getRootView(), new SubscriberOnNextListener<MonitorAreaListResponse>() {
            @Override
            public void onNext(MonitorAreaListResponse monitorAreaListResponse) {
                mView.setAreaMonitorListData(monitorAreaListResponse.getMonitorAreaList());
                // The success toast is shown only after the new list has been set.
                mView.showToastMsg(R.string.msg_refresh_success);
                mView.hideRefreshing();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                mView.hideRefreshing();
            }
        }));
    }

}

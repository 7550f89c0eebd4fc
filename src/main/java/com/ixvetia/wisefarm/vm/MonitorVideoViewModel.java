/*
 * Loads the video monitor list, a list of strings, through MonitorModel and hands it to
 * IMonitorVideoView. The same method serves both first load and refresh.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.model.MonitorModel;
import com.ixvetia.wisefarm.ui.view.IMonitorVideoView;

import java.util.List;

/**
 * 视频监控
 */
public class MonitorVideoViewModel {

    private IMonitorVideoView mView;

    private MonitorModel monitorModel;

    public MonitorVideoViewModel(IMonitorVideoView mView) {
        this.mView = mView;
        this.monitorModel = new MonitorModel(mView.getContext());
    }

    /**
     * Ends the refreshing state on both outcomes, in onNext and in the error listener, so the
     * indicator never keeps running after the request finishes.
     */
    public void loadVideoMonitorListData() {
        monitorModel.getVideoMonitorListData(new WFLoadingSubscriber<>(mView.getContext(), mView.getRootView(), new SubscriberOnNextListener<List<String>>() {
            @Override
            public void onNext(List<String> videoList) {
                mView.setVideoMonitorListData(videoList);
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

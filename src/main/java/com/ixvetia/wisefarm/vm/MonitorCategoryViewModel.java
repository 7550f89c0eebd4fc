/*
 * Loads the list of monitoring categories through MonitorModel and hands it to
 * IMonitorCategoryView. There are two paths. loadCategoryMonitorListData serves a plain load.
 * reLoadCategoryMonitorListData serves a refresh: it also shows a success toast and ends the
 * refreshing state on success or error.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.response.MonitorTypeListResponse;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.model.MonitorModel;
import com.ixvetia.wisefarm.ui.view.IMonitorCategoryView;

/**
 * 分类监控
 */
public class MonitorCategoryViewModel {

    private IMonitorCategoryView mView;

    private MonitorModel monitorModel;

    /**
     * The model is built from the view's context, which must be ready at construction.
     */
    public MonitorCategoryViewModel(IMonitorCategoryView mView) {
        this.mView = mView;
        this.monitorModel = new MonitorModel(mView.getContext());
    }

    public void loadCategoryMonitorListData() {
        // The loading subscriber gets the view's root view and context; this path never calls
        // hideRefreshing.
        monitorModel.getCategoryMonitorListData(new WFLoadingSubscriber<>(mView.getContext(), mView.getRootView(), new SubscriberOnNextListener<MonitorTypeListResponse>() {
            @Override
            public void onNext(MonitorTypeListResponse monitorTypeListResponse) {
                mView.setCategoryMonitorListData(monitorTypeListResponse.getTypeMonitorList());
            }
        }));
    }

    /**
     * hideRefreshing is called in onNext and in the error listener, so the refresh indicator stops
     * on both outcomes.
     */
    public void reLoadCategoryMonitorListData() {
        monitorModel.getCategoryMonitorListData(new WFLoadingSubscriber<>(mView.getContext(), mView.getRootView(), new SubscriberOnNextListener<MonitorTypeListResponse>() {
            @Override
            public void onNext(MonitorTypeListResponse monitorTypeListResponse) {
                mView.setCategoryMonitorListData(monitorTypeListResponse.getTypeMonitorList());
                // The toast follows setting the new list, so it appears only after a successful
                // refresh.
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

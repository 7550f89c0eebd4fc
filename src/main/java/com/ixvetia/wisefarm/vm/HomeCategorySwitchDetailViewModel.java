/*
 * Drives a sensor switch list for one area type. loadSenserListData fetches the first batch,
 * addSenserListData appends more using the paging id from the previous response, and
 * setMonitorSenserCommand sends a command for one sensor. Paging uses only next and pagingId, with
 * no page counter, and both come from the response's nested sensor list value. Because next starts
 * false, addSenserListData just shows the msg_period toast until a load has succeeded.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.request.HomeToBigfarmListRequest;
import com.ixvetia.wisefarm.bean.request.MonitorSenserCommandRequest;
import com.ixvetia.wisefarm.bean.response.HomeToBigfarmListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorSenserCommandResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.HomeModel;
import com.ixvetia.wisefarm.model.MonitorModel;
import com.ixvetia.wisefarm.ui.view.IHomeCategorySwitchDetailView;

public class HomeCategorySwitchDetailViewModel {

    private IHomeCategorySwitchDetailView mView;

    private HomeModel homeModel;
    private MonitorModel monitorModel;

    private boolean next;
    private String pagingId;

    public HomeCategorySwitchDetailViewModel(IHomeCategorySwitchDetailView view) {
        mView = view;
        homeModel = new HomeModel(mView.getContext());
        monitorModel = new MonitorModel(mView.getContext());
    }

    public void loadSenserListData() {

        HomeToBigfarmListRequest request = new HomeToBigfarmListRequest();

        // The first request sets only the area type and leaves the stored pagingId out.
        request.setAreaType(mView.getAreaType());
        homeModel.getHomeToBigfarmListData(request, new WFSimpleSubscriber<HomeToBigfarmListResponse>(
                mView.getContext(), new SubscriberOnNextListener<HomeToBigfarmListResponse>() {
            @Override
            public void onNext(HomeToBigfarmListResponse homeToBigfarmListResponse) {
                mView.setSenserListData(homeToBigfarmListResponse.getAppSenserListValue().getSenserList());
                mView.hideRefreshing();
                // Saving the cursor here is what lets addSenserListData continue after this batch.
                next = homeToBigfarmListResponse.getAppSenserListValue().isNext();
                pagingId = homeToBigfarmListResponse.getAppSenserListValue().getPagingId();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                mView.hideRefreshing();
            }
        }));

    }

    public void addSenserListData() {

        // No request is sent while the last response reports no further data, or before any load
        // has succeeded.
        if (!next) {
            mView.showToastMsg(R.string.msg_period);
            return;
        }

        HomeToBigfarmListRequest request = new HomeToBigfarmListRequest();

        request.setAreaType(mView.getAreaType());
        // The cursor from the previous response is the only paging value sent; unlike the paged
        // device lists, no page number goes with it.
        request.setPagingId(pagingId);
        homeModel.getHomeToBigfarmListData(request, new WFSimpleSubscriber<HomeToBigfarmListResponse>(
                mView.getContext(), new SubscriberOnNextListener<HomeToBigfarmListResponse>() {
            @Override
            public void onNext(HomeToBigfarmListResponse homeToBigfarmListResponse) {
                mView.addSenserListData(homeToBigfarmListResponse.getAppSenserListValue().getSenserList());
                // The refresh indicator is hidden after appending too, on success and on error
                // alike.
                mView.hideRefreshing();
                next = homeToBigfarmListResponse.getAppSenserListValue().isNext();
                pagingId = homeToBigfarmListResponse.getAppSenserListValue().getPagingId();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                mView.hideRefreshing();
            }
        }));

    }

    /**
     * Builds a command request from the given sensor fields and sends it. The response is not used
     * and no error listener is supplied, so the view gets no callback either way.
     */
    public void setMonitorSenserCommand(String senserId, String senserName, String deviceId, String redAddr, String action) {
        MonitorSenserCommandRequest request = new MonitorSenserCommandRequest();

        request.setSenserId(senserId);
        request.setSenserName(senserName);
        request.setDeviceId(deviceId);
        request.setRedAddr(redAddr);
        request.setAction(action);

        monitorModel.setMonitorSenserCommand(request, new WFSimpleSubscriber<MonitorSenserCommandResponse>(
                mView.getContext(), new SubscriberOnNextListener<MonitorSenserCommandResponse>() {
            @Override
            public void onNext(MonitorSenserCommandResponse monitorSenserCommandResponse) {

            }
        }));

    }

}

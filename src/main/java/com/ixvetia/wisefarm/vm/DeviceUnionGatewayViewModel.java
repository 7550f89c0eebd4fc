/*
 * Feeds a gateway device list screen filtered by area. loadAreaListData fills the area selector,
 * loadDeviceGetwayListData fetches page 1 for the area the view reports as selected, and
 * addDeviceGetwayListData appends later pages. The paging methods share currentPage, pagingId and
 * next: a successful first-page load sets them, and each further page advances them. The area id
 * is read from the view on every request, so after the selection changes the first-page load must
 * run again to restart paging.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.request.MonitorEquipmGetwayListRequest;
import com.ixvetia.wisefarm.bean.response.MonitorEquipmGetwayListResponse;
import com.ixvetia.wisefarm.bean.response.SelectAreaListResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.MonitorAreaModel;
import com.ixvetia.wisefarm.model.SelectorModel;
import com.ixvetia.wisefarm.ui.view.IDeviceUnionGatewayView;

public class DeviceUnionGatewayViewModel {

    private IDeviceUnionGatewayView mView;

    private int currentPage = 1;
    private String pagingId;

    private boolean next;

    private MonitorAreaModel monitorAreaModel;
    private SelectorModel selectorModel;

    public DeviceUnionGatewayViewModel(IDeviceUnionGatewayView view) {
        mView = view;
        monitorAreaModel = new MonitorAreaModel(mView.getContext());
        selectorModel = new SelectorModel(mView.getContext());
    }

    public void loadAreaListData() {

        selectorModel.getAreaListData(new WFSimpleSubscriber<SelectAreaListResponse>(
                mView.getContext(), new SubscriberOnNextListener<SelectAreaListResponse>() {
            @Override
            public void onNext(SelectAreaListResponse selectAreaListResponse) {
                mView.setAreaListData(selectAreaListResponse.getAreaList());
            }
        }));

    }

    public void loadDeviceGetwayListData() {

        // Reset so that a refresh or an area change begins at page 1 without the previous cursor.
        currentPage = 1;

        pagingId = null;

        MonitorEquipmGetwayListRequest request = new MonitorEquipmGetwayListRequest();

        request.setAreaId(mView.getSelectAreaId());
        request.setRequestPage(currentPage);
        request.setPagingId(pagingId);
        monitorAreaModel.getEquipmGetwayListData(request, new WFSimpleSubscriber<MonitorEquipmGetwayListResponse>(
                mView.getContext(), new SubscriberOnNextListener<MonitorEquipmGetwayListResponse>() {
            @Override
            public void onNext(MonitorEquipmGetwayListResponse monitorEquipmGetwayListResponse) {
                mView.setDeviceGetWayListData(monitorEquipmGetwayListResponse.getEquipmList());
                // The total count comes only from the first-page response; appended pages leave it
                // unchanged.
                mView.setTotalCount(monitorEquipmGetwayListResponse.getTotalCount());
                next = monitorEquipmGetwayListResponse.isNext();
                pagingId = monitorEquipmGetwayListResponse.getPagingId();
                // The refresh indicator is cleared on both success and error of this load, but the
                // add path does not touch it.
                mView.hideRefreshing();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                mView.hideRefreshing();
            }
        }));

    }

    public void addDeviceGetwayListData() {

        // No request is sent when the server reported no more pages. This is also the case before
        // any successful load, since next starts false.
        if (!next) {
            mView.showToastMsg(R.string.msg_period);
            return;
        }

        // Advanced before sending; once page 2 has loaded, this requests page 3 with the last
        // pagingId.
        currentPage++;

        MonitorEquipmGetwayListRequest request = new MonitorEquipmGetwayListRequest();

        request.setAreaId(mView.getSelectAreaId());
        request.setRequestPage(currentPage);
        request.setPagingId(pagingId);
        monitorAreaModel.getEquipmGetwayListData(request, new WFSimpleSubscriber<MonitorEquipmGetwayListResponse>(
                mView.getContext(), new SubscriberOnNextListener<MonitorEquipmGetwayListResponse>() {
            @Override
            public void onNext(MonitorEquipmGetwayListResponse monitorEquipmGetwayListResponse) {
                mView.addDeviceGetWayListData(monitorEquipmGetwayListResponse.getEquipmList());
                next = monitorEquipmGetwayListResponse.isNext();
                pagingId = monitorEquipmGetwayListResponse.getPagingId();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // Rolls back the increment so the failed page is requested again on the next call.
                currentPage--;
            }
        }));

    }
}

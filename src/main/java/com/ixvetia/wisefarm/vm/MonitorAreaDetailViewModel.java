/*
 * Fetches the parameter list for a monitor area and gives the view both the sensor type list and
 * the equipment type list from a single response.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.response.MonitorSensorListResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.MonitorAreaModel;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaDetailView;

public class MonitorAreaDetailViewModel {
    private IMonitorAreaDetailView mView;
    private MonitorAreaModel monitorAreaModel;

    public MonitorAreaDetailViewModel(IMonitorAreaDetailView mView) {
        this.mView = mView;
        this.monitorAreaModel = new MonitorAreaModel(mView.getContext());
    }

    public void loadParamListData() {
        // No request object is built. Both lists are set without an empty check, parameters first
        // and devices second.
        monitorAreaModel.getParamListData(new WFSimpleSubscriber<MonitorSensorListResponse>(mView.getContext(), new SubscriberOnNextListener<MonitorSensorListResponse>() {
            @Override
            public void onNext(MonitorSensorListResponse response) {
                mView.setParamsListData(response.getSenserTypeList());
                mView.setDeviceListData(response.getEquipmTypeList());
            }
        }));
    }
}

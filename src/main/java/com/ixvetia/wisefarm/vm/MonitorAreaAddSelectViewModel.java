/*
 * Fetches the sensors that share a type, area and value type with the current selection and passes
 * the sensor list straight to IMonitorAreaAddSelectView.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.request.MonitorSameTypeSensorListRequest;
import com.ixvetia.wisefarm.bean.response.MonitorSameTypeSensorListResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.MonitorAreaModel;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaAddSelectView;

public class MonitorAreaAddSelectViewModel {
    private IMonitorAreaAddSelectView mView;
    private MonitorAreaModel monitorAreaModel;

    public MonitorAreaAddSelectViewModel(IMonitorAreaAddSelectView mView) {
        this.mView = mView;
        this.monitorAreaModel = new MonitorAreaModel(mView.getContext());
    }

    public void loadSameTypeSensorListData() {
        // All three filter values are read from the view at call time, so the view must have them
        // set before this runs. The same request shape is built in MonitorAreaAddTypeViewModel and
        // MonitorAreaSwitchSelectViewModel.
        MonitorSameTypeSensorListRequest request = new MonitorSameTypeSensorListRequest();
        request.setSenserTypeId(mView.getSenserTypeId());
        request.setAreaId(mView.getAreaId());
        request.setSenserValueType(mView.getSenserValueType());
        monitorAreaModel.getSameTypeSensorListData(request, new WFSimpleSubscriber<MonitorSameTypeSensorListResponse>(mView.getContext(),
                new SubscriberOnNextListener<MonitorSameTypeSensorListResponse>() {
                    @Override
                    public void onNext(MonitorSameTypeSensorListResponse response) {
                        // The list is handed over unchecked, whether it is null or empty.
                        mView.setSameTypeSensorListData(response.getAppSenserListValue().getSenserList());
                    }
                }));
    }
}

/*
 * Fetches, through MonitorAreaModel, the sensors that share the area, sensor type and value type
 * that IMonitorAreaValueSelectView reports, and hands that list to the view. The view supplies
 * both the query and the context that the model is built from in the constructor.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.request.MonitorSameTypeSensorListRequest;
import com.ixvetia.wisefarm.bean.response.MonitorSameTypeSensorListResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.MonitorAreaModel;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaValueSelectView;

public class MonitorAreaValueSelectViewModel {

    private IMonitorAreaValueSelectView mView;

    private MonitorAreaModel monitorAreaModel;

    public MonitorAreaValueSelectViewModel(IMonitorAreaValueSelectView mView) {
        this.mView = mView;
        this.monitorAreaModel = new MonitorAreaModel(mView.getContext());
    }

    /**
     * The request is built from the view's getters at call time, so the view's current type and
     * area decide what is fetched.
     */
    public void loadSameTypeSensorListData(){
        MonitorSameTypeSensorListRequest sameTypeSensorListRequest = new MonitorSameTypeSensorListRequest();
        sameTypeSensorListRequest.setSenserTypeId(mView.getSenserTypeId());
        sameTypeSensorListRequest.setAreaId(mView.getAreaId());
        sameTypeSensorListRequest.setSenserValueType(mView.getSenserValueType());
        monitorAreaModel.getSameTypeSensorListData(sameTypeSensorListRequest, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<MonitorSameTypeSensorListResponse>() {
            @Override
            public void onNext(MonitorSameTypeSensorListResponse monitorSameTypeSensorListResponse) {
                // The list is passed on as received, with no null or empty check, so the view must
                // handle both cases.
                mView.setSameTypeSensorListData(monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList());
            }
        }));
    }
}

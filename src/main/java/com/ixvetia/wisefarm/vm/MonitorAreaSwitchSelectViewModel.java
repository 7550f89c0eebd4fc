/*
 * Drives the switch-select screen. It loads same-type sensors through MonitorAreaModel and sends a
 * command for one sensor through MonitorModel. Each model is built once from the view's context in
 * the constructor.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.request.MonitorSameTypeSensorListRequest;
import com.ixvetia.wisefarm.bean.request.MonitorSenserCommandRequest;
import com.ixvetia.wisefarm.bean.response.MonitorSameTypeSensorListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorSenserCommandResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.MonitorAreaModel;
import com.ixvetia.wisefarm.model.MonitorModel;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaSwitchSelectView;

public class MonitorAreaSwitchSelectViewModel {
    private IMonitorAreaSwitchSelectView mView;
    private MonitorAreaModel monitorAreaModel;
    private MonitorModel monitorModel;

    public MonitorAreaSwitchSelectViewModel(IMonitorAreaSwitchSelectView mView) {
        this.mView = mView;
        this.monitorAreaModel = new MonitorAreaModel(mView.getContext());
        this.monitorModel = new MonitorModel(mView.getContext());
    }

    public void loadSameTypeSensorListData() {
        // The area, sensor type and value type are read from the view at call time. The resulting
        // list reaches setSameTypeSensorListData without any null or empty check.
        MonitorSameTypeSensorListRequest request = new MonitorSameTypeSensorListRequest();
        request.setAreaId(mView.getAreaId());
        request.setSenserTypeId(mView.getSenserTypeId());
        request.setSenserValueType(mView.getSenserValueType());
        monitorAreaModel.getSameTypeSensorListData(request, new WFSimpleSubscriber<MonitorSameTypeSensorListResponse>(mView.getContext(),
                new SubscriberOnNextListener<MonitorSameTypeSensorListResponse>() {
                    @Override
                    public void onNext(MonitorSameTypeSensorListResponse response) {
                        mView.setSameTypeSensorListData(response.getAppSenserListValue().getSenserList());
                    }
                }));
    }

    /**
     * Parameters map onto request fields by position: devicePortValue becomes the redAddr field
     * and enableValue becomes the action. Callers must therefore pass the port value fourth and
     * the enable value fifth.
     */
    public void setMonitorSenserCommand(String senserId, String senserName, String deviceId, String devicePortValue, String enableValue) {
        MonitorSenserCommandRequest request = new MonitorSenserCommandRequest();
        request.setSenserId(senserId);
        request.setSenserName(senserName);
        request.setDeviceId(deviceId);
        request.setRedAddr(devicePortValue);
        request.setAction(enableValue);
        // The success callback is empty, so the response is not read here and the view is not
        // updated after the command is sent.
        monitorModel.setMonitorSenserCommand(request, new WFSimpleSubscriber<MonitorSenserCommandResponse>(mView.getContext(), new SubscriberOnNextListener<MonitorSenserCommandResponse>() {
            @Override
            public void onNext(MonitorSenserCommandResponse response) {
                // EMPTY
            }
        }));
    }
}

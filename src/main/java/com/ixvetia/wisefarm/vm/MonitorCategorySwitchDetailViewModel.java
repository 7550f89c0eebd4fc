/*
 * Backs a category detail screen for switch sensors. It loads the area list, loads the sensors for
 * the view's chosen area and small type, and sends a command to one sensor. Each request is built
 * from IMonitorCategorySwitchDetailView getters at call time, so the view's current selection
 * decides what is fetched. Three models, all built from the view's context, split the work:
 * SelectorModel for areas, MonitorCategoryModel for the sensor list and MonitorModel for commands.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.request.MonitorSameTypeSensorListRequest;
import com.ixvetia.wisefarm.bean.request.MonitorSenserCommandRequest;
import com.ixvetia.wisefarm.bean.response.MonitorSameTypeSensorListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorSenserCommandResponse;
import com.ixvetia.wisefarm.bean.response.SelectAreaListResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.MonitorCategoryModel;
import com.ixvetia.wisefarm.model.MonitorModel;
import com.ixvetia.wisefarm.model.SelectorModel;
import com.ixvetia.wisefarm.ui.view.IMonitorCategorySwitchDetailView;

public class MonitorCategorySwitchDetailViewModel {

    private IMonitorCategorySwitchDetailView mView;

    private MonitorCategoryModel monitorCategoryModel;

    private SelectorModel selectorModel;
    private MonitorModel monitorModel;

    /**
     * All three models are created from the view's context, so that context must be ready here.
     */
    public MonitorCategorySwitchDetailViewModel(IMonitorCategorySwitchDetailView mView) {
        this.mView = mView;
        this.monitorCategoryModel = new MonitorCategoryModel(mView.getContext());
        this.selectorModel = new SelectorModel(mView.getContext());
        this.monitorModel = new MonitorModel(mView.getContext());
    }

    /**
     * Passes the area list to the view as received, with no null or empty check.
     */
    public void loadAreaListData() {
        selectorModel.getAreaListData(new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<SelectAreaListResponse>() {
            @Override
            public void onNext(SelectAreaListResponse selectAreaListResponse) {
                mView.setAreaListData(selectAreaListResponse.getAreaList());
            }
        }));
    }

    public void loadSensorListData() {
        MonitorSameTypeSensorListRequest sameTypeSensorListRequest = new MonitorSameTypeSensorListRequest();
        sameTypeSensorListRequest.setAreaId(mView.getAreaId());
        // The view's small type id is sent as the sensor type id.
        sameTypeSensorListRequest.setSenserTypeId(mView.getSmallTypeId());
        sameTypeSensorListRequest.setSenserValueType(mView.getSenserValueType());
        monitorCategoryModel.getSameTypeSensorListData(sameTypeSensorListRequest, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<MonitorSameTypeSensorListResponse>() {
            @Override
            public void onNext(MonitorSameTypeSensorListResponse monitorSameTypeSensorListResponse) {
                mView.setSenserListData(monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList());
                // The refreshing state is ended on success here and on error below, so a failed
                // load does not leave the indicator running.
                mView.hideRefreshing();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                mView.hideRefreshing();
            }
        }));
    }

    /**
     * Copies its five arguments into a MonitorSenserCommandRequest unchanged and sends it through
     * MonitorModel.
     */
    public void setMonitorSenserCommand(String senserId, String senserName, String deviceId, String redAddr, String action){
        MonitorSenserCommandRequest monitorSenserCommandRequest = new MonitorSenserCommandRequest();
        monitorSenserCommandRequest.setSenserId(senserId);
        monitorSenserCommandRequest.setSenserName(senserName);
        monitorSenserCommandRequest.setDeviceId(deviceId);
        monitorSenserCommandRequest.setRedAddr(redAddr);
        monitorSenserCommandRequest.setAction(action);
        monitorModel.setMonitorSenserCommand(monitorSenserCommandRequest, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<MonitorSenserCommandResponse>() {
            // The response is ignored, so nothing in this class refreshes the sensor list after a
            // command.
            @Override
            public void onNext(MonitorSenserCommandResponse monitorSenserCommandResponse) {

            }
        }));
    }
}

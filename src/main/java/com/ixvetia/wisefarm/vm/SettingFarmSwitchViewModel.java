/*
 * Backs the farm-switch settings screen: it loads the account's farm list and current farm id from
 * FarmModel into the view, and it sends the farm id the view currently reports as a switch
 * request. Both server calls go through subscribers that update the view only from onNext. The
 * view supplies the Context for both models and is held for the object's whole lifetime. Login
 * info is read from UserModel on demand.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.LoginInfoBean;
import com.ixvetia.wisefarm.bean.request.SwitchFarmRequest;
import com.ixvetia.wisefarm.bean.response.FarmListResponse;
import com.ixvetia.wisefarm.bean.response.SwitchFarmResponse;
import com.ixvetia.wisefarm.http.WFProgressSubscriber;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.FarmModel;
import com.ixvetia.wisefarm.model.UserModel;
import com.ixvetia.wisefarm.ui.view.ISettingFarmSwitchView;

public class SettingFarmSwitchViewModel {

    private ISettingFarmSwitchView mView;
    private FarmModel farmModel;
    private UserModel userModel;

    public SettingFarmSwitchViewModel(ISettingFarmSwitchView mView) {
        this.mView = mView;
        farmModel = new FarmModel(mView.getContext());
        userModel = new UserModel(mView.getContext());
    }

    public void loadFarmListData() {
        farmModel.getFarmList(new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<FarmListResponse>() {
            @Override
            public void onNext(FarmListResponse farmListResponse) {
                // Both the list and the current farm id are passed, so the view can mark which
                // farm is active.
                mView.setFarmListData(farmListResponse.getAppFarmList(), farmListResponse.getCurrentFarmId());
            }
        }));
    }

    public void switchFarm() {
        SwitchFarmRequest request = new SwitchFarmRequest();
        request.setFarmId(mView.getCurrentFarmId());
        farmModel.switchFarm(request, new WFProgressSubscriber<>(mView.getContext(), "切换中", new SubscriberOnNextListener<SwitchFarmResponse>() {

            @Override
            public void onNext(SwitchFarmResponse switchFarmResponse) {
                mView.showToastMsg("农场切换成功");
                mView.saveSwitch();
            }
        }));
    }

    public LoginInfoBean getLoginInfo() {
        return userModel.getLoginInfo();
    }
}

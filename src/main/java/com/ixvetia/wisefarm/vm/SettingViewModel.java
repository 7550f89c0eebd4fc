/*
 * Handles logout and shows the current farm name on the settings screen, both through UserModel.
 * Logout first navigates away, then clears the local login info, then calls the server. The MQTT
 * service is stopped only when that call reaches onNext.
 */
package com.ixvetia.wisefarm.vm;

import android.content.Intent;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.response.LoginOutResponse;
import com.ixvetia.wisefarm.bean.response.UserInfoResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.UserModel;
import com.ixvetia.wisefarm.service.MQTTService;
import com.ixvetia.wisefarm.ui.view.ISettingView;

public class SettingViewModel {

    private ISettingView mView;
    private UserModel userModel;

    public SettingViewModel(ISettingView mView) {
        this.mView = mView;
        userModel = new UserModel(mView.getContext());
    }

    public void loginOut() {
        // Login info is read and handed to the view before the next line clears it; swapping the
        // two lines would pass null.
        mView.moveToLogin(userModel.getLoginInfo());
        userModel.setLoginInfo(null);
        userModel.loginOut(new WFSimpleSubscriber<LoginOutResponse>(mView.getContext(), new SubscriberOnNextListener<LoginOutResponse>() {
            @Override
            public void onNext(LoginOutResponse loginOutResponse) {
                // 关闭 mqtt服务
                mView.getContext().stopService(new Intent(mView.getContext(), MQTTService.class));
            }
        }));
    }

    public void loadUserInfo() {

        userModel.getUserInfo(new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<UserInfoResponse>() {
            @Override
            public void onNext(UserInfoResponse userInfoResponse) {
                // Only the farm name is taken from the user info response.
                mView.setFarmName(userInfoResponse.getUserInfoBean().getFarmName());
            }
        }));
    }
}

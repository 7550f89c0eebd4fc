/*
 * Supplies the user-info screen. It fetches user info through UserModel's subscriber-based call
 * and hands the bean to the view in onNext. It also returns the stored login info on demand.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.LoginInfoBean;
import com.ixvetia.wisefarm.bean.response.UserInfoResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.UserModel;
import com.ixvetia.wisefarm.ui.view.IUserInfoView;

public class UserInfoViewModel {

    private IUserInfoView mView;
    private UserModel userModel;

    public UserInfoViewModel(IUserInfoView mView) {
        this.mView = mView;
        userModel = new UserModel(mView.getContext());
    }

    public void loadUserInfoData() {
        userModel.getUserInfo(new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<UserInfoResponse>() {
            @Override
            public void onNext(UserInfoResponse userInfoResponse) {
                mView.setUserInfoData(userInfoResponse.getUserInfoBean());
            }
        }));
    }
    /**
     * Reads the stored login info directly, unlike loadUserInfoData, which answers through a
     * callback.
     */
    public LoginInfoBean getLoginInfo() {
        return userModel.getLoginInfo();
    }
}

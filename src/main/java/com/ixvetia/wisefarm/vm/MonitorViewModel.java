/*
 * Fetches the user's info through a UserModel built from the view's context and puts the farm name
 * from the reply into the view. The view is kept for the object's lifetime and serves as both the
 * context source and the display target.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.response.UserInfoResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.UserModel;
import com.ixvetia.wisefarm.ui.view.IMonitorView;

public class MonitorViewModel {


    private IMonitorView mView;

    private UserModel userModel;

    public MonitorViewModel(IMonitorView iMonitorView) {
        mView = iMonitorView;
        userModel = new UserModel(mView.getContext());
    }

    public void loadFarmName() {
        userModel.getUserInfo(new WFSimpleSubscriber<UserInfoResponse>(mView.getContext(), new SubscriberOnNextListener<UserInfoResponse>() {
            @Override
            public void onNext(UserInfoResponse response) {
                mView.setFarmName(response.getUserInfoBean().getFarmName());
            }
        }));
    }


}

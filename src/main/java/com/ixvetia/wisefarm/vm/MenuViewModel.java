/*
 * Loads the signed-in user's info and shows the real name in the sidebar header of IMenuView.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.response.UserInfoResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.UserModel;
import com.ixvetia.wisefarm.ui.view.IMenuView;

public class MenuViewModel {
    private IMenuView mView;
    private UserModel userModel;

    public MenuViewModel(IMenuView mView) {
        this.mView = mView;
        this.userModel = new UserModel(mView.getContext());
    }

    /**
     * Uses WFSimpleSubscriber with no error listener, so on a failed request nothing here updates
     * the header.
     */
    public void loadSidebarHeaderData() {
        userModel.getUserInfo(new WFSimpleSubscriber<UserInfoResponse>(mView.getContext(), new SubscriberOnNextListener<UserInfoResponse>() {
            @Override
            public void onNext(UserInfoResponse response) {
                mView.setSidebarHeader(response.getUserInfoBean().getRealName());
            }
        }));
    }
}

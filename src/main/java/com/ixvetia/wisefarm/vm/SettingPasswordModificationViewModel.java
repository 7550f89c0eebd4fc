/*
 * Checks the three password fields from the view and, when they pass, sends a change-password
 * request through UserModel. The checks run in order and stop at the first failure, so only one
 * toast is shown. The request is built only after every check passes. On success the view shows a
 * confirmation toast and closes through onBackPressed.
 */
package com.ixvetia.wisefarm.vm;

import android.text.TextUtils;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.request.ChangePwdRequest;
import com.ixvetia.wisefarm.bean.response.ChangePwdResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.UserModel;
import com.ixvetia.wisefarm.ui.view.ISettingPasswordModificationView;

public class SettingPasswordModificationViewModel {

    private ISettingPasswordModificationView mView;
    private UserModel userModel;

    public SettingPasswordModificationViewModel(ISettingPasswordModificationView mView) {
        this.mView = mView;
        userModel = new UserModel(mView.getContext());
    }

    public void changePwd() {
        String oldPwd = mView.getOldPassword();
        String newPwd = mView.getNewPassword();
        String conPwd = mView.getConfirmNewPassword();
        if (TextUtils.isEmpty(oldPwd)) {
            mView.showToastMsg("旧密码不能为空");
        } else if (TextUtils.isEmpty(newPwd)) {
            mView.showToastMsg("新密码不能为空");
        } else if (TextUtils.isEmpty(conPwd)) {
            mView.showToastMsg("确认密码不能为空");
        } else if (!TextUtils.equals(conPwd, newPwd)) {
            // Only the confirmation and the new password are compared, so nothing here stops the
            // new password from matching the old one.
            mView.showToastMsg("请确认两次输入密码相同");
        } else {
            ChangePwdRequest request = new ChangePwdRequest();
            request.setOldPassword(oldPwd);
            request.setNewPassword(newPwd);
            // The confirmation is sent as well, so the request carries all three fields even
            // though they were already compared here.
            request.setConfirmNewPassword(conPwd);

            userModel.changePwd(request, new WFSimpleSubscriber<ChangePwdResponse>(mView.getContext(), new SubscriberOnNextListener<ChangePwdResponse>() {
                @Override
                public void onNext(ChangePwdResponse changePwdResponse) {
                    mView.showToastMsg("修改成功");
                    mView.onBackPressed();
                }
            })

            );
        }
    }
}

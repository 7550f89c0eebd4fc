/*
 * Loads and saves the do-not-disturb settings for the logged-in user through SettingModel, keyed
 * by the user id from UserModel's stored login info. Loading fills the view from a
 * MsgConfig.ConfigObj, using a loading subscriber tied to the view's root view. Saving first
 * checks the time window, then copies every field from the view into a new ConfigObj and reports
 * the Boolean result.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.LoginInfoBean;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.SettingModel;
import com.ixvetia.wisefarm.model.UserModel;
import com.ixvetia.wisefarm.ui.view.ISettingUndisturbSetView;
import com.ixvetia.wisefarm.utils.MsgConfig;

public class SettingUndisturbSetViewModel {

    private ISettingUndisturbSetView mView;
    private SettingModel settingModel;
    private UserModel userModel;

    public SettingUndisturbSetViewModel(ISettingUndisturbSetView mView) {
        this.mView = mView;
        settingModel = new SettingModel(mView.getContext());
        userModel = new UserModel(mView.getContext());
    }

    public void loadUndisturbConfigData() {
        // Stored login info is needed here, because its user id keys the request.
        LoginInfoBean bean = userModel.getLoginInfo();
        settingModel.getUndisturbConfigData(bean.getUserId(), new WFLoadingSubscriber<>(mView.getContext(), mView.getRootView(), new SubscriberOnNextListener<MsgConfig.ConfigObj>() {
            @Override
            public void onNext(MsgConfig.ConfigObj config) {
                mView.setViewData(config);
            }
        }));
    }

    public void setUndisturbConfigData() {

        // Times are packed as hour*100+minute so they compare as plain integers: 08:30 gives 830
        // and 17:05 gives 1705. Equal times are refused, and so is a window such as 22:00 to 06:00
        // (2200 against 600), so the window must end later on the same day.
        int start = mView.getStartHour() * 100 + mView.getStartMinute();
        int end = mView.getEndHour() * 100 + mView.getEndMinute();
        if (end <= start) {
            mView.showToastMsg("结束时间必须大于开始时间");
        } else {
            LoginInfoBean bean = userModel.getLoginInfo();
            MsgConfig.ConfigObj configData = new MsgConfig.ConfigObj();
            configData.setReceiveMsg(mView.isReceiveMsg());
            configData.setStartHour(mView.getStartHour());
            configData.setStartMinute(mView.getStartMinute());
            configData.setEndHour(mView.getEndHour());
            configData.setEndMinute(mView.getEndMinute());
            configData.setShowNav(mView.isShowNav());

            settingModel.setUndisturbConfigData(bean.getUserId(), configData, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<Boolean>() {
                        @Override
                        public void onNext(Boolean saved) {
                            // A false result keeps the screen open with a failure toast instead of
                            // closing it.
                            if (saved) {
                                mView.showToastMsg("设置成功");
                                mView.onBackPressed();
                            } else {
                                mView.showToastMsg("设置失败");
                            }
                        }
                    }
            ));
        }
    }
}

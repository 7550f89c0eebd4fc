/*
 * Handles account actions: login, logout, password change and fetching the current user go to the
 * server through the inherited api, while the logged-in user's info is kept locally as JSON in
 * ACache. Each remote call maps the api observable through HttpMethods.HttpResultFunc and passes
 * it with the caller's Subscriber to HttpMethods.toSubscribe. getLoginInfo and setLoginInfo share
 * one cache key, so whatever setLoginInfo stores is what getLoginInfo reads back.
 */
package com.ixvetia.wisefarm.model;

import android.content.Context;
import android.text.TextUtils;

import com.ixvetia.viewlibrary.http.HttpMethods;
import com.ixvetia.wisefarm.bean.LoginInfoBean;
import com.ixvetia.wisefarm.bean.request.ChangePwdRequest;
import com.ixvetia.wisefarm.bean.request.LoginRequest;
import com.ixvetia.wisefarm.bean.response.ChangePwdResponse;
import com.ixvetia.wisefarm.bean.response.LoginOutResponse;
import com.ixvetia.wisefarm.bean.response.LoginResponse;
import com.ixvetia.wisefarm.bean.response.UserInfoResponse;
import com.ixvetia.wisefarm.utils.ACache;
import com.google.gson.Gson;

import rx.Observable;
import rx.Subscriber;

public class UserModel extends BaseModel {

    private final String USER_INFO_CACHE_KEY = "user_info";

    private ACache mCache;

    public UserModel(Context context) {
        super(context);
        mCache = ACache.get(context);
    }

    public void login(LoginRequest loginRequest, Subscriber<LoginResponse> subscriber) {
        Observable<LoginResponse> observable = api.login(loginRequest.getUserAccount(), loginRequest.getPassword())
                .map(new HttpMethods.HttpResultFunc<LoginResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    public void loginOut(Subscriber<LoginOutResponse> subscriber) {
        Observable<LoginOutResponse> observable = api.loginOut().map(new HttpMethods.HttpResultFunc<LoginOutResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    public void changePwd(ChangePwdRequest reqData, Subscriber<ChangePwdResponse> subscriber) {
        Observable<ChangePwdResponse> observable = api.changePwd(reqData.getOldPassword(), reqData.getNewPassword(), reqData.getConfirmNewPassword())
                .map(new HttpMethods.HttpResultFunc<ChangePwdResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    public LoginInfoBean getLoginInfo() {
        String json = mCache.getAsString(USER_INFO_CACHE_KEY);
        // A missing entry and the empty string written by setLoginInfo(null) both end here as
        // null, so a cleared login and one never set look the same to callers.
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, LoginInfoBean.class);
        }
        return null;
    }

    public void setLoginInfo(LoginInfoBean loginInfoBean) {
        if (loginInfoBean != null) {
            String json = new Gson().toJson(loginInfoBean);
            // The lifetime argument is 86,400, that is 24 × 60 × 60, the number of seconds in a
            // day.
            mCache.put(USER_INFO_CACHE_KEY, json, 24 * 60 * 60);
        } else {
            // Clearing stores an empty string under the key rather than removing it; getLoginInfo
            // treats that as no user.
            mCache.put(USER_INFO_CACHE_KEY, "", 24 * 60 * 60);
        }
    }

    /**
     * 获取当前用户信息
     * @param subscriber
     */
    public void getUserInfo(Subscriber<UserInfoResponse> subscriber) {
        Observable<UserInfoResponse> observable = api.getUserInfo().map(new HttpMethods.HttpResultFunc<UserInfoResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }
}

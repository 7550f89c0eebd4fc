/*
 * Picks the first screen at start-up from whether UserModel holds login info. When it does, the
 * menu screen opens and the MQTT service is started with two extras: the session cookie value as
 * the client id, and the user id.
 */
package com.ixvetia.wisefarm.vm;

import android.content.Intent;
import android.text.TextUtils;

import com.ixvetia.viewlibrary.http.cookie.PersistentCookieStore;
import com.ixvetia.wisefarm.model.UserModel;
import com.ixvetia.wisefarm.service.MQTTService;
import com.ixvetia.wisefarm.ui.view.ISplashView;

import okhttp3.Cookie;

public class SplashViewModel {

    private UserModel userModel;
    private ISplashView mView;

    public SplashViewModel(ISplashView mView) {
        this.mView = mView;
        userModel = new UserModel(mView.getContext());
    }

    public void isLogin() {
        if (userModel.getLoginInfo() == null) {
            mView.moveToLoginView();
        } else {
            mView.moveToMenuView();
            // 启动mqtt服务
            PersistentCookieStore persistentCookieStore = new PersistentCookieStore(mView.getContext());
            String clientId = "";
            // Every stored cookie is scanned, and the value of the last one named JSESSIONID is
            // kept; if none matches, clientId keeps its initial value.
            for (Cookie cookie:persistentCookieStore.getCookies()) {
                if (TextUtils.equals("JSESSIONID", cookie.name())) {
                    clientId = cookie.value();
                }
            }
            Intent intentService = new Intent(mView.getContext(), MQTTService.class);
            intentService.putExtra("clientId", clientId);
            intentService.putExtra("userId", userModel.getLoginInfo().getUserId());
            mView.getContext().startService(intentService);
        }
    }
}

/*
 * Validates the login form and sends the login request behind a progress dialog. On success it
 * navigates to the menu, stores the login info and permissions, and writes the default message
 * config for the user. It then starts MQTTService with a session id read from the persisted cookie
 * store, after the server time has been written into the static MQTT_TIME.
 */
package com.ixvetia.wisefarm.vm;

import android.content.Intent;
import android.text.TextUtils;

import com.ixvetia.viewlibrary.http.cookie.PersistentCookieStore;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.request.LoginRequest;
import com.ixvetia.wisefarm.bean.response.LoginResponse;
import com.ixvetia.wisefarm.http.WFProgressSubscriber;
import com.ixvetia.wisefarm.model.UserModel;
import com.ixvetia.wisefarm.service.MQTTService;
import com.ixvetia.wisefarm.ui.view.ILoginView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.MsgConfig;
import com.ixvetia.wisefarm.utils.PermissionsContext;

import java.sql.Timestamp;
import java.util.List;

import okhttp3.Cookie;

public class LoginViewModel {
    private ILoginView mView;
    private UserModel userModel;

    public LoginViewModel(ILoginView mView) {
        this.mView = mView;
        this.userModel = new UserModel(mView.getContext());
    }

    public void login() {
        String userAccount = mView.getUserName();
        String password = mView.getUserPassword();

        // If either field is null or empty, its own toast is shown and the method returns before
        // any request is built. The account is checked first, so when both fields are empty only
        // the phone prompt appears.
        if (null == userAccount || userAccount.length() == 0) {
            mView.showToastMsg(R.string.msg_please_input_phone);
            return;
        } else if (null == password || password.length() == 0) {
            mView.showToastMsg(R.string.msg_please_input_password);
            return;
        }

        LoginRequest request = new LoginRequest();
        request.setUserAccount(userAccount);
        request.setPassword(password);

        userModel.login(request, new WFProgressSubscriber<LoginResponse>(mView.getContext(), mView.getContext().getString(R.string.logging),
                new SubscriberOnNextListener<LoginResponse>() {
                    @Override
                    public void onNext(LoginResponse logInResponse) {
                        // Navigation is requested before the login info, permissions and config
                        // are stored, and the rest of this callback still runs afterwards.
                        mView.moveToMenuView();

                        userModel.setLoginInfo(logInResponse.getLoginInfoBean());
                        PermissionsContext.getInstance().setPermissions(logInResponse.getPermissions());

                        MsgConfig.writeDefaultConfig(mView.getContext(),logInResponse.getLoginInfoBean().getUserId());

                        // The session id is read back from the persisted cookies. Only a cookie
                        // named JSESSIONID whose domain equals Constants.HOST counts, and if
                        // several match, the last one in the list wins.
                        PersistentCookieStore cookieStore = new PersistentCookieStore(mView.getContext());
                        List<Cookie> cookies = cookieStore.getCookies();
                        String sessionId = "";
                        for (Cookie cookie : cookies) {
                            if (TextUtils.equals("JSESSIONID",cookie.name()) && TextUtils.equals(Constants.HOST,cookie.domain())) {
                                sessionId = cookie.value();
                            }
                        }


                        // Timestamp.valueOf parses the JDBC escape format yyyy-mm-dd hh:mm:ss[.f],
                        // and getTime gives epoch milliseconds. This value is assigned to the
                        // static MQTT_TIME before the service is started.
                        Timestamp time = Timestamp.valueOf(logInResponse.getLoginInfoBean().getServerTimestamp());
                        if (null != time) {
                            MQTTService.MQTT_TIME = time.getTime();
                        }

                        // The service receives the cookie session id as the clientId extra and the
                        // user id as the userId extra.
                        Intent mqttServiceIntent = new Intent(mView.getContext(), MQTTService.class);
                        mqttServiceIntent.putExtra("clientId",sessionId);
                        mqttServiceIntent.putExtra("userId",logInResponse.getLoginInfoBean().getUserId());
                        mView.getContext().startService(mqttServiceIntent);
                    }
                }));
    }
}

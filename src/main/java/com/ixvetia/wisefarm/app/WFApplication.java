/*
 * Builds the app's one HTTP API client when the process starts, then initialises
 * PermissionsContext with this application. Callers read the client through getApi, which returns
 * null until onCreate has run.
 */
package com.ixvetia.wisefarm.app;

import android.app.Application;

import com.ixvetia.viewlibrary.http.HttpMethods;
import com.ixvetia.viewlibrary.http.cookie.CookieManger;
import com.ixvetia.viewlibrary.http.interceptor.BaseInterceptor;
import com.ixvetia.wisefarm.http.Api;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.PermissionsContext;

import java.util.HashMap;

public class WFApplication extends Application {
    /**
     * Created once in onCreate and kept for the life of the process.
     */
    private Api api;

    @Override
    public void onCreate() {
        super.onCreate();

        // The base URL is Constants.HOST on port 8080 with the path api/app/. The interceptor gets
        // an empty header map and the cookie jar is a CookieManger built on this context.
        // createApi ends the chain and yields the Api implementation.
        api = HttpMethods.getInstance()
                .baseUrl("http://" + Constants.HOST + ":8080/api/app/")
                .addInterceptor(new BaseInterceptor(new HashMap<String, String>()))
                .setCookieJar(new CookieManger(this))
                .createApi(Api.class);

        PermissionsContext.init(this);

    }

    public Api getApi() {
        return api;
    }
}

/*
 * Connects OkHttp's cookie callbacks to a PersistentCookieStore: cookies from each response are
 * stored, and each request gets the stored cookies that match its URL.
 */
package com.ixvetia.viewlibrary.http.cookie;

import android.content.Context;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp cookie jar backed by a PersistentCookieStore, so cookies outlive the process.
 */
public class CookieManger implements CookieJar {
    private PersistentCookieStore cookieStore;

    public CookieManger(Context context) {
        cookieStore = new PersistentCookieStore(context);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // The response URL is not used: each cookie's own domain decides where it is filed.
        for (Cookie cookie : cookies) {
            cookieStore.add(cookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }
}

/*
 * Keeps cookies in memory grouped by domain and mirrors each group to SharedPreferences as a set
 * of strings. The constructor rebuilds the groups from all saved entries, add changes one domain
 * and rewrites its saved set, and get and getCookies read only the memory map. The three public
 * methods lock on the instance.
 */
package com.ixvetia.viewlibrary.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in SharedPreferences, one entry per cookie domain holding the cookies in their
 * Set-Cookie form; every new instance loads them. Expired cookies are dropped.
 */
public class PersistentCookieStore {
    private static final String COOKIE_PREFS = "cookie_prefs";

    /**
     * domain -> (name + path -> cookie)
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            String domain = entry.getKey();
            // Cookie.parse needs a URL; using the domain as host lets a saved cookie's domain
            // match it, and a string that parse rejects comes back null and is skipped.
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(domain).build();
            Map<String, Cookie> domainCookies = new HashMap<>();
            for (String setCookie : (Set<String>) entry.getValue()) {
                Cookie cookie = Cookie.parse(url, setCookie);
                if (cookie != null && !isExpired(cookie)) {
                    domainCookies.put(cookieToken(cookie), cookie);
                }
            }
            // Expired cookies are left out of memory but stay in the preferences until the next
            // add for that domain rewrites its set.
            cookies.put(domain, domainCookies);
        }
    }

    public synchronized void add(Cookie cookie) {
        Map<String, Cookie> domainCookies = cookies.get(cookie.domain());
        if (domainCookies == null) {
            domainCookies = new HashMap<>();
            cookies.put(cookie.domain(), domainCookies);
        }
        if (isExpired(cookie)) {
            // A cookie that arrives already expired deletes the stored one with the same name and
            // path, which is how servers remove a cookie.
            domainCookies.remove(cookieToken(cookie));
        } else {
            domainCookies.put(cookieToken(cookie), cookie);
        }
        // The domain's whole group is rewritten, not only the changed cookie; toString gives the
        // Set-Cookie form that the constructor parses back.
        Set<String> saved = new HashSet<>();
        for (Cookie c : domainCookies.values()) {
            saved.add(c.toString());
        }
        cookiePrefs.edit().putStringSet(cookie.domain(), saved).apply();
    }

    /**
     * The cookies to send to url.
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : getCookies()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    public synchronized List<Cookie> getCookies() {
        List<Cookie> result = new ArrayList<>();
        for (Map<String, Cookie> domainCookies : cookies.values()) {
            for (Cookie cookie : domainCookies.values()) {
                // Expiry is checked again on every read, because cookies can expire after they
                // were loaded or added.
                if (!isExpired(cookie)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static String cookieToken(Cookie cookie) {
        // Name and path identify a cookie within a domain: sid on / gives sid@/, so a second sid
        // on / replaces it, while sid on /api is kept beside it.
        return cookie.name() + "@" + cookie.path();
    }
}

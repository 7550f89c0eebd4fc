/*
 * Checks that cookies saved through CookieManger are written where a newly created
 * PersistentCookieStore reads them. It also checks that a fresh CookieManger sends them back for
 * the same host but not for another.
 */
package com.ixvetia.viewlibrary.http.cookie;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistentCookieStoreTest {

    @Test
    public void cookieSavedByTheJarIsSeenByANewStoreAndSentAgain() {
        Context context = RuntimeEnvironment.getApplication();
        HttpUrl login = HttpUrl.parse("http://127.0.0.11:8080/api/app/login");
        // The second cookie has Max-Age=0, so it is already expired; the single stored cookie
        // asserted below shows it was dropped.
        new CookieManger(context).saveFromResponse(login, Arrays.asList(
                Cookie.parse(login, "JSESSIONID=abc123; Path=/"),
                Cookie.parse(login, "old=x; Max-Age=0; Path=/")));

        List<Cookie> cookies = new PersistentCookieStore(context).getCookies();
        assertEquals(1, cookies.size());
        assertEquals("JSESSIONID", cookies.get(0).name());
        assertEquals("abc123", cookies.get(0).value());
        assertEquals("127.0.0.11", cookies.get(0).domain());

        List<Cookie> sent = new CookieManger(context)
                .loadForRequest(HttpUrl.parse("http://127.0.0.11:8080/api/app/home"));
        assertEquals(1, sent.size());
        assertEquals("abc123", sent.get(0).value());
        // A different host gets no cookies, since the stored cookie's domain is the login host.
        assertEquals(0, new CookieManger(context).loadForRequest(HttpUrl.parse("http://127.0.0.12:8080/")).size());
    }
}

/*
 * Tests that HttpMethods.HttpResultFunc maps a WFHttpResult by its result code, and that
 * HttpMethods.toSubscribe delivers the outcome on the main thread. The deliver helper wraps one
 * result in an Observable, subscribes, records either the data or the error, and runs the main
 * looper through Looping.until until something arrives. Code 200 gives the data, 401 gives an
 * UnauthorizedException, and the other codes tried give an ApiException.
 */
package com.ixvetia.viewlibrary.http;

import android.app.Application;
import android.os.Looper;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.bean.WFHttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A server result mapped by HttpResultFunc and delivered by toSubscribe on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpResultFuncTest {

    private Object deliver(int resultCode, String message, String data) {
        WFHttpResult<String> result = new WFHttpResult<>();
        result.setResultCode(resultCode);
        result.setMessage(message);
        result.setData(data);
        // Results land here from onNext or onError; Looping.until checks this list while it keeps
        // running the main looper, so callbacks posted to it are delivered.
        final List<Object> got = new ArrayList<>();
        HttpMethods.toSubscribe(Observable.just(result).map(new HttpMethods.HttpResultFunc<String>()),
                new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        assertTrue(Looper.getMainLooper().isCurrentThread());
                        got.add(e);
                    }

                    @Override
                    public void onNext(String s) {
                        assertTrue(Looper.getMainLooper().isCurrentThread());
                        got.add(s);
                    }
                });
        Looping.until(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void code200GivesTheData() {
        assertEquals("farm data", deliver(200, "ok", "farm data"));
    }

    @Test
    public void code401GivesUnauthorizedException() {
        // The server message is carried through as the exception message.
        Object e = deliver(401, "登录已过期", null);
        assertTrue(e instanceof UnauthorizedException);
        assertEquals("登录已过期", ((Throwable) e).getMessage());
    }

    @Test
    public void otherCodesGiveApiException() {
        Object e = deliver(500, "设备离线", null);
        assertTrue(e instanceof ApiException);
        assertFalse(e instanceof UnauthorizedException);
        assertEquals("设备离线", ((Throwable) e).getMessage());

        // With a null message the exception carries a fixed default text, so a 302 still yields a
        // readable message.
        e = deliver(302, null, null);
        assertTrue(e instanceof ApiException);
        assertFalse(e instanceof UnauthorizedException);
        assertEquals("未知错误", ((Throwable) e).getMessage());
    }
}

/*
 * Holds one process-wide configuration (base URL, interceptors, cookie jar) and builds Retrofit
 * service proxies from it. The setters only record values; createApi reads them when it runs and
 * builds a new OkHttpClient with the interceptors in the order they were added and the cookie jar
 * if one is set. Configuration therefore has to come before createApi, and later changes affect
 * only later calls. Responses are parsed with Gson and calls are returned as RxJava Observables,
 * which toSubscribe and HttpResultFunc help to run and unwrap.
 */
package com.ixvetia.viewlibrary.http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit API: set baseUrl, interceptors and cookie jar, then createApi.
 */
public class HttpMethods {

    private String baseUrl;
    /**
     * This list only grows, so adding the same interceptor twice runs it twice on every request.
     */
    private List<Interceptor> interceptors = new ArrayList<>();
    private CookieJar cookieJar;

    private HttpMethods() {
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call through the holder class, whose initialisation the
         * JVM runs only once.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public HttpMethods baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpMethods addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public HttpMethods setCookieJar(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
        return this;
    }

    public <T> T createApi(Class<T> service) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * Request on the io thread, results delivered on the main thread.
     */
    public static <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unwraps a result: its data, or its error thrown so that it reaches the subscriber's onError.
     */
    public static class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

        @Override
        public T call(HttpResult<T> httpResult) {
            // throwError is checked first, and returnData is called only when it gives null, so a
            // failed result never yields a value.
            ApiException e = httpResult.throwError();
            if (e != null) {
                throw e;
            }
            return httpResult.returnData();
        }
    }
}

/*
 * Exposes the per-user do-not-disturb settings, stored through MsgConfig, as RxJava 1 observables
 * so callers consume them the same way as network results. Each method wraps one synchronous
 * MsgConfig call in Observable.create and hands it to HttpMethods.toSubscribe together with the
 * caller's Subscriber.
 */
package com.ixvetia.wisefarm.model;

import android.content.Context;

import com.ixvetia.viewlibrary.http.HttpMethods;
import com.ixvetia.wisefarm.utils.MsgConfig;

import rx.Observable;
import rx.Subscriber;

public class SettingModel extends BaseModel {

    /**
     * Kept so the anonymous OnSubscribe bodies can pass a Context to MsgConfig when they run.
     */
    private Context context;

    public SettingModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 得到免打扰设置值
     * @param userId
     * @param subscriber
     */
    public void getUndisturbConfigData(String userId, Subscriber<MsgConfig.ConfigObj> subscriber) {
        // Nothing runs until toSubscribe subscribes; then it emits exactly one ConfigObj and
        // completes.
        Observable<MsgConfig.ConfigObj> observable = Observable.create(new Observable.OnSubscribe<MsgConfig.ConfigObj>() {
            @Override
            public void call(Subscriber<? super MsgConfig.ConfigObj> subscriber) {
                subscriber.onNext(MsgConfig.readConfig(context, userId));
                subscriber.onCompleted();
            }
        });
        HttpMethods.toSubscribe(observable, subscriber);
    }

    /**
     * 设置免打扰设置值
     * @param userId
     * @param configData
     * @param subscriber
     */
    public void setUndisturbConfigData(String userId, MsgConfig.ConfigObj configData, Subscriber<Boolean> subscriber) {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Emits the Boolean returned by writeConfig as the single value, then completes.
                subscriber.onNext(MsgConfig.writeConfig(context, userId, configData));
                subscriber.onCompleted();
            }
        });
        HttpMethods.toSubscribe(observable, subscriber);
    }
}

/*
 * Supplies the monitor screens with area data, sensor category data and a video list, and sends
 * control commands to sensors. Three methods call the shared Api and map the result through
 * HttpMethods.HttpResultFunc. The video list makes no Api call and builds its data locally. All
 * four hand their observable to HttpMethods.toSubscribe with the caller's Subscriber.
 */
package com.ixvetia.wisefarm.model;

import android.content.Context;

import com.ixvetia.viewlibrary.http.HttpMethods;
import com.ixvetia.wisefarm.bean.request.MonitorSenserCommandRequest;
import com.ixvetia.wisefarm.bean.response.MonitorAreaListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorSenserCommandResponse;
import com.ixvetia.wisefarm.bean.response.MonitorTypeListResponse;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MonitorModel extends BaseModel {

    public MonitorModel(Context context){
        super(context);
    }

    /** 获取到各区域数据列表 */
    public void getAreaMonitorListData(Subscriber<MonitorAreaListResponse> subscriber) {
        Observable<MonitorAreaListResponse> observable = api.getMonitorAreaList()
                .map(new HttpMethods.HttpResultFunc<MonitorAreaListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    /** 获取视频监控列表 */
    public void getVideoMonitorListData(Subscriber<List<String>> subscriber) {

        // Observable.create runs this body again for each subscription, so every subscriber gets
        // one list followed by completion, and no error path exists.
        Observable<List<String>> observable = Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // The 18 names repeat, and the duplicates are kept as they are in the emitted
                // list.
                String[] names = new String[] { "东区1", "草莓区西瓜区阿凡达啊非常到达大事发生发送发放", "东区3", "东区4", "草莓区西瓜区阿凡达啊非常到达大事发生发送发放", "东区6", "东区1",
                        "草莓区西瓜区阿凡达啊非常到达大事发生发送发放", "东区3", "东区4", "草莓区西瓜区阿凡达啊非常到达大事发生发送发放", "东区6", "东区1", "草莓区西瓜区阿凡达啊非常到达大事发生发送发放", "东区3", "东区4",
                        "草莓区西瓜区阿凡达啊非常到达大事发生发送发放", "东区6" };
                // Arrays.asList returns a fixed-size list backed by the array, so a subscriber
                // that tries to add or remove items gets UnsupportedOperationException.
                subscriber.onNext(Arrays.asList(names));
                subscriber.onCompleted();
            }
        });

        // Goes through the same toSubscribe as the network calls, so the subscriber is wired up
        // the same way even without an Api call.
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取到传感器数据分类信息列表
    public void getCategoryMonitorListData(Subscriber<MonitorTypeListResponse> subscriber) {
        Observable<MonitorTypeListResponse> observable = api.getMonitorTypeList()
                .map(new HttpMethods.HttpResultFunc<MonitorTypeListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 控制传感器
    public void setMonitorSenserCommand(MonitorSenserCommandRequest request, Subscriber<MonitorSenserCommandResponse> subscriber) {
        // The five command fields are passed by position: sensor id, sensor name, device id,
        // address, then action.
        Observable<MonitorSenserCommandResponse> observable = api.setMonitorSenserCommand(
                request.getSenserId(),
                request.getSenserName(),
                request.getDeviceId(),
                request.getRedAddr(),
                request.getAction())
                .map(new HttpMethods.HttpResultFunc<MonitorSenserCommandResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

}

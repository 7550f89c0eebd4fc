/*
 * Fetches the farm list and switches the current farm through the shared Api. Each method maps the
 * response through HttpMethods.HttpResultFunc and passes it, with the caller's Subscriber, to
 * HttpMethods.toSubscribe, so the result arrives only through that subscriber.
 */
package com.ixvetia.wisefarm.model;

import android.content.Context;

import com.ixvetia.viewlibrary.http.HttpMethods;
import com.ixvetia.wisefarm.bean.request.SwitchFarmRequest;
import com.ixvetia.wisefarm.bean.response.FarmListResponse;
import com.ixvetia.wisefarm.bean.response.SwitchFarmResponse;

import rx.Observable;
import rx.Subscriber;

public class FarmModel extends BaseModel {

    public FarmModel(Context context){
        super(context);
    }

    // 获取大棚列表
    public void getFarmList(Subscriber<FarmListResponse> subscriber) {
        Observable<FarmListResponse> observable = api.getFarmList().map(new HttpMethods.HttpResultFunc<FarmListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 切换当前所处大棚
    public void switchFarm(SwitchFarmRequest request, Subscriber<SwitchFarmResponse> subscriber) {
        // Only the farm id is read from the request, and this model keeps no record of which farm
        // is current.
        Observable<SwitchFarmResponse> observable = api.switchFarm(request.getFarmId()).map(new HttpMethods.HttpResultFunc<SwitchFarmResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

}

/*
 * Wraps two alarm endpoints of the shared Api. Each method builds the request observable, maps it
 * through HttpMethods.HttpResultFunc, and hands it with the caller's Subscriber to
 * HttpMethods.toSubscribe. Results therefore reach the caller only through that subscriber, and
 * nothing is returned or kept here.
 */
package com.ixvetia.wisefarm.model;

import android.content.Context;

import com.ixvetia.viewlibrary.http.HttpMethods;
import com.ixvetia.wisefarm.bean.request.AlarmListRequest;
import com.ixvetia.wisefarm.bean.response.AlarmCountResponse;
import com.ixvetia.wisefarm.bean.response.AlarmListResponse;

import rx.Observable;
import rx.Subscriber;

public class AlarmMessageModel extends BaseModel {

    public AlarmMessageModel(Context context) {
        super(context);
    }

    /** 获取报警历史列表 */
    public void getAlarmList(AlarmListRequest request, Subscriber<AlarmListResponse> subscriber) {
        // Only the page number and paging id from the request are sent, and a null request throws
        // here before any call is made.
        Observable<AlarmListResponse> observable = api.getAlarmList(request.getRequestPage(), request.getPagingId())
                .map(new HttpMethods.HttpResultFunc<AlarmListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    /** 获取报警数量 */
    public void getAlarmCount(Subscriber<AlarmCountResponse> subscriber) {
        Observable<AlarmCountResponse> observable = api.getAlarmCount().map(new HttpMethods.HttpResultFunc<AlarmCountResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

}

/*
 * Fetches sensors of one type within an area for the category screen. The call maps the Api result
 * through HttpMethods.HttpResultFunc and subscribes the caller's Subscriber via
 * HttpMethods.toSubscribe.
 */
package com.ixvetia.wisefarm.model;

import android.content.Context;

import com.ixvetia.viewlibrary.http.HttpMethods;
import com.ixvetia.wisefarm.bean.request.MonitorSameTypeSensorListRequest;
import com.ixvetia.wisefarm.bean.response.MonitorSameTypeSensorListResponse;

import rx.Observable;
import rx.Subscriber;

public class MonitorCategoryModel extends BaseModel {

    public MonitorCategoryModel(Context context){
        super(context);
    }

    /** 获取同类型传感器数据列表 */
    public void getSameTypeSensorListData(MonitorSameTypeSensorListRequest request, Subscriber<MonitorSameTypeSensorListResponse> subscriber) {
        // The arguments and their order are the same as in
        // MonitorAreaModel.getSameTypeSensorListData.
        Observable<MonitorSameTypeSensorListResponse> observable = api.getMonitorSameTypeSensorList(
                request.getAreaId(),
                request.getSenserTypeId(),
                request.getSenserValueType())
                .map(new HttpMethods.HttpResultFunc<MonitorSameTypeSensorListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

}

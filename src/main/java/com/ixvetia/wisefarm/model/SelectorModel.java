/*
 * Loads the option lists for the selector: areas, sensor types, strategies and facility types.
 * Every method takes only a Subscriber and calls a parameterless Api endpoint. It maps the result
 * through HttpMethods.HttpResultFunc and subscribes through HttpMethods.toSubscribe. Nothing is
 * stored here, so each call fetches the list again.
 */
package com.ixvetia.wisefarm.model;

import android.content.Context;

import com.ixvetia.viewlibrary.http.HttpMethods;
import com.ixvetia.wisefarm.bean.response.SelectAreaListResponse;
import com.ixvetia.wisefarm.bean.response.SelectFacilityTypeListResponse;
import com.ixvetia.wisefarm.bean.response.SelectSenserTypeListResponse;
import com.ixvetia.wisefarm.bean.response.SelectStratrgyListResponse;

import rx.Observable;
import rx.Subscriber;

public class SelectorModel extends BaseModel {

    public SelectorModel(Context context){ super(context);}

    // 获取区域列表
    public void getAreaListData(Subscriber<SelectAreaListResponse> subscriber) {
        // Needs no request, so it returns the same area list no matter which screen asks for it.
        Observable<SelectAreaListResponse> observable = api.getSelectAreaList().map(new HttpMethods.HttpResultFunc<SelectAreaListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取传感器类型列表
    public void getSenserTypeList(Subscriber<SelectSenserTypeListResponse> subscriber) {
        // Follows the same shape as the area list, using only the sensor type endpoint.
        Observable<SelectSenserTypeListResponse> observable = api.getSelectSenserTypeList().map(new HttpMethods.HttpResultFunc<SelectSenserTypeListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取策略列表
    public void getStrategyList(Subscriber<SelectStratrgyListResponse> subscriber) {
        // Fetches the strategy options without paging, unlike the paged strategy lists in
        // PolicyModel.
        Observable<SelectStratrgyListResponse> observable = api.getSelectStratrgyList().map(new HttpMethods.HttpResultFunc<SelectStratrgyListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取设备类型列表
    public void getFacilityTypeList(Subscriber<SelectFacilityTypeListResponse> subscriber) {
        // Also unpaged; the facility type options arrive in one response.
        Observable<SelectFacilityTypeListResponse> observable = api.getSelectFacilityTypeList().map(new HttpMethods.HttpResultFunc<SelectFacilityTypeListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

}

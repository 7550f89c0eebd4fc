/*
 * Serves one monitoring area's screens: its parameter list, a device's details, same-type sensors,
 * and paged lists of gateways, valves and virtual points. Every method follows the same three
 * steps. It reads the needed request fields, calls the matching Api endpoint, and maps the result
 * through HttpMethods.HttpResultFunc. It then passes the observable and the caller's Subscriber to
 * HttpMethods.toSubscribe. No state is shared between calls apart from the inherited api, so the
 * methods can be called in any order and each delivers only to its own subscriber.
 */
package com.ixvetia.wisefarm.model;

import android.content.Context;

import com.ixvetia.viewlibrary.http.HttpMethods;
import com.ixvetia.wisefarm.bean.request.MonitorEquipmDetailRequest;
import com.ixvetia.wisefarm.bean.request.MonitorEquipmGetwayListRequest;
import com.ixvetia.wisefarm.bean.request.MonitorEquipmValveListRequest;
import com.ixvetia.wisefarm.bean.request.MonitorSameTypeSensorListRequest;
import com.ixvetia.wisefarm.bean.request.MonitorVirtualDeviceListRequest;
import com.ixvetia.wisefarm.bean.response.MonitorEquipmDetailResponse;
import com.ixvetia.wisefarm.bean.response.MonitorEquipmGetwayListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorEquipmValveListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorSameTypeSensorListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorSensorListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorVirtualDeviceListResponse;

import rx.Observable;
import rx.Subscriber;

public class MonitorAreaModel extends BaseModel {

    public MonitorAreaModel(Context context){
        super(context);
    }

    /** 获取参数 */
    public void getParamListData(Subscriber<MonitorSensorListResponse> subscriber) {
        // Takes no request, so the list from api.getMonitorSensorList is not narrowed by area or
        // type at this level.
        Observable<MonitorSensorListResponse> observable = api.getMonitorSensorList()
                .map(new HttpMethods.HttpResultFunc<MonitorSensorListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    /** 获取设备详情数据 */
    public void getDeviceDetailData(MonitorEquipmDetailRequest request, Subscriber<MonitorEquipmDetailResponse> subscriber) {
        // Only the equipment id is sent, and the detail arrives at the subscriber as a
        // MonitorEquipmDetailResponse.
        Observable<MonitorEquipmDetailResponse> observable = api.getMonitorEquipmDetail(request.getEquipmId())
                .map(new HttpMethods.HttpResultFunc<MonitorEquipmDetailResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取同类型传感器数据列表
    public void getSameTypeSensorListData(MonitorSameTypeSensorListRequest request, Subscriber<MonitorSameTypeSensorListResponse> subscriber) {
        // The three fields are passed by position as area id, sensor type id, then value type, and
        // MonitorCategoryModel issues this same call with the same arguments.
        Observable<MonitorSameTypeSensorListResponse> observable = api.getMonitorSameTypeSensorList(
                request.getAreaId(),
                request.getSenserTypeId(),
                request.getSenserValueType())
                .map(new HttpMethods.HttpResultFunc<MonitorSameTypeSensorListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }


    // 获取网关列表
    public void getEquipmGetwayListData(MonitorEquipmGetwayListRequest request, Subscriber<MonitorEquipmGetwayListResponse> subscriber) {
        // Area id comes first, then page number, then paging id, so each call fetches a single
        // page chosen by those two fields.
        Observable<MonitorEquipmGetwayListResponse> observable = api.getMonitorEquipmGetwayList(
                request.getAreaId(),
                request.getRequestPage(),
                request.getPagingId())
                .map(new HttpMethods.HttpResultFunc<MonitorEquipmGetwayListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取阀控列表
    public void getEquipmValveListData(MonitorEquipmValveListRequest request, Subscriber<MonitorEquipmValveListResponse> subscriber) {
        // Uses the same argument order as the gateway list; only the endpoint and the response
        // type differ.
        Observable<MonitorEquipmValveListResponse> observable = api.getMonitorEquipmValveList(
                request.getAreaId(),
                request.getRequestPage(),
                request.getPagingId())
                .map(new HttpMethods.HttpResultFunc<MonitorEquipmValveListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取虚拟点列表
    public void getEquipmVirtualDeviceList(MonitorVirtualDeviceListRequest request, Subscriber<MonitorVirtualDeviceListResponse> subscriber) {
        // Again area id, page number, paging id in that order, and only the endpoint and the
        // response type change.
        Observable<MonitorVirtualDeviceListResponse> observable = api.getMonitorVirtualDeviceList(
                request.getAreaId(),
                request.getRequestPage(),
                request.getPagingId())
                .map(new HttpMethods.HttpResultFunc<MonitorVirtualDeviceListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

}

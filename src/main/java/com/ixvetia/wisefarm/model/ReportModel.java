/*
 * Fetches the report screens' data: paged sensor, strategy-control, device-control and alarm
 * reports, one sensor's history, and marking an alarm as read. Each method copies its request
 * fields into an Api call in a fixed positional order and maps the result through
 * HttpMethods.HttpResultFunc. It then passes the result to HttpMethods.toSubscribe with the
 * caller's Subscriber. The methods share only the inherited api and can be called in any order.
 */
package com.ixvetia.wisefarm.model;

import android.content.Context;

import com.ixvetia.viewlibrary.http.HttpMethods;
import com.ixvetia.wisefarm.bean.request.ReportAlarmListRequest;
import com.ixvetia.wisefarm.bean.request.ReportAlarmMessageReadRequest;
import com.ixvetia.wisefarm.bean.request.ReportSenserListRequest;
import com.ixvetia.wisefarm.bean.request.ReportSenserRequest;
import com.ixvetia.wisefarm.bean.request.SingleControlReportRequest;
import com.ixvetia.wisefarm.bean.request.StrategyControlReportRequest;
import com.ixvetia.wisefarm.bean.response.ReportAlarmListResponse;
import com.ixvetia.wisefarm.bean.response.ReportAlarmMessageReadResponse;
import com.ixvetia.wisefarm.bean.response.ReportSenserListResponse;
import com.ixvetia.wisefarm.bean.response.ReportSenserResponse;
import com.ixvetia.wisefarm.bean.response.SingleControlReportResponse;
import com.ixvetia.wisefarm.bean.response.StrategyControlReportResponse;

import rx.Observable;
import rx.Subscriber;

public class ReportModel extends BaseModel {

    public ReportModel(Context context){
        super(context);
    }

    // 获取区域传感器报表列表
    public void getSensorReportListData(ReportSenserListRequest request, Subscriber<ReportSenserListResponse> subscriber) {
        // The sensor type id comes last, after the paging fields, while area id comes first.
        Observable<ReportSenserListResponse> observable = api.getReportSenserList(
                request.getAreaId(),
                request.getRequestPage(),
                request.getPagingId(),
                request.getSenserTypeId())
                .map(new HttpMethods.HttpResultFunc<ReportSenserListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取策略控制报表列表
    public void getStrategyControlReportListData(StrategyControlReportRequest request, Subscriber<StrategyControlReportResponse> subscriber) {
        // The strategy id and type come first, then the start and end time, then the page number
        // and paging id. Six values are passed in total.
        Observable<StrategyControlReportResponse> observable = api.getStrategyControlReport(
                request.getStrategyId(),
                request.getStrategyType(),
                request.getStartTime(),
                request.getEndTime(),
                request.getRequestPage(),
                request.getPagingId()
        ).map(new HttpMethods.HttpResultFunc<StrategyControlReportResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取设备控制报表数据
    public void getSingleControlReportListData(SingleControlReportRequest request, Subscriber<SingleControlReportResponse> subscriber) {
        // Filters only by equipment type and time range, followed by the same two paging fields.
        Observable<SingleControlReportResponse> observable = api.getSingleControlReport(
                request.getEquipmTypeId(),
                request.getStartTime(),
                request.getEndTime(),
                request.getRequestPage(),
                request.getPagingId())
                .map(new HttpMethods.HttpResultFunc<SingleControlReportResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取历史报警列表
    public void getReportAlarmListData(ReportAlarmListRequest request, Subscriber<ReportAlarmListResponse> subscriber) {
        // Takes only a time range plus paging, with no area or type filter.
        Observable<ReportAlarmListResponse> observable = api.getReportAlarmList(
                request.getStartTime(),
                request.getEndTime(),
                request.getRequestPage(),
                request.getPagingId())
                .map(new HttpMethods.HttpResultFunc<ReportAlarmListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取传感器详细信息
    public void getReportSenserData(ReportSenserRequest request, Subscriber<ReportSenserResponse> subscriber) {
        // Asks for one sensor's data between the start and end time, with no paging.
        Observable<ReportSenserResponse> observable = api.getReportSenser(
                request.getSenserId(),
                request.getStartTime(),
                request.getEndTime())
                .map(new HttpMethods.HttpResultFunc<ReportSenserResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    //设置报警信息为已读消息
    public void setReportAlarmMessageRead(ReportAlarmMessageReadRequest request, Subscriber<ReportAlarmMessageReadResponse> subscriber) {
        // Marks a single alarm read by its id, and the response comes back through the subscriber
        // like the queries.
        Observable<ReportAlarmMessageReadResponse> observable = api.setReportAlarmMessageRead(request.getAlarmId())
                .map(new HttpMethods.HttpResultFunc<ReportAlarmMessageReadResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

}

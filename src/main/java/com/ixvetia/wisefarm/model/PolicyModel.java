/*
 * Gathers the strategy screens' calls: paged process and trigger lists, their details, a process's
 * task list and task detail, and commands for either kind of strategy. Every method reads a few
 * request fields and passes them positionally to an Api method. It maps the result through
 * HttpMethods.HttpResultFunc and hands it with the caller's Subscriber to HttpMethods.toSubscribe.
 * Nothing is cached, so each call makes a new request and delivers only to its own subscriber. The
 * two command methods order their arguments differently, so check each one against its Api
 * signature when editing.
 */
package com.ixvetia.wisefarm.model;

import android.content.Context;

import com.ixvetia.viewlibrary.http.HttpMethods;
import com.ixvetia.wisefarm.bean.request.ProcessCommandRequest;
import com.ixvetia.wisefarm.bean.request.ProcessDetailRequest;
import com.ixvetia.wisefarm.bean.request.ProcessListRequest;
import com.ixvetia.wisefarm.bean.request.ProcessTaskDetailRequest;
import com.ixvetia.wisefarm.bean.request.ProcessTaskListRequest;
import com.ixvetia.wisefarm.bean.request.TriggerCommandRequest;
import com.ixvetia.wisefarm.bean.request.TriggerDetailRequest;
import com.ixvetia.wisefarm.bean.request.TriggerListRequest;
import com.ixvetia.wisefarm.bean.response.ProcessCommandResponse;
import com.ixvetia.wisefarm.bean.response.ProcessDetailResponse;
import com.ixvetia.wisefarm.bean.response.ProcessListResponse;
import com.ixvetia.wisefarm.bean.response.ProcessTaskDetailResponse;
import com.ixvetia.wisefarm.bean.response.ProcessTaskListResponse;
import com.ixvetia.wisefarm.bean.response.TriggerCommandResponse;
import com.ixvetia.wisefarm.bean.response.TriggerDetailResponse;
import com.ixvetia.wisefarm.bean.response.TriggerListResponse;

import rx.Observable;
import rx.Subscriber;

public class PolicyModel extends BaseModel {

    public PolicyModel(Context context){ super(context);}

    // 获取策略列表
    public void getProcessPolicyListData(ProcessListRequest request, Subscriber<ProcessListResponse> subscriber) {
        // Paged like the other lists, with the page number first and the paging id second.
        Observable<ProcessListResponse> observable = api.getProcessList(request.getRequestPage(), request.getPagingId())
                .map(new HttpMethods.HttpResultFunc<ProcessListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取task列表
    public void getProcessTaskListData(ProcessTaskListRequest request, Subscriber<ProcessTaskListResponse> subscriber) {
        // Tasks are looked up by process id alone, with no paging, so a single response holds the
        // whole task list.
        Observable<ProcessTaskListResponse> observable = api.getProcessTaskList(request.getProcessId())
                .map(new HttpMethods.HttpResultFunc<ProcessTaskListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取策略详情
    public void getProcessPolicyDetailData(ProcessDetailRequest request, Subscriber<ProcessDetailResponse> subscriber) {
        // Only the process id is sent, and the detail response goes unchanged to the subscriber
        // after mapping.
        Observable<ProcessDetailResponse> observable = api.getProcessDetail(request.getProcessId()).map(new HttpMethods.HttpResultFunc<ProcessDetailResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取任务详情
    public void getProcessTaskDetailData(ProcessTaskDetailRequest request, Subscriber<ProcessTaskDetailResponse> subscriber) {
        // A task is looked up by its task id alone and not by its parent process id.
        Observable<ProcessTaskDetailResponse> observable = api.getProcessTaskDetail(request.getTaskId()).map(new HttpMethods.HttpResultFunc<ProcessTaskDetailResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取触发策略列表
    public void getTriggerPolicyListData(TriggerListRequest request, Subscriber<TriggerListResponse> subscriber) {
        // Uses the same page number and paging id pair as the process list, but hits the trigger
        // endpoint.
        Observable<TriggerListResponse> observable = api.getTriggerList(request.getRequestPage(), request.getPagingId())
                .map(new HttpMethods.HttpResultFunc<TriggerListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取触发策略详情
    public void getTriggerDetailData(TriggerDetailRequest request, Subscriber<TriggerDetailResponse> subscriber) {
        // Only the trigger id is sent to fetch the trigger's details.
        Observable<TriggerDetailResponse> observable = api.getTriggerDetail(request.getTriggerId()).map(new HttpMethods.HttpResultFunc<TriggerDetailResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 触发策略发送控制指令
    public void setTriggerCommand(TriggerCommandRequest request, Subscriber<TriggerCommandResponse> subscriber) {
        // The order here is id, command, then name, which differs from setProcessCommand's id,
        // name, then command.
        Observable<TriggerCommandResponse> observable = api.setTriggerCommand(request.getTriggerId(), request.getCommand(), request.getTriggerName())
                .map(new HttpMethods.HttpResultFunc<TriggerCommandResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 发送生产策略控制指令
    public void setProcessCommand(ProcessCommandRequest request, Subscriber<ProcessCommandResponse> subscriber) {
        // The order here is id, name, then command, the reverse of setTriggerCommand's last two
        // arguments.
        Observable<ProcessCommandResponse> observable = api.setProcessCommand(request.getProcessId(), request.getProcessName(), request.getCommand())
                .map(new HttpMethods.HttpResultFunc<ProcessCommandResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

}

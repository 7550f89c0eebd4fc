/*
 * Drives a paged list of process policies and sends control commands for single policies. Three
 * fields carry paging state between calls: pagingId and next are copied from each reply, and
 * currentPage counts the pages requested. A first-page load must succeed before
 * addProcessPolicyListData can fetch more, because next starts false. All requests go through one
 * PolicyModel built from the view's context.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.request.ProcessCommandRequest;
import com.ixvetia.wisefarm.bean.request.ProcessListRequest;
import com.ixvetia.wisefarm.bean.response.ProcessCommandResponse;
import com.ixvetia.wisefarm.bean.response.ProcessListResponse;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.PolicyModel;
import com.ixvetia.wisefarm.ui.view.IPolicyProcessView;

public class PolicyProcessViewModel {

    private IPolicyProcessView mView;

    private PolicyModel policyModel;

    // 分页标识，由服务器返回
    private String pagingId;

    // 用来标记是否还有下一页数据
    private boolean next;

    // 用来标记当前加载的是第一页还是多页
    private int currentPage = 1;


    public PolicyProcessViewModel(IPolicyProcessView iPolicyProcessView) {
        mView = iPolicyProcessView;
        policyModel = new PolicyModel(mView.getContext());
    }


    /**
     * Resets the paging state before building the request, so the first page is always requested
     * as page 1 with a null paging id, however far earlier loads had paged.
     */
    public void loadProcessPolicyListData() {
        currentPage = 1;
        pagingId = null;

        ProcessListRequest request = new ProcessListRequest();
        request.setRequestPage(currentPage);
        request.setPagingId(pagingId);

        // The reply's list goes to setProcessPolicyListData, and next and pagingId are stored for
        // the following addProcessPolicyListData call. hideRefreshing runs on success and on error
        // alike.
        policyModel.getProcessPolicyListData(request,
                new WFLoadingSubscriber<ProcessListResponse>(mView.getContext(),
                        mView.getRootView(),
                        new SubscriberOnNextListener<ProcessListResponse>() {
                            @Override
                            public void onNext(ProcessListResponse response) {
                                mView.setProcessPolicyListData(response.getProcesslist());
                                next = response.isNext();
                                pagingId = response.getPagingId();
                                mView.hideRefreshing();
                            }
                        }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        mView.hideRefreshing();
                    }
                }));
    }

    /**
     * Sends the same first-page request as loadProcessPolicyListData, but through
     * WFSimpleSubscriber, which takes no root view. The success and error handling is the same.
     */
    public void reLoadProcessPolicyListData() {
        currentPage = 1;
        pagingId = null;

        ProcessListRequest request = new ProcessListRequest();
        request.setRequestPage(currentPage);
        request.setPagingId(pagingId);

        policyModel.getProcessPolicyListData(request,
                new WFSimpleSubscriber<ProcessListResponse>(mView.getContext(),
                        new SubscriberOnNextListener<ProcessListResponse>() {
                            @Override
                            public void onNext(ProcessListResponse response) {
                                mView.setProcessPolicyListData(response.getProcesslist());
                                next = response.isNext();
                                pagingId = response.getPagingId();
                                mView.hideRefreshing();
                            }
                        }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        mView.hideRefreshing();
                    }
                }));
    }

    public void addProcessPolicyListData() {
        // next defaults to false and is set only by a reply. So before any first page has loaded,
        // or after a reply reports no next page, this branch shows the msg_period toast and sends
        // nothing.
        if (!next) {
            mView.showToastMsg(R.string.msg_period);
        } else {
            // Example: after a first load returns next true and a paging id, currentPage goes from
            // 1 to 2 and page 2 is requested with that paging id. That reply then sets next and
            // pagingId for page 3.
            currentPage++;

            ProcessListRequest request = new ProcessListRequest();
            request.setRequestPage(currentPage);
            request.setPagingId(pagingId);
            policyModel.getProcessPolicyListData(request,
                    new WFSimpleSubscriber<ProcessListResponse>(mView.getContext(),
                            new SubscriberOnNextListener<ProcessListResponse>() {
                                @Override
                                public void onNext(ProcessListResponse response) {
                                    // This reply is appended through addProcessPolicyListData
                                    // rather than set, and hideRefreshing is not called here.
                                    mView.addProcessPolicyListData(response.getProcesslist());
                                    next = response.isNext();
                                    pagingId = response.getPagingId();
                                }
                            }));
        }
    }


    /**
     * 发送控制策略的命令
     */
    public void setProcessCommand(String policyId, String name, String command) {
        // The process id comes from the caller's policyId argument, not from the view. A success
        // toast is shown when the reply arrives.
        ProcessCommandRequest processCommandRequest = new ProcessCommandRequest();
        processCommandRequest.setProcessId(policyId);
        processCommandRequest.setProcessName(name);
        processCommandRequest.setCommand(command);
        policyModel.setProcessCommand(processCommandRequest,
                new WFSimpleSubscriber<ProcessCommandResponse>(mView.getContext(),
                        new SubscriberOnNextListener<ProcessCommandResponse>() {
                            @Override
                            public void onNext(ProcessCommandResponse response) {
                                mView.showToastMsg("命令发送成功");
                            }
                        }));
    }


}

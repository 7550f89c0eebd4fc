/*
 * Requests the detail of one process task, identified by the task id the view supplies, through a
 * PolicyModel built from the view's context. The reply reaches the view in two steps: first the
 * whole detail value, then its take-turn water group list.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.request.ProcessTaskDetailRequest;
import com.ixvetia.wisefarm.bean.response.ProcessTaskDetailResponse;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.model.PolicyModel;
import com.ixvetia.wisefarm.ui.view.IPolicyProcessTaskDetailView;

public class PolicyProcessTaskDetailViewModel {

    private IPolicyProcessTaskDetailView mView;

    private PolicyModel policyModel;

    public PolicyProcessTaskDetailViewModel(IPolicyProcessTaskDetailView iPolicyProcessTaskDetailView) {
        mView = iPolicyProcessTaskDetailView;
        policyModel = new PolicyModel(mView.getContext());
    }


    public void loadDetailData() {
        // 发出网络请求，获取详情数据
        ProcessTaskDetailRequest request = new ProcessTaskDetailRequest();
        request.setTaskId(mView.getProcessTaskId());
        // The context and the root view both go to WFLoadingSubscriber. onNext runs only when a
        // reply arrives, and both view setters read the same detail value.
        policyModel.getProcessTaskDetailData(request, new WFLoadingSubscriber<ProcessTaskDetailResponse>(mView.getContext(), mView.getRootView(), new SubscriberOnNextListener<ProcessTaskDetailResponse>() {
            @Override
            public void onNext(ProcessTaskDetailResponse response) {
                mView.setProcessTaskDetailData(response.getAppProcessTaskDetailValue());
                mView.setProcessTaskListData(response.getAppProcessTaskDetailValue().getTakeTurnWatergGroupList());
            }
        }));
    }


}

/*
 * Loads the task list of one process, keyed by the process id taken from the view, through a
 * PolicyModel built from the view's context. The returned task list goes to the view in a single
 * call.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.request.ProcessTaskListRequest;
import com.ixvetia.wisefarm.bean.response.ProcessTaskListResponse;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.model.PolicyModel;
import com.ixvetia.wisefarm.ui.view.IPolicyProcessTaskView;

public class PolicyProcessTaskViewModel {

    private IPolicyProcessTaskView mView;

    private PolicyModel policyModel;

    public PolicyProcessTaskViewModel(IPolicyProcessTaskView iPolicyProcessTaskView) {
        mView = iPolicyProcessTaskView;
        policyModel = new PolicyModel(mView.getContext());
    }

    public void loadProcessTaskListData() {
        ProcessTaskListRequest request = new ProcessTaskListRequest();
        request.setProcessId(mView.getProcessId());
        // No page number or paging id is set on this request, and the reply's task list goes
        // straight to setProcessTaskListData.
        policyModel.getProcessTaskListData(request, new WFLoadingSubscriber<ProcessTaskListResponse>(mView.getContext(), mView.getRootView(), new SubscriberOnNextListener<ProcessTaskListResponse>() {
            @Override
            public void onNext(ProcessTaskListResponse processTaskListResponse) {
                mView.setProcessTaskListData(processTaskListResponse.getTaskList());
            }
        }));
    }

}

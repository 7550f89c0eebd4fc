/*
 * Loads one process policy's detail for the view and sends control commands for that process. Both
 * calls are keyed by the id the view returns from getProcessId. Each call builds a fresh request
 * bean and hands it to a PolicyModel created once from the view's context, together with a
 * subscriber whose onNext runs when the reply arrives. The detail load splits one reply into three
 * view updates.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.request.ProcessCommandRequest;
import com.ixvetia.wisefarm.bean.request.ProcessDetailRequest;
import com.ixvetia.wisefarm.bean.response.ProcessCommandResponse;
import com.ixvetia.wisefarm.bean.response.ProcessDetailResponse;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.PolicyModel;
import com.ixvetia.wisefarm.ui.view.IPolicyProcessDetailView;

public class PolicyProcessDetailViewModel {

    private IPolicyProcessDetailView mView;

    private PolicyModel policyModel;

    public PolicyProcessDetailViewModel(IPolicyProcessDetailView iPolicyProcessDetailView) {
        mView = iPolicyProcessDetailView;
        policyModel = new PolicyModel(mView.getContext());
    }


    /*加载详情页数据*/
    public void loadDetailData() {
        // A new request is built on every call, so the process id is read from the view at call
        // time rather than cached.
        ProcessDetailRequest processDetailRequest = new ProcessDetailRequest();
        processDetailRequest.setProcessId(mView.getProcessId());
        // The root view is handed to WFLoadingSubscriber here, while setProcessCommand passes only
        // the context to WFSimpleSubscriber.
        policyModel.getProcessPolicyDetailData(processDetailRequest,
                new WFLoadingSubscriber<ProcessDetailResponse>(mView.getContext(),
                        mView.getRootView(),
                        new SubscriberOnNextListener<ProcessDetailResponse>() {
                            // One detail value feeds all three setters in order: the main body
                            // first, then its day list, then its take-turn water group list.
                            @Override
                            public void onNext(ProcessDetailResponse response) {
                                // 处理策略的主体数据
                                mView.setProcessDetailData(response.getAppProcessDetailValue());

                                // 处理策略时间列表的数据
                                mView.setProcessTimeListData(response.getAppProcessDetailValue().getDayList());

                                // 处理策略列表的数据
                                mView.setProcessListData(response.getAppProcessDetailValue().getTakeTurnWatergGroupList());
                            }
                        }
                ));
    }


    /**
     * 发送控制策略的命令
     */
    public void setProcessCommand(String name, String command) {
        ProcessCommandRequest processCommandRequest = new ProcessCommandRequest();
        processCommandRequest.setProcessId(mView.getProcessId());
        processCommandRequest.setProcessName(name);
        processCommandRequest.setCommand(command);
        policyModel.setProcessCommand(processCommandRequest,
                new WFSimpleSubscriber<ProcessCommandResponse>(mView.getContext(),
                        new SubscriberOnNextListener<ProcessCommandResponse>() {
                            @Override
                            public void onNext(ProcessCommandResponse response) {

                            }
                        }));
    }


}

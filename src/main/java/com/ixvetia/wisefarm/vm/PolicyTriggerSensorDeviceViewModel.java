/*
 * Loads one trigger's detail and sends commands to that trigger, both keyed by the trigger id read
 * from the view at call time. Requests go through a PolicyModel built once from the view's
 * context. The detail reply's trigger value is passed to two view setters, first the head view and
 * then the detail view.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.request.TriggerCommandRequest;
import com.ixvetia.wisefarm.bean.request.TriggerDetailRequest;
import com.ixvetia.wisefarm.bean.response.TriggerCommandResponse;
import com.ixvetia.wisefarm.bean.response.TriggerDetailResponse;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.PolicyModel;
import com.ixvetia.wisefarm.ui.view.IPolicyTriggerSensorDeviceView;

/**
 * 功能：定义和Model的交互逻辑
 */

public class PolicyTriggerSensorDeviceViewModel {

    private IPolicyTriggerSensorDeviceView mView;

    private PolicyModel policyModel;

    public PolicyTriggerSensorDeviceViewModel(IPolicyTriggerSensorDeviceView iPolicyTriggerSensorDeviceView) {
        mView = iPolicyTriggerSensorDeviceView;

        policyModel = new PolicyModel(mView.getContext());
    }


    public void loadPolicyTriggerDetailData() {
        // 发出网络请求，更新View
        TriggerDetailRequest request = new TriggerDetailRequest();
        request.setTriggerId(mView.getTriggerId());

        // The root view is given to WFLoadingSubscriber along with the context. The same detail
        // value from one reply feeds setHeadViewData and then setDetailViewData.
        policyModel.getTriggerDetailData(request, new WFLoadingSubscriber<TriggerDetailResponse>(mView.getContext(), mView.getRootView(), new SubscriberOnNextListener<TriggerDetailResponse>() {
            @Override
            public void onNext(TriggerDetailResponse triggerDetailResponse) {
                mView.setHeadViewData(triggerDetailResponse.getAppTriggerDetailValue());
                mView.setDetailViewData(triggerDetailResponse.getAppTriggerDetailValue());
            }
        }));
    }


    /**
     * 发送控制策略的命令
     */
    public void setTriggerCommand(final String command, String triggerName) {
        // Builds the command request from the view's trigger id plus the caller's command and
        // triggerName. It is sent through WFSimpleSubscriber, which takes the context but no root
        // view.
        TriggerCommandRequest triggerCommandRequest = new TriggerCommandRequest();
        triggerCommandRequest.setTriggerId(mView.getTriggerId());
        triggerCommandRequest.setCommand(command);
        triggerCommandRequest.setTriggerName(triggerName);
        policyModel.setTriggerCommand(triggerCommandRequest,
                new WFSimpleSubscriber<TriggerCommandResponse>(mView.getContext(),
                        new SubscriberOnNextListener<TriggerCommandResponse>() {
                            @Override
                            public void onNext(TriggerCommandResponse response) {

                            }
                        })
        );
    }


}

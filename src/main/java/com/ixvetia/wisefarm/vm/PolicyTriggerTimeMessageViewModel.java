/*
 * Requests a trigger's detail and sends it commands, always using the trigger id the view reports
 * at call time. Both calls share one PolicyModel built from the view's context. One detail reply
 * supplies the head view and the detail view, in that order, from the same value.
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
import com.ixvetia.wisefarm.ui.view.IPolicyTriggerTimeMessageView;

/**
 * 功能：定义和Model的交互逻辑
 */

public class PolicyTriggerTimeMessageViewModel {

    private IPolicyTriggerTimeMessageView mView;

    private PolicyModel policyModel;

    public PolicyTriggerTimeMessageViewModel(IPolicyTriggerTimeMessageView iPolicyTriggerTimeMessageView) {
        mView = iPolicyTriggerTimeMessageView;

        policyModel = new PolicyModel(mView.getContext());
    }


	public void loadPolicyTriggerDetailData() {
		//发出网络请求，更新View
		TriggerDetailRequest request = new TriggerDetailRequest();
		request.setTriggerId(mView.getTriggerId());

		// Besides the context, the root view is passed to WFLoadingSubscriber. The reply's single
		// detail value is handed to both setters, head view first.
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
		// The request is built from the view's trigger id together with the command and
		// triggerName arguments. It is sent through a WFSimpleSubscriber that receives the context
		// only.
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

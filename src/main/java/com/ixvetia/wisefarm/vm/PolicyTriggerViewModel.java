/*
 * Pages through the trigger policy list for the view. loadTriggerPolicyListData fetches page 1,
 * and addTriggerPolicyListData fetches each following page. The two share the paging state,
 * pagingId, next and currentPage, which is refreshed from the trigger list value inside each
 * reply. A first load must therefore succeed before more pages can be requested.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.request.TriggerListRequest;
import com.ixvetia.wisefarm.bean.response.TriggerListResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.PolicyModel;
import com.ixvetia.wisefarm.ui.view.IPolicyTriggerView;

/**
 * 功能：定义和Model的交互逻辑
 */

public class PolicyTriggerViewModel {

    private IPolicyTriggerView mView;

    private PolicyModel policyModel;

	// 分页标识，由服务器返回
	private String pagingId;

	// 用来标记是否还有下一页数据
	private boolean next;

	// 用来标记当前加载的是第一页还是多页
	private int currentPage = 1;

    public PolicyTriggerViewModel(IPolicyTriggerView iPolicyTriggerView) {
        mView = iPolicyTriggerView;

	    policyModel = new PolicyModel(mView.getContext());
    }


	/**
	 * Resets currentPage to 1 and pagingId to null, so a load always starts from the first page.
	 * hideRefreshing is called after success and on error.
	 */
	public void loadTriggerPolicyListData() {
		currentPage = 1;
		pagingId = null;

		TriggerListRequest request = new TriggerListRequest();
		request.setRequestPage(currentPage);
		request.setPagingId(pagingId);

		policyModel.getTriggerPolicyListData(request,
				new WFSimpleSubscriber<TriggerListResponse>(mView.getContext(),
						new SubscriberOnNextListener<TriggerListResponse>() {
							@Override
							public void onNext(TriggerListResponse response) {
								mView.setTriggerPolicyListData(response.getAppTriggerListValue().getTriggerList());
								next = response.getAppTriggerListValue().isNext();
								pagingId = response.getAppTriggerListValue().getPagingId();
								mView.hideRefreshing();
							}
						}, new SubscriberOnErrorListener() {
					@Override
					public void onError(Throwable e) {
						mView.hideRefreshing();
					}
				}));
    }

	public void addTriggerPolicyListData() {
		// next stays false until a reply sets it, so with no page loaded or after the last page,
		// the msg_period toast is shown and no request is sent. Otherwise, for example after page
		// 1 with next true, page 2 is requested with the stored pagingId and the reply is
		// appended.
		if (!next) {
			mView.showToastMsg(R.string.msg_period);
		} else {
			currentPage += 1;
			TriggerListRequest request = new TriggerListRequest();
			request.setRequestPage(currentPage);
			request.setPagingId(pagingId);
			policyModel.getTriggerPolicyListData(request,
					new WFSimpleSubscriber<TriggerListResponse>(mView.getContext(),
							new SubscriberOnNextListener<TriggerListResponse>() {
								@Override
								public void onNext(TriggerListResponse response) {
									mView.addTriggerPolicyListData(response.getAppTriggerListValue().getTriggerList());
									next = response.getAppTriggerListValue().isNext();
									pagingId = response.getAppTriggerListValue().getPagingId();
								}
							}));
		}
	}


}

/*
 * Backs a category detail screen for value sensors. It loads the area list through SelectorModel
 * and the sensors for the view's chosen area and small type through MonitorCategoryModel. Both
 * requests read IMonitorCategoryValueDetailView at call time, so changing the area or type and
 * then calling loadSenserListData fetches the new selection. Both models are built from the view's
 * context in the constructor.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.request.MonitorSameTypeSensorListRequest;
import com.ixvetia.wisefarm.bean.response.MonitorSameTypeSensorListResponse;
import com.ixvetia.wisefarm.bean.response.SelectAreaListResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.MonitorCategoryModel;
import com.ixvetia.wisefarm.model.SelectorModel;
import com.ixvetia.wisefarm.ui.view.IMonitorCategoryValueDetailView;

public class MonitorCategoryValueDetailViewModel {

    private IMonitorCategoryValueDetailView mView;

    private MonitorCategoryModel monitorCategoryModel;

    private SelectorModel selectorModel;

    /**
     * Both models are created from the view's context, so that context must be ready at
     * construction.
     */
    public MonitorCategoryValueDetailViewModel(IMonitorCategoryValueDetailView mView) {
        this.mView = mView;
        this.monitorCategoryModel = new MonitorCategoryModel(mView.getContext());
        this.selectorModel = new SelectorModel(mView.getContext());
    }

    /**
     * The area list goes to the view as received, with no null or empty check.
     */
    public void loadAreaListData() {
        selectorModel.getAreaListData(new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<SelectAreaListResponse>() {
            @Override
            public void onNext(SelectAreaListResponse selectAreaListResponse) {
                mView.setAreaListData(selectAreaListResponse.getAreaList());
            }
        }));
    }

    /**
     * Builds the request from the view's current area, small type and value type.
     */
    public void loadSenserListData() {
        MonitorSameTypeSensorListRequest sameTypeSensorListRequest = new MonitorSameTypeSensorListRequest();
        sameTypeSensorListRequest.setAreaId(mView.getAreaId());
        // The small type id is sent as the sensor type id.
        sameTypeSensorListRequest.setSenserTypeId(mView.getSmallTypeId());
        sameTypeSensorListRequest.setSenserValueType(mView.getSenserValueType());
        monitorCategoryModel.getSameTypeSensorListData(sameTypeSensorListRequest, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<MonitorSameTypeSensorListResponse>() {
            @Override
            public void onNext(MonitorSameTypeSensorListResponse monitorSameTypeSensorListResponse) {
                mView.setSenserListData(monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList());
                // hideRefreshing runs here and in the error listener, so both outcomes end the
                // refreshing state.
                mView.hideRefreshing();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                mView.hideRefreshing();
            }
        }));
    }
}

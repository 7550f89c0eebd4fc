/*
 * Loads the data for a sensor detail screen in one monitoring area, reading the query from
 * IMonitorAreaSwitchTypeView and handing results back to it. Both loadSelectViewData overloads ask
 * MonitorAreaModel for the sensors that share the view's area, sensor type and value type, then
 * pass one of them to the view as the selection. loadDetailViewData then fetches one sensor's
 * detail, including its report list. Every call is asynchronous, so the view is filled from
 * subscriber callbacks, not when a method returns.
 */
package com.ixvetia.wisefarm.vm;

import android.text.TextUtils;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.bean.request.MonitorEquipmDetailRequest;
import com.ixvetia.wisefarm.bean.request.MonitorSameTypeSensorListRequest;
import com.ixvetia.wisefarm.bean.response.MonitorEquipmDetailResponse;
import com.ixvetia.wisefarm.bean.response.MonitorSameTypeSensorListResponse;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.MonitorAreaModel;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaSwitchTypeView;

import rx.Subscriber;

/**
 * 开关量详情、 选择器相关
 */
public class MonitorAreaSwitchTypeViewModel {

    /**
     * Supplies the request parameters and the context, and receives every result and every dialog
     * or empty-state change.
     */
    private IMonitorAreaSwitchTypeView mView;

    private MonitorAreaModel monitorAreaModel;

    /**
     * The model is built from the view's context here, so the view must already return a usable
     * context when this view model is created.
     */
    public MonitorAreaSwitchTypeViewModel(IMonitorAreaSwitchTypeView mView) {
        this.mView = mView;
        this.monitorAreaModel = new MonitorAreaModel(mView.getContext());
    }

    /**
     * Picks the sensor whose id equals senserId from a freshly loaded same-type list, or the first
     * entry when none matches. For ids 11, 12, 13, the id "12" selects index 1 and "99" selects
     * index 0. A null senserId never matches, because each id is turned into text by
     * String.valueOf, so it also lands on the first entry.
     */
    public void loadSelectViewData(final String senserId) {
        MonitorSameTypeSensorListRequest sameTypeSensorListRequest = new MonitorSameTypeSensorListRequest();
        sameTypeSensorListRequest.setAreaId(mView.getAreaId());
        sameTypeSensorListRequest.setSenserTypeId(mView.getSensorTypeId());
        sameTypeSensorListRequest.setSenserValueType(mView.getSenserValueType());
        // The null-data view is shown before the request and is hidden only once a sensor has been
        // selected, so an empty result leaves it showing.
        mView.showDataNullView();
        monitorAreaModel.getSameTypeSensorListData(sameTypeSensorListRequest, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<MonitorSameTypeSensorListResponse>() {
            @Override
            public void onNext(MonitorSameTypeSensorListResponse monitorSameTypeSensorListResponse) {
                if (monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList() != null && monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList().size() > 0) {
                    int index = 0;
                    for (SenserListBean senserListBean : monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList()) {
                        // The bean's id is converted to text to compare it with the string
                        // argument; if ids repeat, the first matching entry wins.
                        if (TextUtils.equals(String.valueOf(senserListBean.getSenserId()), senserId)) {
                            // index advances once per loop step, so get(index) returns the entry
                            // being checked.
                            mView.setSelectViewData(monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList().get(index));
                            mView.hideDataNullView();
                            // Returning here skips the fallback to entry 0 below.
                            return;
                        }
                        index++;
                    }
                    mView.setSelectViewData(monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList().get(0));
                    mView.hideDataNullView();
                }else {
                    // An empty or null list only closes the dialog; the null-data view shown
                    // before the request stays up.
                    mView.cancelDialog();
                }
            }
        }));
    }

    /**
     * Selects the given position of a freshly loaded same-type list. It must be a valid index into
     * that list, e.g. 0 to 4 for five sensors.
     */
    public void loadSelectViewData(final int position) {
        MonitorSameTypeSensorListRequest sameTypeSensorListRequest = new MonitorSameTypeSensorListRequest();
        sameTypeSensorListRequest.setAreaId(mView.getAreaId());
        sameTypeSensorListRequest.setSenserTypeId(mView.getSensorTypeId());
        sameTypeSensorListRequest.setSenserValueType(mView.getSenserValueType());
        monitorAreaModel.getSameTypeSensorListData(sameTypeSensorListRequest, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<MonitorSameTypeSensorListResponse>() {
            @Override
            public void onNext(MonitorSameTypeSensorListResponse monitorSameTypeSensorListResponse) {
                if (monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList() != null && monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList().size() > 0) {
                    mView.setSelectViewData(monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList().get(position));
                    mView.hideDataNullView();
                }else {
                    // This overload does not show the null-data view before the request, so it
                    // shows it here once the list comes back empty.
                    mView.showDataNullView();
                    mView.cancelDialog();
                }
            }
        }));
    }

    /**
     * Loads one sensor's detail. The view receives both the detail and that detail's report list,
     * and only onNext fills the view; an error only closes the loading dialog.
     */
    public void loadDetailViewData(String senserId) {
        MonitorEquipmDetailRequest detailRequest = new MonitorEquipmDetailRequest();
        detailRequest.setEquipmId(senserId);
        // onCompleted is left empty, so a successful stream changes the view only through onNext.
        monitorAreaModel.getDeviceDetailData(detailRequest, new Subscriber<MonitorEquipmDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.cancelDialog();
            }

            @Override
            public void onNext(MonitorEquipmDetailResponse monitorEquipmDetailResponse) {
                mView.setDetailViewData(monitorEquipmDetailResponse.getDetailValueBean());
                // The report list comes from the same detail bean that was just passed to
                // setDetailViewData.
                mView.setSwitchReportListData(monitorEquipmDetailResponse.getDetailValueBean().getReportList());
            }
        });
    }

}

/*
 * Loads the data for a sensor detail screen in one monitoring area, reading the query from
 * IMonitorAreaValueTypeView and handing results back to it. Both loadSelectViewData overloads ask
 * MonitorAreaModel for the sensors that share the view's area, sensor type and value type, then
 * pass one of them to the view as the selection. loadDetailViewData then fetches one sensor's
 * detail and passes the report list to the chart setter. All calls are asynchronous, so results
 * reach the view only through subscriber callbacks.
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
import com.ixvetia.wisefarm.ui.view.IMonitorAreaValueTypeView;

import rx.Subscriber;

/**
 * 传感器类型详情、 选择器相关
 */
public class MonitorAreaValueTypeViewModel {

    /**
     * Supplies the request parameters and the context, and receives every result, chart list and
     * dialog change.
     */
    private IMonitorAreaValueTypeView mView;

    private MonitorAreaModel monitorAreaModel;

    /**
     * The model is built from the view's context here, so that context must be ready when this
     * view model is created.
     */
    public MonitorAreaValueTypeViewModel(IMonitorAreaValueTypeView mView) {
        this.mView = mView;
        this.monitorAreaModel = new MonitorAreaModel(mView.getContext());
    }

    /**
     * Picks the sensor whose id equals senserId from a fresh same-type list, or the first entry
     * when none matches. For ids 5, 6, 7, the id "7" selects index 2 and "8" selects index 0. A
     * null senserId never matches, since every id is converted with String.valueOf, so it also
     * selects the first entry.
     */
    public void loadSelectViewData(final String senserId) {
        MonitorSameTypeSensorListRequest sameTypeSensorListRequest = new MonitorSameTypeSensorListRequest();
        sameTypeSensorListRequest.setSenserTypeId(mView.getSensorTypeId());
        sameTypeSensorListRequest.setAreaId(mView.getAreaId());
        sameTypeSensorListRequest.setSenserValueType(mView.getSenserValueType());
        // Shown before the request and hidden only once a sensor has been selected.
        mView.showDataNullView();
        monitorAreaModel.getSameTypeSensorListData(sameTypeSensorListRequest, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<MonitorSameTypeSensorListResponse>() {
            @Override
            public void onNext(MonitorSameTypeSensorListResponse monitorSameTypeSensorListResponse) {
                if (monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList() != null && monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList().size() > 0) {
                    int index = 0;
                    for (SenserListBean senserListBean : monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList()) {
                        // The id is converted to text to compare it with the string argument; the
                        // first match wins if ids repeat.
                        if (TextUtils.equals(String.valueOf(senserListBean.getSenserId()), senserId)) {
                            // index is advanced once per loop step, so get(index) is the entry
                            // currently being checked.
                            mView.setSelectViewData(monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList().get(index));
                            mView.hideDataNullView();
                            // Returning skips the fallback to the first entry below.
                            return;
                        }
                        index++;
                    }
                    mView.setSelectViewData(monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList().get(0));
                    mView.hideDataNullView();
                } else {
                    // The empty case shows the null-data view again and closes the dialog.
                    mView.showDataNullView();
                    mView.cancelDialog();
                }
            }
        }));
    }

    /**
     * Selects the given position of the reloaded list. It must lie within the list's size.
     */
    public void loadSelectViewData(final int position) {
        MonitorSameTypeSensorListRequest sameTypeSensorListRequest = new MonitorSameTypeSensorListRequest();
        sameTypeSensorListRequest.setSenserTypeId(mView.getSensorTypeId());
        sameTypeSensorListRequest.setAreaId(mView.getAreaId());
        sameTypeSensorListRequest.setSenserValueType(mView.getSenserValueType());
        // No null-data view is shown before this request; it is shown only in the empty branch
        // below.
        monitorAreaModel.getSameTypeSensorListData(sameTypeSensorListRequest, new WFSimpleSubscriber<>(mView.getContext(), new SubscriberOnNextListener<MonitorSameTypeSensorListResponse>() {
            @Override
            public void onNext(MonitorSameTypeSensorListResponse monitorSameTypeSensorListResponse) {
                if (monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList() != null && monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList().size() > 0) {
                    mView.setSelectViewData(monitorSameTypeSensorListResponse.getAppSenserListValue().getSenserList().get(position));
                    mView.hideDataNullView();
                } else {
                    mView.showDataNullView();
                    mView.cancelDialog();
                }
            }
        }));
    }

    /**
     * Loads one sensor's detail by id. Only onNext fills the view, and an error only closes the
     * dialog.
     */
    public void loadDetailViewData(String senserId) {
        MonitorEquipmDetailRequest detailRequest = new MonitorEquipmDetailRequest();
        detailRequest.setEquipmId(senserId);
        // onCompleted is empty, so a successful stream changes the view only through onNext.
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
                // The report list for the chart is read from the same detail bean just given to
                // setDetailViewData.
                mView.setEChartData(monitorEquipmDetailResponse.getDetailValueBean().getReportList());
            }
        });
    }

}

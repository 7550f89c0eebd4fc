/*
 * Backs the add-by-type monitor screen. It loads the same-type sensor list and picks one sensor to
 * show, either by sensor id or by list position. It also loads equipment detail and chart data for
 * a device. The empty-data view is shown while results are missing, and the dialog is cancelled on
 * empty lists and on detail errors.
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
import com.ixvetia.wisefarm.ui.view.IMonitorAreaAddTypeView;

import rx.Subscriber;

public class MonitorAreaAddTypeViewModel {
    private IMonitorAreaAddTypeView mView;
    private MonitorAreaModel monitorAreaModel;

    public MonitorAreaAddTypeViewModel(IMonitorAreaAddTypeView mView) {
        this.mView = mView;
        this.monitorAreaModel = new MonitorAreaModel(mView.getContext());
    }

    /**
     * Selects a sensor by id: the first sensor whose id, as text, equals senserId is shown, and if
     * none matches, the first sensor is shown instead. For example, with ids 7 and 9, senserId "9"
     * shows the second sensor and senserId "3" shows the first.
     */
    public void loadSelectViewData(final String senserId) {
        MonitorSameTypeSensorListRequest request = new MonitorSameTypeSensorListRequest();
        request.setSenserTypeId(mView.getSensorTypeId());
        request.setAreaId(mView.getAreaId());
        request.setSenserValueType(mView.getSenserValueType());

        // The empty view is shown before the request and is hidden only once a sensor is set. With
        // no error listener here, it stays up while loading and after a failed request.
        mView.showDataNullView();
        monitorAreaModel.getSameTypeSensorListData(request, new WFSimpleSubscriber<MonitorSameTypeSensorListResponse>(mView.getContext(),
                new SubscriberOnNextListener<MonitorSameTypeSensorListResponse>() {
                    @Override
                    public void onNext(MonitorSameTypeSensorListResponse response) {
                        if (response.getAppSenserListValue().getSenserList()!=null && response.getAppSenserListValue().getSenserList().size() > 0) {

                            // index tracks the position of the current element, so get(index)
                            // returns the matching bean itself.
                            int index = 0;
                            for(SenserListBean senserListBean : response.getAppSenserListValue().getSenserList()){
                                // String.valueOf turns the id into text so that it can be compared
                                // with the senserId string.
                                if (TextUtils.equals(String.valueOf(senserListBean.getSenserId()),senserId)){
                                    mView.setSelectViewData(response.getAppSenserListValue().getSenserList().get(index));
                                    mView.hideDataNullView();
                                    return;
                                }
                                index++;
                            }
                            mView.setSelectViewData(response.getAppSenserListValue().getSenserList().get(0));
                            mView.hideDataNullView();
                        } else {
                            // A null or empty list shows the empty view and cancels the dialog,
                            // and no sensor is set.
                            mView.showDataNullView();
                            mView.cancelDialog();
                        }
                    }
                }));
    }

    /**
     * Selects a sensor by its position in the freshly fetched list. get(position) is called
     * whenever the list is non-empty, so position must be below the list size; for example,
     * position 2 needs at least three sensors.
     */
    public void loadSelectViewData(final int position) {
        MonitorSameTypeSensorListRequest request = new MonitorSameTypeSensorListRequest();
        request.setSenserTypeId(mView.getSensorTypeId());
        request.setAreaId(mView.getAreaId());
        request.setSenserValueType(mView.getSenserValueType());

        monitorAreaModel.getSameTypeSensorListData(request, new WFSimpleSubscriber<MonitorSameTypeSensorListResponse>(mView.getContext(),
                new SubscriberOnNextListener<MonitorSameTypeSensorListResponse>() {
                    @Override
                    public void onNext(MonitorSameTypeSensorListResponse response) {
                        if (response.getAppSenserListValue().getSenserList()!=null && response.getAppSenserListValue().getSenserList().size() > 0) {
                            mView.setSelectViewData(response.getAppSenserListValue().getSenserList().get(position));
                            mView.hideDataNullView();
                        } else {
                            mView.showDataNullView();
                            mView.cancelDialog();
                        }
                    }
                }));
    }

    public void loadDetailViewData(final String equipmId) {
        MonitorEquipmDetailRequest equipmDetailRequest = new MonitorEquipmDetailRequest();
        equipmDetailRequest.setEquipmId(equipmId);
        // Uses a plain rx Subscriber instead of the WF wrappers, so only onError cancels the
        // dialog. onNext fills both the detail view and the chart from the same detail bean.
        monitorAreaModel.getDeviceDetailData(equipmDetailRequest, new Subscriber<MonitorEquipmDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.cancelDialog();
            }

            @Override
            public void onNext(MonitorEquipmDetailResponse response) {
                mView.setDetailViewData(response.getDetailValueBean());
                mView.setEChartData(response.getDetailValueBean().getReportList());
            }
        });
    }
}

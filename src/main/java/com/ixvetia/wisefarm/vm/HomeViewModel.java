/*
 * Acts as the presenter for the home screen. It builds three models from the view's context and
 * turns each asynchronous response into calls on IHomeView. Home data can be fetched two ways with
 * the same result handling: loadHomeData uses a loading subscriber bound to the root view, and
 * reLoadHomeData uses a simple one. Alarm count and user info are fetched separately and only
 * touch the badge and the title.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.bean.AppZonelistBean;
import com.ixvetia.wisefarm.bean.response.AlarmCountResponse;
import com.ixvetia.wisefarm.bean.response.HomeResponse;
import com.ixvetia.wisefarm.bean.response.UserInfoResponse;
import com.ixvetia.wisefarm.http.WFLoadingSubscriber;
import com.ixvetia.wisefarm.http.WFSimpleSubscriber;
import com.ixvetia.wisefarm.model.AlarmMessageModel;
import com.ixvetia.wisefarm.model.HomeModel;
import com.ixvetia.wisefarm.model.UserModel;
import com.ixvetia.wisefarm.ui.view.IHomeView;

public class HomeViewModel {
    private IHomeView mView;
    private HomeModel homeModel;
    private UserModel userModel;
    private AlarmMessageModel alarmMessageModel;

    /**
     * All three models are created eagerly from mView.getContext(), so the view must already have
     * a context when the constructor runs.
     */
    public HomeViewModel(IHomeView mView) {
        this.mView = mView;
        this.homeModel = new HomeModel(mView.getContext());
        this.userModel = new UserModel(mView.getContext());
        this.alarmMessageModel = new AlarmMessageModel(mView.getContext());
    }

    /**
     * Home 页面网络请求
     */
    public void loadHomeData() {
        // The loading subscriber also receives the root view. Both the success and the error
        // listener end in hideRefreshing, so the refresh indicator stops whether the request
        // succeeds or fails.
        homeModel.getHomeData(new WFLoadingSubscriber<HomeResponse>(mView.getContext(), mView.getRootView(),
                new SubscriberOnNextListener<HomeResponse>() {
                    @Override
                    public void onNext(HomeResponse response) {
                        mView.setHomeWeatherData(response.getAppFarmWeatherValue());
                        mView.setHomeSensorListData(response.getAppElementList());
                        // Zones are dispatched by their type string. Type "0" goes to
                        // setBigFieldData, type "1" goes to setBigCanopyData, and any other value,
                        // null included, is skipped because the literal is the receiver of equals.
                        // Each matching zone makes its own call, so two type "0" zones call
                        // setBigFieldData twice, in list order.
                        for (AppZonelistBean bean : response.getAppZonelist()) {
                            if ("0".equals(bean.getZoneType())) {
                                mView.setBigFieldData(bean);
                            } else if ("1".equals(bean.getZoneType())) {
                                mView.setBigCanopyData(bean);
                            }
                        }

                        mView.setProcessData(response.getAppFlowStateValue());
                        mView.hideRefreshing();
                    }
                },
                new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        mView.hideRefreshing();
                    }
                }));
    }

    /**
     * Sends the same request with the same handling as loadHomeData, but through
     * WFSimpleSubscriber and without the root view. Keep the two onNext bodies in step when
     * changing either one.
     */
    public void reLoadHomeData() {
        homeModel.getHomeData(new WFSimpleSubscriber<HomeResponse>(mView.getContext(), new SubscriberOnNextListener<HomeResponse>() {
            @Override
            public void onNext(HomeResponse response) {
                mView.setHomeWeatherData(response.getAppFarmWeatherValue());
                mView.setHomeSensorListData(response.getAppElementList());
                for (AppZonelistBean bean : response.getAppZonelist()) {
                    if ("0".equals(bean.getZoneType())) {
                        mView.setBigFieldData(bean);
                    } else if ("1".equals(bean.getZoneType())) {
                        mView.setBigCanopyData(bean);
                    }
                }
                mView.setProcessData(response.getAppFlowStateValue());
                mView.hideRefreshing();
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                mView.hideRefreshing();
            }
        }));
    }

    public void loadAlarmCount() {
        // Only a positive unread count shows the badge. Nothing here hides it, so a count of 0
        // leaves the badge as it was.
        alarmMessageModel.getAlarmCount(new WFSimpleSubscriber<AlarmCountResponse>(mView.getContext(), new SubscriberOnNextListener<AlarmCountResponse>() {
            @Override
            public void onNext(AlarmCountResponse response) {
                if (response.getNoReadMsgCount() > 0) {
                    mView.showBadge();
                }
            }
        }));
    }

    public void loadTitle() {
        userModel.getUserInfo(new WFSimpleSubscriber<UserInfoResponse>(mView.getContext(), new SubscriberOnNextListener<UserInfoResponse>() {
            @Override
            public void onNext(UserInfoResponse response) {
                // The title is the farm name from the user info bean. MenuViewModel calls the same
                // getUserInfo to get the real name.
                mView.setTitle(response.getUserInfoBean().getFarmName());
            }
        }));
    }
}

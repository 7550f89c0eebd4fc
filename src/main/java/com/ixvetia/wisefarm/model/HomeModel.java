/*
 * Loads the home screen data and the list opened from the home screen, using the Api inherited
 * from BaseModel. Both methods follow the same path: they call the endpoint, map the result
 * through HttpMethods.HttpResultFunc, and subscribe the caller's Subscriber through
 * HttpMethods.toSubscribe.
 */
package com.ixvetia.wisefarm.model;

import android.content.Context;

import com.ixvetia.viewlibrary.http.HttpMethods;
import com.ixvetia.wisefarm.bean.request.HomeToBigfarmListRequest;
import com.ixvetia.wisefarm.bean.response.HomeResponse;
import com.ixvetia.wisefarm.bean.response.HomeToBigfarmListResponse;

import rx.Observable;
import rx.Subscriber;

public class HomeModel extends BaseModel {

    public HomeModel(Context context){
        super(context);
    }

    // 获取首页信息
    public void getHomeData(Subscriber<HomeResponse> subscriber) {
        Observable<HomeResponse> observable = api.getHome().map(new HttpMethods.HttpResultFunc<HomeResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

    // 获取从首页跳转到大棚的页面信息
    public void getHomeToBigfarmListData(HomeToBigfarmListRequest request, Subscriber<HomeToBigfarmListResponse> subscriber) {
        // Sends the paging id and area type but no page number, unlike the page-plus-paging-id
        // lists in the other models.
        Observable<HomeToBigfarmListResponse> observable = api.getHomeToBigfarm(request.getPagingId(), request.getAreaType())
                .map(new HttpMethods.HttpResultFunc<HomeToBigfarmListResponse>());
        HttpMethods.toSubscribe(observable, subscriber);
    }

}

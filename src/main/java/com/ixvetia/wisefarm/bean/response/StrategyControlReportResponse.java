/*
 * Response body for Api.getStrategyControlReport, wrapped in WFHttpResult; its fields match
 * SingleControlReportResponse: a next flag, a pagingId string and a StartegyListBean list.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.StartegyListBean;

import java.util.List;

/**
 * 策略管理报表
 */
public class StrategyControlReportResponse {

    private boolean next;
    private String pagingId;
    /**
     * The getter hands back the stored list itself, so a caller's changes to it show up here.
     */
    private List<StartegyListBean> startegyList;

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public String getPagingId() {
        return pagingId;
    }

    public void setPagingId(String pagingId) {
        this.pagingId = pagingId;
    }

    public List<StartegyListBean> getStartegyList() {
        return startegyList;
    }

    public void setStartegyList(List<StartegyListBean> startegyList) {
        this.startegyList = startegyList;
    }

}

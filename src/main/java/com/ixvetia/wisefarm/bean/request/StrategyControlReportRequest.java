/*
 * Paged request for the strategy control report. A strategy is named by id and type, matching the
 * fields of SelectStratrgyListResponse.StrategyListBean. The range is given by start and end time
 * strings, and requestPage and pagingId page the result.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 报表：策略控制报表
 */
public class StrategyControlReportRequest {

    /**
     * Both strategy fields stay null unless set, and nothing here ties the type to the id.
     */
    private String strategyId;
    private String strategyType;
    private String startTime;
    private String endTime;
    /**
     * Primitive int, so an unset page is sent as 0.
     */
    private int requestPage;
    private String pagingId;

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(String strategyType) {
        this.strategyType = strategyType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getRequestPage() {
        return requestPage;
    }

    public void setRequestPage(int requestPage) {
        this.requestPage = requestPage;
    }

    public String getPagingId() {
        return pagingId;
    }

    public void setPagingId(String pagingId) {
        this.pagingId = pagingId;
    }
}

/*
 * Paged request for the trigger strategy list. TriggerListResponse nests the matching next flag
 * and pagingId.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 触发策略列表
 */
public class TriggerListRequest {

    /**
     * Primitive int, so it defaults to 0 when never set.
     */
    private int requestPage;
    private String pagingId;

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

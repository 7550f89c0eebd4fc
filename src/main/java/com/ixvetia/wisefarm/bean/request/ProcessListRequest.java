/*
 * Paged request for the production strategy list. ProcessListResponse returns the matching next
 * flag and pagingId.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 生产策略列表
 */
public class ProcessListRequest {

    /**
     * Primitive int, so it stays 0 when never set.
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

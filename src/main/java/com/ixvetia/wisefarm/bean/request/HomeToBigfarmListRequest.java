/*
 * Request body for the home page's big-farm list, filtered by an area type string and paged by a
 * pagingId string.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 首页：大棚列表
 */
public class HomeToBigfarmListRequest {

    private String areaType;
    private String pagingId;

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getPagingId() {
        return pagingId;
    }

    public void setPagingId(String pagingId) {
        this.pagingId = pagingId;
    }
}

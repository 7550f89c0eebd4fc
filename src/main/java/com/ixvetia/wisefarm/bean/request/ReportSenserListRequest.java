/*
 * Combines a sensor type filter with the usual paging trio of area id, page selector and cursor to
 * request one page of report sensors. The pagingId comes from the previous
 * ReportSenserListResponse. areaId is a String here, but that response reports areaId as an int.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 报表：报表-根据类型获取传感器列表
 */

public class ReportSenserListRequest {

    /*
      传感器类型id
     */
    private String senserTypeId;

    /*
      区域主键id
     */
    private String areaId;

    /*
      请求页数，-1请求最后一页，0刷新列表，大于0请求其页数
     */
    private int requestPage;

    /*
      最后一次请求的返回值中的pagingId值
      如果为空，则返回第一页数据
     */
    private String pagingId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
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

    public String getSenserTypeId() {
        return senserTypeId;
    }

    /**
     * The type id is kept as a String even though the sample sensor ids in the response are
     * numbers, so callers convert before setting it.
     */
    public void setSenserTypeId(String senserTypeId) {
        this.senserTypeId = senserTypeId;
    }
}

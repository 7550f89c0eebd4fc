/*
 * Paged request for the equipment control report: one equipment type, a time range given as
 * strings, and paging by requestPage and pagingId. No field is validated here.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 报表：设备控制报表
 */
public class SingleControlReportRequest {

    /**
     * Equipment type to report on; null until setEquipmTypeId is called.
     */
    private String equipmTypeId;
    private String startTime;
    private String endTime;
    /**
     * Primitive int, so an unset page is sent as 0, not null.
     */
    private int requestPage;
    private String pagingId;

    public String getEquipmTypeId() {
        return equipmTypeId;
    }

    public void setEquipmTypeId(String equipmTypeId) {
        this.equipmTypeId = equipmTypeId;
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

/*
 * Holds the paging query for the virtualised device list of one area. It carries the area id, a
 * page selector, and the cursor copied from the pagingId of the last
 * MonitorVirtualDeviceListResponse.
 */
package com.ixvetia.wisefarm.bean.request;

/**
 * @desc 监控：公共设备控制-获取虚拟化设备列表
 */

public class MonitorVirtualDeviceListRequest {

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

    /**
     * Leaving this null asks for the first page. Passing the last answer's pagingId moves on from
     * where that page ended.
     */
    public void setPagingId(String pagingId) {
        this.pagingId = pagingId;
    }
}

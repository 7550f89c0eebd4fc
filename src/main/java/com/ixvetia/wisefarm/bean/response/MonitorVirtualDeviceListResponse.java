/*
 * Represents one page of virtualised devices for an area. next and pagingId lead to the next
 * MonitorVirtualDeviceListRequest, and the count and page fields report totals. It shares its
 * field set and its EquipmListBean entries with the gateway and valve list responses, so the same
 * paging loop can serve all three.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.EquipmListBean;

import java.util.List;

/**
 * @desc 监控：公共设备控制-获取虚拟化设备列表
 */

public class MonitorVirtualDeviceListResponse {

    /*
      下一页的启始id标识，不为空，才能进行下一页数据请求
     */
    private boolean next;

    /*
      下一页的标识
     */
    private String pagingId;

    /*
      获取设备列表返回的的在线的虚拟化设备个数
     */
    private int onlineCount;

    /*
      区域主键id
     */
    private String areaId;


    /*
       列表的总页数
     */
    private int totalPage;

    /*
      列表中实际的页数
     */
    private int page;

    /*
      设备列表总条数
     */
    private int totalCount;

    private List<EquipmListBean> equipmList;

    /**
     * Request again only while this is true, passing getPagingId() into setPagingId of the next
     * request.
     */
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

    /**
     * onlineCount covers only virtualised devices that are online, so it never needs to match
     * totalCount, which counts all listed devices.
     */
    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<EquipmListBean> getEquipmList() {
        return equipmList;
    }

    public void setEquipmList(List<EquipmListBean> equipmList) {
        this.equipmList = equipmList;
    }
}

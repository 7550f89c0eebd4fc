/*
 * Represents one page of report sensors, with next and pagingId for requesting the following page
 * through ReportSenserListRequest. The elements use the nested SenserListBean. Each holds a sensor
 * id and name, the area's id and name, a numeric value type and an sUrl string. Unlike the monitor
 * lists, each entry also names its area, so one page can mix sensors from several areas.
 */
package com.ixvetia.wisefarm.bean.response;

import java.util.List;

/**
 * @desc 报表：报表-根据类型获取传感器列表
 */

public class ReportSenserListResponse {

    /*
    是否还有下一页数据
     */
    private boolean next;

    /*
      下一页的标识
     */
    private String pagingId;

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
     * SenserListBean here resolves to the nested class below. The file imports no SenserListBean
     * from the bean package, so this list does not share its element type with the monitor
     * responses.
     */
    public List<SenserListBean> getSenserList() {
        return senserList;
    }

    public void setSenserList(List<SenserListBean> senserList) {
        this.senserList = senserList;
    }

    /**
     * Ids in this bean are ints, for example senserId 10704 and areaId 7 in the sample.
     * ReportSenserListRequest sends areaId as a String, so an id taken from here must be
     * converted, 7 to "7", before it is set there.
     */
    public static class SenserListBean {
        /**
         * senserId : 10704
         * senserName : 四区浓度
         * areaId : 7
         * areaName : 四号大棚
         * senserValueType : 2
         * sUrl : 看了说不出
         */

        private int senserId;
        private String senserName;
        private int areaId;
        private String areaName;
        private int senserValueType;
        private String sUrl;

        public int getSenserId() {
            return senserId;
        }

        public void setSenserId(int senserId) {
            this.senserId = senserId;
        }

        public String getSenserName() {
            return senserName;
        }

        public void setSenserName(String senserName) {
            this.senserName = senserName;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getSenserValueType() {
            return senserValueType;
        }

        public void setSenserValueType(int senserValueType) {
            this.senserValueType = senserValueType;
        }

        /**
         * The accessors are getsUrl and setsUrl, keeping the lowercase s of the field name sUrl,
         * so a lookup by a capitalised property name would not find them.
         */
        public String getsUrl() {
            return sUrl;
        }

        public void setsUrl(String sUrl) {
            this.sUrl = sUrl;
        }
    }

    /**
     * senserId : 10704
     * senserName : 四区浓度
     * areaId : 7
     * areaName : 四号大棚
     * senserValueType : 2
     * sUrl : 看了说不出
     */
    private List<SenserListBean> senserList;





}

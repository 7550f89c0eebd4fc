/*
 * Wraps one page of sensors for the greenhouse list animation inside the nested
 * AppSenserListValueBean. That bean carries the value type, the next flag, the paging cursor and
 * the sensor list together, so the outer class holds nothing else.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.SenserListBean;

import java.util.List;

/**
 * @desc 首页：大棚列表动画
 */

public class HomeToBigfarmListResponse {


    private AppSenserListValueBean appSenserListValue;

    public AppSenserListValueBean getAppSenserListValue() {
        return appSenserListValue;
    }

    public void setAppSenserListValue(AppSenserListValueBean appSenserListValue) {
        this.appSenserListValue = appSenserListValue;
    }

    /**
     * A caller first reads getAppSenserListValue(), then checks isNext() and getPagingId() on it.
     * senserValueType here is a String, while MonitorSameTypeSensorListResponse declares the same
     * key as an int, so comparing the two needs a conversion, for example "2" against 2.
     */
    public static class AppSenserListValueBean {
        /**
         * senserValueType : string //传感器类型
         * next : true //true 还有下一页，false没有
         * pagingId : string //下一页的标识（列表不为空，为null时候用不执行）
         * senserList : [] //传感器列表
         */

        private String senserValueType;
        private boolean next;
        private String pagingId;

        private List<SenserListBean> senserList;

        public String getSenserValueType() {
            return senserValueType;
        }

        public void setSenserValueType(String senserValueType) {
            this.senserValueType = senserValueType;
        }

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

        public List<SenserListBean> getSenserList() {
            return senserList;
        }

        public void setSenserList(List<SenserListBean> senserList) {
            this.senserList = senserList;
        }
    }
}

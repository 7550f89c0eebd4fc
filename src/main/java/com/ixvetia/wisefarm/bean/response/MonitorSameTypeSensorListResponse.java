/*
 * Delivers every sensor of one type in a single unpaged reply, nested in AppSenserListValueBean
 * together with the numeric value type. Each entry is the shared SenserListBean. Its sample
 * carries senserId, senserName, a numeric value, deviceId, and the isOnline and isColl flags. The
 * deviceId from an entry is what MonitorSenserCommandRequest later sends.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.SenserListBean;

import java.util.List;

/**
 * @desc  监控：大棚选择-根据类型获取监控传感器列表
 */

public class MonitorSameTypeSensorListResponse {


    /**
     * appSenserListValue : {"senserValueType":2,"senserList":[{"senserId":10101,"senserName":"土壤湿度","pictureUrl":"","dataInterface":"","secumin":"","secumax":"","value":2.12,"deviceId":"220T","isOnline":true,"isColl":false},{"senserId":10801,"senserName":"土壤湿度","pictureUrl":"","dataInterface":"","secumin":"","secumax":"","value":2.1,"deviceId":"420T","isOnline":false,"isColl":false}]}
     */

    private AppSenserListValueBean appSenserListValue;

    public AppSenserListValueBean getAppSenserListValue() {
        return appSenserListValue;
    }

    public void setAppSenserListValue(AppSenserListValueBean appSenserListValue) {
        this.appSenserListValue = appSenserListValue;
    }

    /**
     * senserValueType is an int here, 2 in the sample, while HomeToBigfarmListResponse declares
     * the same key as a String. Code that compares the two must convert one side.
     */
    public static class AppSenserListValueBean {
        /**
         * senserValueType : 2
         * senserList : [{"senserId":10101,"senserName":"土壤湿度","pictureUrl":"","dataInterface":"","secumin":"","secumax":"","value":2.12,"deviceId":"220T","isOnline":true,"isColl":false},{"senserId":10801,"senserName":"土壤湿度","pictureUrl":"","dataInterface":"","secumin":"","secumax":"","value":2.1,"deviceId":"420T","isOnline":false,"isColl":false}]
         */

        private int senserValueType;
        private List<SenserListBean> senserList;

        public int getSenserValueType() {
            return senserValueType;
        }

        public void setSenserValueType(int senserValueType) {
            this.senserValueType = senserValueType;
        }

        /**
         * There is no next or pagingId in this reply, so this list is the whole result for the
         * requested type. In the sample, the two entries share a name but differ in senserId
         * (10101 and 10801) and in isOnline.
         */
        public List<SenserListBean> getSenserList() {
            return senserList;
        }

        public void setSenserList(List<SenserListBean> senserList) {
            this.senserList = senserList;
        }

    }
}

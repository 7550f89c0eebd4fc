/*
 * Returns one sensor's report detail wrapped in a single AppReportDetailValueBean. Per the sample,
 * it holds sensor and area ids and names, a picture URL and a report URL.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.AppReportDetailValueBean;

/**
 * @desc  报表：报表-获取传感器详细信息
 */

public class ReportSenserResponse {

    /**
     * appReportDetailValue : {"senserId":10702,"senserName":"十思奥斯曼","areaId":2,"areaName":"23","pictureUrl":"","reportUrl":"是大哥还是舍得花"}
     */

    private AppReportDetailValueBean appReportDetailValue;

    public AppReportDetailValueBean getAppReportDetailValue() {
        return appReportDetailValue;
    }

    public void setAppReportDetailValue(AppReportDetailValueBean appReportDetailValue) {
        this.appReportDetailValue = appReportDetailValue;
    }
}

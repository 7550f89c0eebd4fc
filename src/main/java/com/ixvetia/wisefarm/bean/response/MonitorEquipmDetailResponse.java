/*
 * Reads the detail of one device into a MonitorSensorDetailValueBean. The @SerializedName maps the
 * wire key onto a shorter field name. The field may be renamed freely, but the annotation's string
 * must keep matching the server's key letter for letter.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.MonitorSensorDetailValueBean;
import com.google.gson.annotations.SerializedName;

/**
 * @desc 监控：设备控制-获取设备详细信息
 */

public class MonitorEquipmDetailResponse {


    // JSON key "appMonitroSenserDetailValue" is mapped to this field
    @SerializedName("appMonitroSenserDetailValue")
    private MonitorSensorDetailValueBean detailValueBean;

    public MonitorSensorDetailValueBean getDetailValueBean() {
        return detailValueBean;
    }

    public void setDetailValueBean(MonitorSensorDetailValueBean detailValueBean) {
        this.detailValueBean = detailValueBean;
    }
}

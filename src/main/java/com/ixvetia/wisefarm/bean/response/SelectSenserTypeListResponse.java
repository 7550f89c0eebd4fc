/*
 * Returns the sensor type catalogue as one SenserTypeBean list under senserTypeList. Any deeper
 * levels would sit inside SenserTypeBean itself.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.SenserTypeBean;

import java.util.List;

/**
 * @desc 选择大棚或者包棚：传感器目录树
 */

public class SelectSenserTypeListResponse {

    private List<SenserTypeBean> senserTypeList;

    public List<SenserTypeBean> getSenserTypeList() {
        return senserTypeList;
    }

    public void setSenserTypeList(List<SenserTypeBean> senserTypeList) {
        this.senserTypeList = senserTypeList;
    }
}

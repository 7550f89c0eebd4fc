/*
 * Area picker response, wrapping a list of AreaBean.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.AreaBean;
import java.util.List;

/**
 * @desc 选择器：区域列表
 */
public class SelectAreaListResponse {

    private List<AreaBean> areaList;

    public List<AreaBean> getAreaList() {
        return areaList;
    }
}

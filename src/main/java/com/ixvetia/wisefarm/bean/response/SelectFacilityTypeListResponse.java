/*
 * Returns the facility types to choose from as one unpaged FacilityListBean list, with no paging
 * or count fields.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.FacilityListBean;

import java.util.List;

/**
 * @desc 选择大棚或者包棚-设施类型列表
 */

public class SelectFacilityTypeListResponse {

    private List<FacilityListBean> facilityList;

    public List<FacilityListBean> getFacilityList() {
        return facilityList;
    }

    public void setFacilityList(List<FacilityListBean> facilityList) {
        this.facilityList = facilityList;
    }

}

/*
 * Farm list response: a list of farm entries plus a separate currentFarmId string, both read-only
 * here. Each AppFarmListBean holds one farm's id and display name.
 */
package com.ixvetia.wisefarm.bean.response;

import java.util.List;

/**
 * @desc 农场列表
 */
public class FarmListResponse {

    private List<AppFarmListBean> appFarmList;
    private String currentFarmId;

    public List<AppFarmListBean> getAppFarmList() {
        return appFarmList;
    }

    public String getCurrentFarmId() {
        return currentFarmId;
    }

    /**
     * 农场
     */
    public static class AppFarmListBean {

        private String farmId;
        private String farmName;

        public String getFarmId() {
            return farmId;
        }

        public String getFarmName() {
            return farmName;
        }
    }
}

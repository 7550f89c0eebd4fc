/*
 * Strategy picker response: a list of strategies, each with id, name and type strings. The id and
 * type match the strategyId and strategyType fields of StrategyControlReportRequest.
 */
package com.ixvetia.wisefarm.bean.response;

import java.util.List;

/**
 * @desc 选择器：策略列表
 */
public class SelectStratrgyListResponse {

    private List<StrategyListBean> strategyList;

    public List<StrategyListBean> getStrategyList() {
        return strategyList;
    }

    /**
     * 策略
     */
    public static class StrategyListBean {

        private String strategyId;
        private String strategyName;
        private String strategyType;

        public String getStrategyId() {
            return strategyId;
        }

        public String getStrategyName() {
            return strategyName;
        }

        public String getStrategyType() {
            return strategyType;
        }
    }
}

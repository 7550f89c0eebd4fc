/*
 * Trigger strategy list response. The list and its paging data are nested one level down in
 * AppTriggerListValueBean, so callers read getAppTriggerListValue() first. That value stays null
 * unless filled.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.TriggerListBean;
import java.util.List;

/**
 * @desc 触发策略列表
 */
public class TriggerListResponse {

    private AppTriggerListValueBean appTriggerListValue;

    public AppTriggerListValueBean getAppTriggerListValue() {
        return appTriggerListValue;
    }

    /**
     * 触发策略列表与分页
     */
    public static class AppTriggerListValueBean {

        private List<TriggerListBean> triggerList;
        private boolean next;
        private String pagingId;

        public List<TriggerListBean> getTriggerList() {
            return triggerList;
        }

        public boolean isNext() {
            return next;
        }

        public String getPagingId() {
            return pagingId;
        }
    }
}

/*
 * Page of production strategies: the list, a next flag, and the pagingId to send back in the
 * following ProcessListRequest.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.ProcesslistBean;
import java.util.List;

/**
 * @desc 生产策略列表
 */
public class ProcessListResponse {

    private List<ProcesslistBean> processlist;
    private boolean next;
    private String pagingId;

    public List<ProcesslistBean> getProcesslist() {
        return processlist;
    }

    public boolean isNext() {
        return next;
    }

    public String getPagingId() {
        return pagingId;
    }
}

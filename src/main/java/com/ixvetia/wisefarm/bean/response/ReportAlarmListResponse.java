/*
 * Page of alarm history: the alarms, a next flag, and the pagingId that ReportAlarmListRequest
 * takes for the following page.
 */
package com.ixvetia.wisefarm.bean.response;

import com.ixvetia.wisefarm.bean.AlarmListBean;
import java.util.List;

/**
 * @desc 报表：历史报警列表
 */
public class ReportAlarmListResponse {

    private List<AlarmListBean> alarmList;
    private boolean next;
    private String pagingId;

    public List<AlarmListBean> getAlarmList() {
        return alarmList;
    }

    public boolean isNext() {
        return next;
    }

    public String getPagingId() {
        return pagingId;
    }
}

/*
 * Alarm report contract: the view supplies begin and end date-time strings and receives
 * AlarmListBean rows to set or append. showWarnMessageDialog shows one alarm in a dialog.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.AlarmListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IReportAlarmView extends IBaseView {

    public String getBeginDateTime();

    public String getEndDateTime();

    /**
     * 设置警告List数据
     * @param alarmList
     */
    void setAlarmReportListData(List<AlarmListBean> alarmList);

    /**
     * 添加警告List数据
     * @param alarmList
     */
    void addAlarmReportListData(List<AlarmListBean> alarmList);

    /**
     * 根据具体警告数据，加载详细对话框
     * @param alarm
     */
    void showWarnMessageDialog(AlarmListBean alarm);

}

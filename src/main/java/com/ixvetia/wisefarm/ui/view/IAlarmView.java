package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.AlarmListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

/**
 * Alarm screen. setAlarmListData supplies the whole list and addAlarmListData supplies items to
 * append. showWarnMessageDialog takes a single alarm for its detail dialog.
 */
public interface IAlarmView extends IBaseView {

    /**
     * 显示title
     * @param title 标题
     */
    void setTitle(String title);

    /**
     * 设置警告List数据
     * @param alarmList
     */
    void setAlarmListData(List<AlarmListBean> alarmList);

    /**
     * 添加警告List数据
     * @param alarmList
     */
    void addAlarmListData(List<AlarmListBean> alarmList);

    /**
     * 根据具体警告数据，加载详细对话框
     * @param alarm
     */
    void showWarnMessageDialog(AlarmListBean alarm);

}

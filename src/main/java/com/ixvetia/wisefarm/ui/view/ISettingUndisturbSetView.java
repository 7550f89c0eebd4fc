/*
 * Contract for the quiet-hours screen: it shows a MsgConfig.ConfigObj and hands back all six of
 * its values, the receive flag, banner flag and start and end hour and minute.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.ui.base.IBaseView;
import com.ixvetia.wisefarm.utils.MsgConfig;

public interface ISettingUndisturbSetView extends IBaseView {

    void setViewData(MsgConfig.ConfigObj configObj);

    boolean isReceiveMsg();

    boolean isShowNav();

    int getStartHour();

    int getEndHour();

    int getStartMinute();

    int getEndMinute();

    void onBackPressed();

    void setTitle(String title);
}

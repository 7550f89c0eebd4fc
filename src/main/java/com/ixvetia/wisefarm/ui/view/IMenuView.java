package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.ui.base.IBaseView;

/**
 * USER_INFO is a requestCode equal to IMonitorAreaView.MONITOR_AREA_DETAIL (both 10). A host using
 * both cannot tell their results apart by code.
 */
public interface IMenuView extends IBaseView {

    /** 进入个人信息页面的requestCode */
    int USER_INFO = 10;

    /**
     * 显示Badge
     */
    void showBadge();

    /**
     * 设置title
     */
    void setTitle(String title);

    /**
     * 添加Header
     */
    void setSidebarHeader(String name);

    /**
     * 更新Fragment
     */
    void updateFragment();

    /**
     * 进入用户信息界面
     */
    void moveToUserInfoView();
}

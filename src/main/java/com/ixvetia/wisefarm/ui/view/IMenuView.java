package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.ui.base.IBaseView;

/**
 * The menu screen: it hosts the top-level fragments, shows their title, the sidebar header and the
 * alarm badge, and opens the user info screen.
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

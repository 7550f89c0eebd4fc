/*
 * Login screen contract: the caller reads the user name and password from the view, then calls
 * moveToMenuView.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.ui.base.IBaseView;

public interface ILoginView extends IBaseView {

    /**
     * 获取用户名
     *
     * @return
     */
    String getUserName();

    /**
     * 获取密码
     *
     * @return
     */
    String getUserPassword();

    /**
     * 登陆完成后，进入主页面
     */
    void moveToMenuView();

}

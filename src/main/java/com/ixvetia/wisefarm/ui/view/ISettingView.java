/*
 * Contract for the settings screen: it opens the about, farm switch, password and quiet-hours
 * screens, returns to login with the login info, and shows a title and the farm name.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.LoginInfoBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

public interface ISettingView extends IBaseView {

    /**
     * Request code for the farm switch screen.
     */
    int FARM_SWITCH = 0x0a;

    void moveToAboutUsView();

    void moveToFarmSwitchView();

    void moveToPasswordModificationView();

    void moveToUndisturbSetView();

    void moveToLogin(LoginInfoBean loginInfoBean);

    void setTitle(String title);

    void setFarmName(String farmName);
}

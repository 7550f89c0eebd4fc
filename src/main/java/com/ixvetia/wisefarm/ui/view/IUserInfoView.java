/*
 * Contract for the user info screen: it shows a UserInfoBean, sets a title and can open the farm
 * switch screen.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.UserInfoBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

public interface IUserInfoView extends IBaseView {

    void setUserInfoData(UserInfoBean userInfoBean);

    void setTitle(String title);

    void moveToFarmSwitchView();
}

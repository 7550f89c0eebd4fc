/*
 * Contract for changing the password: it supplies the old, new and confirmation text, takes a
 * title and can close itself.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.ui.base.IBaseView;

public interface ISettingPasswordModificationView extends IBaseView {

    String getOldPassword();

    String getNewPassword();

    String getConfirmNewPassword();

    void setTitle(String title);

    void onBackPressed();
}

/*
 * Contract for the launch screen, which moves on to either login or the main menu.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.ui.base.IBaseView;

public interface ISplashView extends IBaseView {
    void moveToLoginView();
    void moveToMenuView();
}

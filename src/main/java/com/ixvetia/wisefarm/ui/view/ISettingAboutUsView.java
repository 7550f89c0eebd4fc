/*
 * Contract for the about screen, which only takes a title and does not extend IBaseView.
 */
package com.ixvetia.wisefarm.ui.view;

public interface ISettingAboutUsView {

    void setTitle(String title);
}

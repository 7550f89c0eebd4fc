/*
 * Only sets a title; this contract does not extend IBaseView.
 */
package com.ixvetia.wisefarm.ui.view;

public interface IPolicyView{

    public void setTitle(String title);
}

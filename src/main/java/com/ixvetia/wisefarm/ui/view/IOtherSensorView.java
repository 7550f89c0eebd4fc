/*
 * Screen contract whose only extra member sets the title.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.ui.base.IBaseView;

public interface IOtherSensorView extends IBaseView {

    public void setTitle(String title);
}

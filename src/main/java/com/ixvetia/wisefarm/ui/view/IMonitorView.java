/*
 * Monitor screen contract: it sets a title and a farm name, and setCurrentItem takes an int index.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.ui.base.IBaseView;

public interface IMonitorView extends IBaseView {

    public void setTitle(String title);

    public void setFarmName(String farmName);

    public void setCurrentItem(int currentItem);
}

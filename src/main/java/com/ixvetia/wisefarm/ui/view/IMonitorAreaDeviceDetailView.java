/*
 * Sets a title and supplies an area id; this contract does not extend IBaseView.
 */
package com.ixvetia.wisefarm.ui.view;

public interface IMonitorAreaDeviceDetailView {

    public void setTitle(String title);

    String getAreaId();

}

/*
 * Contract for the report screen; its only own call sets the title.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.ui.base.IBaseView;

public interface IReportView extends IBaseView {

    void setTitle(String title);

}

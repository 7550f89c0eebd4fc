/*
 * Adds no members beyond the shared IBaseView contract.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.ui.base.IBaseView;

public interface IReportControlView extends IBaseView {

}

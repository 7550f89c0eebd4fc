/*
 * Contract for choosing the current farm: it shows the farm list together with a farm id, reports
 * the current farm id and saves the switch.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.response.FarmListResponse;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface ISettingFarmSwitchView extends IBaseView {


    void setTitle(String title);

    void setFarmListData(List<FarmListResponse.AppFarmListBean> list, String farmId);

    void saveSwitch();

    String getCurrentFarmId();
}

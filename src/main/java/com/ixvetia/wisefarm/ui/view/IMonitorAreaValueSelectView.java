/*
 * Picker contract with the same members as IMonitorAreaAddSelectView: it gives out an area id, a
 * value type and a type id, and takes in the same-type sensor list.
 */
package com.ixvetia.wisefarm.ui.view;

import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.ui.base.IBaseView;

import java.util.List;

public interface IMonitorAreaValueSelectView extends IBaseView {
    public String getAreaId();

    public String getSenserValueType();

    public String getSenserTypeId();

    public void setSameTypeSensorListData(List<SenserListBean> senserList);

}

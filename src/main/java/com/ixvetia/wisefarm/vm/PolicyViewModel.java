/*
 * Only keeps the view passed to its constructor and has no other state or behaviour.
 */
package com.ixvetia.wisefarm.vm;

import com.ixvetia.wisefarm.ui.view.IPolicyView;

public class PolicyViewModel {

    private IPolicyView mView;

    public PolicyViewModel(IPolicyView iPolicyView) {
        mView = iPolicyView;

    }


}

/*
 * Shared view contract: a root view, a context, and toast messages by text or by string resource
 * id.
 */
package com.ixvetia.wisefarm.ui.base;

import android.content.Context;
import android.view.ViewGroup;

public interface IBaseView {

    ViewGroup getRootView();

    Context getContext();

    void showToastMsg(String message);

    void showToastMsg(int resId);

}

/*
 * Binds and releases the two views of a MonitorCategoryAdapter row holder: the constructor finds
 * the type label and the nested grid by id in the row view and stores them in the holder, and
 * unbind clears them. A missing id or a view of the wrong type throws at bind time, naming the
 * field. A second unbind throws IllegalStateException because target is already null.
 */
package com.ixvetia.wisefarm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvetia.wisefarm.R;

public class MonitorCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonitorCategoryAdapter.ViewHolder target;

  @UiThread
  public MonitorCategoryAdapter$ViewHolder_ViewBinding(MonitorCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvParamType = Utils.findRequiredViewAsType(source, R.id.tv_param_type, "field 'tvParamType'", TextView.class);
    target.rvParams = Utils.findRequiredViewAsType(source, R.id.rv_params, "field 'rvParams'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail at the null check above.
    this.target = null;

    target.tvParamType = null;
    target.rvParams = null;
  }
}

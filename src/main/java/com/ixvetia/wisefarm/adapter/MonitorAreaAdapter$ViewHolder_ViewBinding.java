/*
 * Binds and releases the three views of a MonitorAreaAdapter row holder: the constructor finds
 * each one by id in the row view and writes it into the holder's fields, and unbind clears them
 * again. Each lookup is required, so a missing id or a view of the wrong type throws at bind time
 * with the field name in the message. A second unbind throws IllegalStateException because target
 * is already null.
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

public class MonitorAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonitorAreaAdapter.ViewHolder target;

  @UiThread
  public MonitorAreaAdapter$ViewHolder_ViewBinding(MonitorAreaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.vTitleIcon = Utils.findRequiredView(source, R.id.v_title_icon, "field 'vTitleIcon'");
    target.tvAreaType = Utils.findRequiredViewAsType(source, R.id.tv_area_type, "field 'tvAreaType'", TextView.class);
    target.rvAreaName = Utils.findRequiredViewAsType(source, R.id.rv_area_name, "field 'rvAreaName'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorAreaAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail at the null check above.
    this.target = null;

    target.vTitleIcon = null;
    target.tvAreaType = null;
    target.rvAreaName = null;
  }
}

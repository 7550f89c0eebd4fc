/*
 * Binds the widgets of the policy process detail screen into fields of a
 * PolicyProcessDetailActivity and clears them again. Each constructor looks up twenty views by
 * resource ID in a source view and casts each one to its field type. The reference to the activity
 * is kept so that unbind can null those same fields later. The layout must already be inflated
 * into the source before construction. Unbind may be called only once per binding.
 */
package com.ixvetia.wisefarm.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.widget.RoundProgressBar;
import com.kyleduo.switchbutton.SwitchButton;

public class PolicyProcessDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value here means the bindings are
   * already released.
   */
  private PolicyProcessDetailActivity target;

  @UiThread
  public PolicyProcessDetailActivity_ViewBinding(PolicyProcessDetailActivity target) {
    // Searches the activity's whole window by using its decor view as the source, so the content
    // view must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PolicyProcessDetailActivity_ViewBinding(PolicyProcessDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception if the ID is absent from the source or the view has a
    // different type. The quoted field description appears in that error, so the first missing
    // view stops the rest of the binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rpbStatus = Utils.findRequiredViewAsType(source, R.id.rpb_status, "field 'rpbStatus'", RoundProgressBar.class);
    target.tvProcessName = Utils.findRequiredViewAsType(source, R.id.tv_process_name, "field 'tvProcessName'", TextView.class);
    // The layout must declare this element as the third-party SwitchButton, not a platform switch,
    // or the cast fails.
    target.switchStatus = Utils.findRequiredViewAsType(source, R.id.switch_status, "field 'switchStatus'", SwitchButton.class);
    target.tvProcessStatusName = Utils.findRequiredViewAsType(source, R.id.tv_process_status_name, "field 'tvProcessStatusName'", TextView.class);
    target.tvProcessStatusName2 = Utils.findRequiredViewAsType(source, R.id.tv_process_status_name2, "field 'tvProcessStatusName2'", TextView.class);
    target.tvProcessName2 = Utils.findRequiredViewAsType(source, R.id.tv_process_name2, "field 'tvProcessName2'", TextView.class);
    target.tvProcessExecuteTime = Utils.findRequiredViewAsType(source, R.id.tv_process_execute_time, "field 'tvProcessExecuteTime'", TextView.class);
    target.tvProcessStartTime = Utils.findRequiredViewAsType(source, R.id.tv_process_start_time, "field 'tvProcessStartTime'", TextView.class);
    target.tvProcessEndTime = Utils.findRequiredViewAsType(source, R.id.tv_process_end_time, "field 'tvProcessEndTime'", TextView.class);
    target.tvProcessCycle = Utils.findRequiredViewAsType(source, R.id.tv_process_cycle, "field 'tvProcessCycle'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
    target.tvSupplyPointLabel = Utils.findRequiredViewAsType(source, R.id.tv_supply_point_label, "field 'tvSupplyPointLabel'", TextView.class);
    target.tvSupplyPoint = Utils.findRequiredViewAsType(source, R.id.tv_supply_point, "field 'tvSupplyPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the fields below can still
    // be reached. A second call sees null and throws instead of silently doing nothing.
    PolicyProcessDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are dropped so the activity no longer holds its old view tree, and any later
    // access to these fields sees null.
    target.tvTitle = null;
    target.toolbar = null;
    target.rvContent = null;
    target.rvTime = null;
    target.llRoot = null;
    target.rpbStatus = null;
    target.tvProcessName = null;
    target.switchStatus = null;
    target.tvProcessStatusName = null;
    target.tvProcessStatusName2 = null;
    target.tvProcessName2 = null;
    target.tvProcessExecuteTime = null;
    target.tvProcessStartTime = null;
    target.tvProcessEndTime = null;
    target.tvProcessCycle = null;
    target.appBarLayout = null;
    target.ivIcon = null;
    target.rlIcon = null;
    target.tvSupplyPointLabel = null;
    target.tvSupplyPoint = null;
  }
}

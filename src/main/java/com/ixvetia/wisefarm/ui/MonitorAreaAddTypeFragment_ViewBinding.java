/*
 * Binds each view field of a MonitorAreaAddTypeFragment to the view with the matching id under a
 * source view, and routes debounced clicks on the selected-item row to the fragment's onClick. The
 * constructor does every lookup at once, so the layout must contain all of these ids with the
 * expected view classes. unbind later clears the fields and the click listener, and may run only
 * once per binding. Between the two calls the binding holds both the fragment and the clickable
 * row.
 */
package com.ixvetia.wisefarm.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvetia.wisefarm.R;

import lecho.lib.hellocharts.view.LineChartView;

public class MonitorAreaAddTypeFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; it is set to null by unbind, which marks the
   * binding as spent.
   */
  private MonitorAreaAddTypeFragment target;

  /**
   * Held apart from the fragment's rlSelectedItem field because unbind nulls that field first and
   * still needs this reference to detach the listener.
   */
  private View rlSelectedItemView;

  @UiThread
  public MonitorAreaAddTypeFragment_ViewBinding(final MonitorAreaAddTypeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.tvSelectDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_select_device_name, "field 'tvSelectDeviceName'", TextView.class);
    target.tvSelectSid = Utils.findRequiredViewAsType(source, R.id.tv_select_sid, "field 'tvSelectSid'", TextView.class);
    target.tvSelectOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_select_online_status, "field 'tvSelectOnlineStatus'", TextView.class);
    target.ivSelectOnlineStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_online_status_icon, "field 'ivSelectOnlineStatusIcon'", ImageView.class);
    target.ivSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_icon, "field 'ivSelectIcon'", ImageView.class);
    // Fetched as a plain View first because the row is both a bound field and a click source, and
    // the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.rl_selected_item, "field 'rlSelectedItem' and method 'onClick'");
    target.rlSelectedItem = Utils.castView(view, R.id.rl_selected_item, "field 'rlSelectedItem'", RelativeLayout.class);
    rlSelectedItemView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap leads to a
    // single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on, because the fragment's onClick takes no arguments.
        target.onClick();
      }
    });
    target.tvCurrentValue = Utils.findRequiredViewAsType(source, R.id.tv_current_value, "field 'tvCurrentValue'", TextView.class);
    target.tvCurrentUtil = Utils.findRequiredViewAsType(source, R.id.tv_current_util, "field 'tvCurrentUtil'", TextView.class);
    target.tvCurrentOtherName = Utils.findRequiredViewAsType(source, R.id.tv_current_other_name, "field 'tvCurrentOtherName'", TextView.class);
    target.tvCurrentData = Utils.findRequiredViewAsType(source, R.id.tv_current_data, "field 'tvCurrentData'", TextView.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    target.tvIncrementValue = Utils.findRequiredViewAsType(source, R.id.tv_increment_value, "field 'tvIncrementValue'", TextView.class);
    target.tvPreviousUtil = Utils.findRequiredViewAsType(source, R.id.tv_previous_util, "field 'tvPreviousUtil'", TextView.class);
    target.tvPreviousOtherName = Utils.findRequiredViewAsType(source, R.id.tv_previous_other_name, "field 'tvPreviousOtherName'", TextView.class);
    target.tvIncrementData = Utils.findRequiredViewAsType(source, R.id.tv_increment_data, "field 'tvIncrementData'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChartView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.tvCustomDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_custom_device_name, "field 'tvCustomDeviceName'", TextView.class);
    target.tvDid = Utils.findRequiredViewAsType(source, R.id.tv_did, "field 'tvDid'", TextView.class);
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
    target.ivOnlineStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_online_status_icon, "field 'ivOnlineStatusIcon'", ImageView.class);
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'nsvRoot'", NestedScrollView.class);
    target.flLineChart = Utils.findRequiredViewAsType(source, R.id.fl_line_chart, "field 'flLineChart'", FrameLayout.class);
    target.ivChartDataNull = Utils.findRequiredViewAsType(source, R.id.iv_chart_data_null, "field 'ivChartDataNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before the clearing work means a second unbind call
    // fails the check below instead of clearing again.
    MonitorAreaAddTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment holding no views from this layout after
    // unbind.
    target.fragmentContent = null;
    target.tvSelectDeviceName = null;
    target.tvSelectSid = null;
    target.tvSelectOnlineStatus = null;
    target.ivSelectOnlineStatusIcon = null;
    target.ivSelectIcon = null;
    target.rlSelectedItem = null;
    target.tvCurrentValue = null;
    target.tvCurrentUtil = null;
    target.tvCurrentOtherName = null;
    target.tvCurrentData = null;
    target.textView7 = null;
    target.tvIncrementValue = null;
    target.tvPreviousUtil = null;
    target.tvPreviousOtherName = null;
    target.tvIncrementData = null;
    target.lineChart = null;
    target.tvDevice = null;
    target.tvCustomDeviceName = null;
    target.tvDid = null;
    target.tvOnlineStatus = null;
    target.ivOnlineStatusIcon = null;
    target.nsvRoot = null;
    target.flLineChart = null;
    target.ivChartDataNull = null;

    // The listener captures target, so removing it stops the row from keeping a path back to the
    // fragment.
    rlSelectedItemView.setOnClickListener(null);
    rlSelectedItemView = null;
  }
}

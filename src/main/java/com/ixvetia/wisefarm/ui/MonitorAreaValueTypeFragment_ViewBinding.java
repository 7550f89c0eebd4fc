/*
 * Binds a MonitorAreaValueTypeFragment's view fields to the views found by id under a given root
 * view, and later undoes that binding. The constructor looks up each required view, casts it to
 * the field's type and assigns it. It also gives the selected-item row a debounced click listener
 * that calls the fragment's onClick. unbind is meant to run once after construction: it nulls
 * every bound field, detaches the click listener and drops its own reference to the fragment, so a
 * second call throws.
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

public class MonitorAreaValueTypeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private MonitorAreaValueTypeFragment target;

  /**
   * The selected-item row that received the click listener, kept so unbind can remove the listener
   * and release the view.
   */
  private View view2131230909;

  /**
   * Precondition: source must contain a view for every listed id, of the expected type; otherwise
   * the lookup fails with an exception whose message uses the quoted description naming the field.
   */
  @UiThread
  public MonitorAreaValueTypeFragment_ViewBinding(final MonitorAreaValueTypeFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.tvCustomDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_custom_device_name, "field 'tvCustomDeviceName'", TextView.class);
    target.tvDid = Utils.findRequiredViewAsType(source, R.id.tv_did, "field 'tvDid'", TextView.class);
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
    target.ivOnlineStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_online_status_icon, "field 'ivOnlineStatusIcon'", ImageView.class);
    target.tvCurrentValue = Utils.findRequiredViewAsType(source, R.id.tv_current_value, "field 'tvCurrentValue'", TextView.class);
    target.tvCurrentData = Utils.findRequiredViewAsType(source, R.id.tv_current_data, "field 'tvCurrentData'", TextView.class);
    target.tvPreviousValue = Utils.findRequiredViewAsType(source, R.id.tv_previous_value, "field 'tvPreviousValue'", TextView.class);
    target.tvPreviousData = Utils.findRequiredViewAsType(source, R.id.tv_previous_data, "field 'tvPreviousData'", TextView.class);
    target.tvSelectDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_select_device_name, "field 'tvSelectDeviceName'", TextView.class);
    target.tvSelectSid = Utils.findRequiredViewAsType(source, R.id.tv_select_sid, "field 'tvSelectSid'", TextView.class);
    target.tvSelectOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_select_online_status, "field 'tvSelectOnlineStatus'", TextView.class);
    target.ivSelectOnlineStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_online_status_icon, "field 'ivSelectOnlineStatusIcon'", ImageView.class);
    target.ivSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_icon, "field 'ivSelectIcon'", ImageView.class);
    // Fetched as a plain View first because the row has two uses: it is cast for the
    // rlSelectedItem field and it also gets the click listener, so the description names both
    // uses.
    view = Utils.findRequiredView(source, R.id.rl_selected_item, "field 'rlSelectedItem' and method 'onClick'");
    target.rlSelectedItem = Utils.castView(view, R.id.rl_selected_item, "field 'rlSelectedItem'", RelativeLayout.class);
    view2131230909 = view;
    // The debouncing listener drops rapid repeated clicks, so one fast double tap does not run the
    // fragment's onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'nsvRoot'", NestedScrollView.class);
    target.tvCurrentOtherName = Utils.findRequiredViewAsType(source, R.id.tv_current_other_name, "field 'tvCurrentOtherName'", TextView.class);
    target.tvPreviousOtherName = Utils.findRequiredViewAsType(source, R.id.tv_previous_other_name, "field 'tvPreviousOtherName'", TextView.class);
    target.tvCurrentUtil = Utils.findRequiredViewAsType(source, R.id.tv_current_util, "field 'tvCurrentUtil'", TextView.class);
    target.tvPreviousUtil = Utils.findRequiredViewAsType(source, R.id.tv_previous_util, "field 'tvPreviousUtil'", TextView.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChartView.class);
    target.flLineChart = Utils.findRequiredViewAsType(source, R.id.fl_line_chart, "field 'flLineChart'", FrameLayout.class);
    target.ivChartDataNull = Utils.findRequiredViewAsType(source, R.id.iv_chart_data_null, "field 'ivChartDataNull'", ImageView.class);
  }

  /**
   * Reads and clears target before touching fields, so any second call finds null and throws
   * instead of nulling fields on a fragment that was already released; subclasses overriding this
   * must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MonitorAreaValueTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevice = null;
    target.tvCustomDeviceName = null;
    target.tvDid = null;
    target.tvOnlineStatus = null;
    target.ivOnlineStatusIcon = null;
    target.tvCurrentValue = null;
    target.tvCurrentData = null;
    target.tvPreviousValue = null;
    target.tvPreviousData = null;
    target.tvSelectDeviceName = null;
    target.tvSelectSid = null;
    target.tvSelectOnlineStatus = null;
    target.ivSelectOnlineStatusIcon = null;
    target.ivSelectIcon = null;
    target.rlSelectedItem = null;
    target.fragmentContent = null;
    target.nsvRoot = null;
    target.tvCurrentOtherName = null;
    target.tvPreviousOtherName = null;
    target.tvCurrentUtil = null;
    target.tvPreviousUtil = null;
    target.textView7 = null;
    target.lineChart = null;
    target.flLineChart = null;
    target.ivChartDataNull = null;

    // Removing the listener drops the anonymous listener's hold on the fragment, so the row view
    // no longer keeps the fragment reachable.
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
  }
}

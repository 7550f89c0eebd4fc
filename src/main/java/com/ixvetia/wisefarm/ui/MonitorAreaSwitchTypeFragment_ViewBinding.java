/*
 * Wires MonitorAreaSwitchTypeFragment to its layout: the constructor looks up each bound id in
 * source, stores the view in the matching fragment field and attaches the click handler for
 * rl_selected_item, and unbind undoes all of it. Each lookup fails at once if the id is missing or
 * the view has the wrong type, with the description string naming the field for the message. The
 * fragment reaches this through ButterKnife.bind and holds it as its Unbinder.
 */
package com.ixvetia.wisefarm.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvetia.wisefarm.R;

public class MonitorAreaSwitchTypeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind is detected.
   */
  private MonitorAreaSwitchTypeFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View rlSelectedItemView;

  /**
   * Must run on the UI thread, since it reads and modifies views.
   */
  @UiThread
  public MonitorAreaSwitchTypeFragment_ViewBinding(
      final MonitorAreaSwitchTypeFragment target, View source) {
    this.target = target;

    View view;
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.tvCustomDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_custom_device_name, "field 'tvCustomDeviceName'", TextView.class);
    target.tvDid = Utils.findRequiredViewAsType(source, R.id.tv_did, "field 'tvDid'", TextView.class);
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
    target.ivOnlineStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_online_status_icon, "field 'ivOnlineStatusIcon'", ImageView.class);
    target.rvSwitchRecordList = Utils.findRequiredViewAsType(source, R.id.rv_switch_record_list, "field 'rvSwitchRecordList'", RecyclerView.class);
    target.tvSelectDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_select_device_name, "field 'tvSelectDeviceName'", TextView.class);
    target.tvSelectSid = Utils.findRequiredViewAsType(source, R.id.tv_select_sid, "field 'tvSelectSid'", TextView.class);
    target.tvSelectOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_select_online_status, "field 'tvSelectOnlineStatus'", TextView.class);
    target.ivSelectOnlineStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_online_status_icon, "field 'ivSelectOnlineStatusIcon'", ImageView.class);
    target.ivSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_select_icon, "field 'ivSelectIcon'", ImageView.class);
    // rl_selected_item is looked up once as a plain View, then cast for the field and reused for
    // the listener.
    view = Utils.findRequiredView(source, R.id.rl_selected_item, "field 'rlSelectedItem' and method 'onClick'");
    target.rlSelectedItem = Utils.castView(view, R.id.rl_selected_item, "field 'rlSelectedItem'", RelativeLayout.class);
    rlSelectedItemView = view;
    // DebouncingOnClickListener drops quick repeated clicks before calling the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'nsvRoot'", NestedScrollView.class);
    target.ivChartDataNull = Utils.findRequiredViewAsType(source, R.id.iv_chart_data_null, "field 'ivChartDataNull'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the views are released, so a repeated call throws instead of
    // touching the fragment again.
    MonitorAreaSwitchTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevice = null;
    target.tvCustomDeviceName = null;
    target.tvDid = null;
    target.tvOnlineStatus = null;
    target.ivOnlineStatusIcon = null;
    target.rvSwitchRecordList = null;
    target.tvSelectDeviceName = null;
    target.tvSelectSid = null;
    target.tvSelectOnlineStatus = null;
    target.ivSelectOnlineStatusIcon = null;
    target.ivSelectIcon = null;
    target.rlSelectedItem = null;
    target.fragmentContent = null;
    target.nsvRoot = null;
    target.ivChartDataNull = null;
    target.tvState = null;

    // Removing the listener drops the view's reference to the fragment held by the anonymous
    // handler.
    rlSelectedItemView.setOnClickListener(null);
    rlSelectedItemView = null;
  }
}

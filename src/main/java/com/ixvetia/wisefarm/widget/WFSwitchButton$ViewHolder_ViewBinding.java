/*
 * Binds the three fields of WFSwitchButton.ViewHolder to the switch, the switch button and the
 * timer button found in a given view, and clears them again on unbind. Lookups go through
 * ButterKnife's required-view helper, so a missing id or a view of another type fails when
 * binding.
 */
package com.ixvetia.wisefarm.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvetia.wisefarm.R;
import com.kyleduo.switchbutton.SwitchButton;

public class WFSwitchButton$ViewHolder_ViewBinding implements Unbinder {
  private WFSwitchButton.ViewHolder target;

  @UiThread
  public WFSwitchButton$ViewHolder_ViewBinding(WFSwitchButton.ViewHolder target, View source) {
    this.target = target;

    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchButton.class);
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btnSwitch'", Button.class);
    target.btnTimer = Utils.findRequiredViewAsType(source, R.id.btn_timer, "field 'btnTimer'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WFSwitchButton.ViewHolder target = this.target;
    // unbind may run only once per binding; a second call throws IllegalStateException because
    // target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbSwitch = null;
    target.btnSwitch = null;
    target.btnTimer = null;
  }
}

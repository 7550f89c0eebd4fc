/*
 * Connects HomeFragment's view fields to the views in a layout, and sends clicks on four
 * RelativeLayout rows to HomeFragment.onClick. The constructor looks up each view by id under
 * source, casts it to the field's type and assigns it straight into the fragment. The four
 * clickable rows are also kept in this object's own fields. unbind() later detaches their
 * listeners and nulls every field it set. The constructor must run before the fragment touches any
 * bound field, and unbind() may run only once per instance.
 */
package com.ixvetia.wisefarm.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvetia.wisefarm.R;

/**
 * Holds the fragment between construction and unbind(), plus the four clickable views whose
 * listeners unbind() must remove.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind(); unbind() sets it to null, which is how a
     * second unbind() call is detected and rejected.
     */
    private HomeFragment target;

    /**
     * These four fields are only written by the constructor and read by unbind(), so unbind() can
     * reach the clickable views even after the fragment's own fields are nulled.
     */
    private View view2131230904;
    private View view2131230898;
    private View view2131230899;
    private View view2131230900;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Reused for the four clickable rows: each is fetched once as a plain View, cast into the
        // fragment's field, and kept for its listener.
        View view;
        target.tvTemperatureValue = Utils.findRequiredViewAsType(source, R.id.tv_temperature_value, "field 'tvTemperatureValue'", TextView.class);
        target.tvWindDirection = Utils.findRequiredViewAsType(source, R.id.tv_wind_direction, "field 'tvWindDirection'", TextView.class);
        target.tvWindPeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_peed, "field 'tvWindPeed'", TextView.class);
        target.tvHumidityValue = Utils.findRequiredViewAsType(source, R.id.tv_humidity_value, "field 'tvHumidityValue'", TextView.class);
        target.tvRainfallValue = Utils.findRequiredViewAsType(source, R.id.tv_rainfall_value, "field 'tvRainfallValue'", TextView.class);
        target.tvWindUtil = Utils.findRequiredViewAsType(source, R.id.tv_wind_util, "field 'tvWindUtil'", TextView.class);
        target.tvHumidityUtil = Utils.findRequiredViewAsType(source, R.id.tv_humidity_util, "field 'tvHumidityUtil'", TextView.class);
        target.tvRainfallUtil = Utils.findRequiredViewAsType(source, R.id.tv_rainfall_util, "field 'tvRainfallUtil'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
        target.tvValveNum = Utils.findRequiredViewAsType(source, R.id.tv_valve_num, "field 'tvValveNum'", TextView.class);
        target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tv_text3, "field 'tvText3'", TextView.class);
        target.tvValveUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_valve_update_time, "field 'tvValveUpdateTime'", TextView.class);
        target.tvValveOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_valve_online_num, "field 'tvValveOnlineNum'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.tvValveOfflineNum = Utils.findRequiredViewAsType(source, R.id.tv_valve_offline_num, "field 'tvValveOfflineNum'", TextView.class);
        target.tvValveOpenNum = Utils.findRequiredViewAsType(source, R.id.tv_valve_open_num, "field 'tvValveOpenNum'", TextView.class);
        target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
        target.tvValveCloseNum = Utils.findRequiredViewAsType(source, R.id.tv_valve_close_num, "field 'tvValveCloseNum'", TextView.class);
        target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
        target.tvFanNum = Utils.findRequiredViewAsType(source, R.id.tv_fan_num, "field 'tvFanNum'", TextView.class);
        target.tvFunUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_fun_update_time, "field 'tvFunUpdateTime'", TextView.class);
        target.tvText4 = Utils.findRequiredViewAsType(source, R.id.tv_text4, "field 'tvText4'", TextView.class);
        target.tvFunOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_fun_online_num, "field 'tvFunOnlineNum'", TextView.class);
        target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
        target.tvFunOfflineNum = Utils.findRequiredViewAsType(source, R.id.tv_fun_offline_num, "field 'tvFunOfflineNum'", TextView.class);
        target.tvFunOpenNum = Utils.findRequiredViewAsType(source, R.id.tv_fun_open_num, "field 'tvFunOpenNum'", TextView.class);
        target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'", LinearLayout.class);
        target.tvFunCloseNum = Utils.findRequiredViewAsType(source, R.id.tv_fun_close_num, "field 'tvFunCloseNum'", TextView.class);
        target.tvBePerformNum = Utils.findRequiredViewAsType(source, R.id.tv_be_perform_num, "field 'tvBePerformNum'", TextView.class);
        target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
        target.tvPerformNum = Utils.findRequiredViewAsType(source, R.id.tv_perform_num, "field 'tvPerformNum'", TextView.class);
        target.tvFailureNum = Utils.findRequiredViewAsType(source, R.id.tv_failure_num, "field 'tvFailureNum'", TextView.class);
        target.tvSuccessNum = Utils.findRequiredViewAsType(source, R.id.tv_success_num, "field 'tvSuccessNum'", TextView.class);
        // findRequiredView is used without a cast here, so any View subclass with this id
        // satisfies the field.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.rvGridContent = Utils.findRequiredViewAsType(source, R.id.rv_grid_content, "field 'rvGridContent'", RecyclerView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.llBigField = Utils.findRequiredViewAsType(source, R.id.ll_big_field, "field 'llBigField'", LinearLayout.class);
        target.llBigCanopy = Utils.findRequiredViewAsType(source, R.id.ll_big_canopy, "field 'llBigCanopy'", LinearLayout.class);
        // The description names both the field and onClick, so a missing rl_pending reports both
        // uses that depend on it.
        view = Utils.findRequiredView(source, R.id.rl_pending, "field 'rlPending' and method 'onClick'");
        target.rlPending = Utils.castView(view, R.id.rl_pending, "field 'rlPending'", RelativeLayout.class);
        view2131230904 = view;
        // ButterKnife's DebouncingOnClickListener drops a click that comes right after another
        // debounced click, until the main thread re-enables clicks, so a fast double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four rows call the same target.onClick, so HomeFragment has to tell them
                // apart by the id of p0.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_executing, "field 'rlExecuting' and method 'onClick'");
        target.rlExecuting = Utils.castView(view, R.id.rl_executing, "field 'rlExecuting'", RelativeLayout.class);
        view2131230898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_execution_failure, "field 'rlExecutionFailure' and method 'onClick'");
        target.rlExecutionFailure = Utils.castView(view, R.id.rl_execution_failure, "field 'rlExecutionFailure'", RelativeLayout.class);
        view2131230899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_execution_success, "field 'rlExecutionSuccess' and method 'onClick'");
        target.rlExecutionSuccess = Utils.castView(view, R.id.rl_execution_success, "field 'rlExecutionSuccess'", RelativeLayout.class);
        view2131230900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must be called at most once. The second call finds target already null and throws
     * IllegalStateException before changing anything.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are released, so a re-entrant or repeated call hits the null
        // check above.
        this.target = null;

        // Nulling every bound field leaves the fragment with no references into the old view
        // hierarchy.
        target.tvTemperatureValue = null;
        target.tvWindDirection = null;
        target.tvWindPeed = null;
        target.tvHumidityValue = null;
        target.tvRainfallValue = null;
        target.tvWindUtil = null;
        target.tvHumidityUtil = null;
        target.tvRainfallUtil = null;
        target.tvState = null;
        target.tvText1 = null;
        target.tvValveNum = null;
        target.tvText3 = null;
        target.tvValveUpdateTime = null;
        target.tvValveOnlineNum = null;
        target.linearLayout = null;
        target.tvValveOfflineNum = null;
        target.tvValveOpenNum = null;
        target.linearLayout2 = null;
        target.tvValveCloseNum = null;
        target.tvText2 = null;
        target.tvFanNum = null;
        target.tvFunUpdateTime = null;
        target.tvText4 = null;
        target.tvFunOnlineNum = null;
        target.linearLayout3 = null;
        target.tvFunOfflineNum = null;
        target.tvFunOpenNum = null;
        target.linearLayout4 = null;
        target.tvFunCloseNum = null;
        target.tvBePerformNum = null;
        target.textView8 = null;
        target.tvPerformNum = null;
        target.tvFailureNum = null;
        target.tvSuccessNum = null;
        target.view = null;
        target.rvGridContent = null;
        target.llRoot = null;
        target.swipeRefresh = null;
        target.llBigField = null;
        target.llBigCanopy = null;
        target.rlPending = null;
        target.rlExecuting = null;
        target.rlExecutionFailure = null;
        target.rlExecutionSuccess = null;

        // The listener is detached before the reference is dropped, because each anonymous
        // listener captures target and would otherwise keep the fragment reachable from the view.
        view2131230904.setOnClickListener(null);
        view2131230904 = null;
        view2131230898.setOnClickListener(null);
        view2131230898 = null;
        view2131230899.setOnClickListener(null);
        view2131230899 = null;
        view2131230900.setOnClickListener(null);
        view2131230900 = null;
    }
}

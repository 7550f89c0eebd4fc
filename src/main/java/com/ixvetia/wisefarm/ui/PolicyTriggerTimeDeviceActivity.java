/*
 * Shows one time-based policy trigger. The header has its name, on/off text, icon tint and an
 * enable switch. The detail section shows the start time and a list of the devices the trigger
 * controls. The activity binds its views, gives itself to PolicyTriggerTimeDeviceViewModel as its
 * view, builds the device list with an empty adapter and then starts the load. The view model
 * fills the screen through setHeadViewData and setDetailViewData, and the switch sends enable or
 * disable commands back through it.
 */
package com.ixvetia.wisefarm.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.AppTriggerDetailValueBean;
import com.ixvetia.wisefarm.bean.AppTriggerEquipmValue;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IPolicyTriggerTimeDeviceView;
import com.ixvetia.wisefarm.utils.PermissionsContext;
import com.ixvetia.wisefarm.vm.PolicyTriggerTimeDeviceViewModel;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

public class PolicyTriggerTimeDeviceActivity extends BaseActivity implements IPolicyTriggerTimeDeviceView {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_trigger_name)
    TextView tvTriggerName;
    @BindView(R.id.tv_switch_status)
    TextView tvSwitchStatus;
    @BindView(R.id.switch_common)
    SwitchButton switchCommon;
    @BindView(R.id.tv_base_trigger_name)
    TextView tvBaseTriggerName;
    @BindView(R.id.tv_base_trigger_status)
    TextView tvBaseTriggerStatus;
    @BindView(R.id.rv_trigger_device)
    RecyclerView rvTriggerDevice;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    private PolicyTriggerTimeDeviceViewModel policyTriggerTimeDeviceViewModel;
    private CommonAdapter<AppTriggerEquipmValue> deviceAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_trigger_time_device);
        ButterKnife.bind(this);
        // Made after binding and before init, since initData, the last step of init, calls into
        // it.
        policyTriggerTimeDeviceViewModel = new PolicyTriggerTimeDeviceViewModel(this);
        init();
    }

    private void init() {
        initToolBar();
        // The device adapter must exist before initData, since setDetailViewData clears and fills
        // deviceAdapter.
        initDeviceRecyclerView();
        initData();
    }

    private void initDeviceRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvTriggerDevice.setLayoutManager(linearLayoutManager);
        rvTriggerDevice.setHasFixedSize(true);
        // Nested scrolling is turned off so this list does not exchange scroll gestures with an
        // enclosing scrolling parent.
        rvTriggerDevice.setNestedScrollingEnabled(false);
        rvTriggerDevice.setItemAnimator(new DefaultItemAnimator());
        rvTriggerDevice.setFocusable(false);
        rvTriggerDevice.setAdapter(deviceAdapter = new CommonAdapter<AppTriggerEquipmValue>(this
                , R.layout.item_trigger_device_list, new ArrayList<AppTriggerEquipmValue>()) {
            @Override
            protected void convert(ViewHolder viewHolder, AppTriggerEquipmValue appTriggerEquipmValue, int position) {
                // Rows are labelled with a fixed prefix and a one-based index, so position 0 reads
                // prefix plus "1" and position 2 reads prefix plus "3".
                viewHolder.setText(R.id.tv_name, "控制" + (position + 1));
                viewHolder.setText(R.id.tv_area, appTriggerEquipmValue.getArea());
                viewHolder.setText(R.id.tv_device_name, appTriggerEquipmValue.getEquipmName());
                // Shows the action text the trigger applies to this device.
                viewHolder.setText(R.id.tv_control, appTriggerEquipmValue.getTriggerAction());
            }
        });
    }

    private void initData() {
        policyTriggerTimeDeviceViewModel.loadPolicyTriggerDetailData();
    }

    @Override
    public ViewGroup getRootView() {
        return llRoot;
    }

    private void initToolBar() {
        // Converting to String selects this class's setTitle(String) overload, which writes
        // tvTitle; a CharSequence argument would go to Activity's setTitle instead.
        setTitle(getTitle().toString());
        // Needs the toolbar to have a navigation icon to tint.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setHeadViewData(final AppTriggerDetailValueBean bean) {
        tvTriggerName.setText(bean.getTriggerName());
        // Only a disabled trigger gets its icon tinted here; an enabled one keeps the icon's
        // current tint until the switch is used.
        if (bean.getSwitchDiv()) {
            tvSwitchStatus.setText(R.string.already_enable);

        } else {
            tvSwitchStatus.setText(R.string.not_enable);
            ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOverdue));
        }
        // Checked state is applied before the listener is set, so restoring the loaded state on
        // the first call sends no command.
        switchCommon.setChecked(bean.getSwitchDiv());
        // Whether the switch can be toggled depends on the "enable" permission check.
        switchCommon.setEnabled(PermissionsContext.getInstance().checkPermission("enable"));
        switchCommon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Header and detail status texts and colors are updated right after the command is
                // sent, without waiting for any result.
                if (isChecked) {
                    // The trigger name from the bean, not the intent's trigger id, is sent with
                    // the command word.
                    policyTriggerTimeDeviceViewModel.setTriggerCommand("enable", bean.getTriggerName());
                    tvSwitchStatus.setText(R.string.already_enable);
                    tvBaseTriggerStatus.setText(R.string.already_enable);
                    tvTriggerName.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
                    ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.lightGreen));

                } else {
                    policyTriggerTimeDeviceViewModel.setTriggerCommand("disable", bean.getTriggerName());
                    tvSwitchStatus.setText(R.string.not_enable);
                    tvBaseTriggerStatus.setText(R.string.not_enable);
                    tvTriggerName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorOverdue));
                    ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOverdue));

                }
            }
        });
    }

    @Override
    public void setDetailViewData(final AppTriggerDetailValueBean bean) {
        tvBaseTriggerName.setText(bean.getTriggerName());
        if (bean.getSwitchDiv()) {
            tvBaseTriggerStatus.setText(R.string.already_enable);
        } else {
            tvBaseTriggerStatus.setText(R.string.not_enable);
        }
        // The start time is shown as the bean supplies it; no formatting happens here.
        tvStartTime.setText(bean.getTriggerTime());
        // Clearing first means a repeated load replaces the device rows instead of adding to them.
        deviceAdapter.clear();
        deviceAdapter.addAll(bean.getTriggerEquipmListValue());
    }

    @Override
    public String getTriggerId() {
        // Comes from the "triggerId" intent extra; Android returns null when the extra is missing.
        return getIntent().getStringExtra("triggerId");
    }
}

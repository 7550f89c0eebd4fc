/*
 * Shows the detail of one condition-triggered device trigger, using the id read from the
 * "triggerId" intent extra. After the toolbar and two lists are set up, the view model loads the
 * detail. setHeadViewData then fills the header and its enable switch, and setDetailViewData fills
 * the base name and status and replaces the condition and device lists. Toggling the switch sends
 * an enable or disable command keyed by the trigger name, then updates the header, status text and
 * icon tint locally.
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
import com.ixvetia.wisefarm.bean.TriggerConditionValue;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IPolicyTriggerSensorDeviceView;
import com.ixvetia.wisefarm.utils.PermissionsContext;
import com.ixvetia.wisefarm.vm.PolicyTriggerSensorDeviceViewModel;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

public class PolicyTriggerSensorDeviceActivity extends BaseActivity implements IPolicyTriggerSensorDeviceView{

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_trigger_name)
    TextView tvTriggerName;
    @BindView(R.id.switch_common)
    SwitchButton switchCommon;
    @BindView(R.id.rv_trigger_condition)
    RecyclerView rvTriggerCondition;
    @BindView(R.id.tv_base_trigger_name)
    TextView tvBaseTriggerName;
    @BindView(R.id.tv_base_trigger_status)
    TextView tvBaseTriggerStatus;
    @BindView(R.id.rv_trigger_device)
    RecyclerView rvTriggerDevice;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_switch_status)
    TextView tvSwitchStatus;

    private PolicyTriggerSensorDeviceViewModel policyTriggerSensorDeviceViewModel;
    /**
     * Holds the trigger's condition rows; deviceAdapter holds the controlled-device rows. Both are
     * replaced only in setDetailViewData.
     */
    private CommonAdapter<TriggerConditionValue> triggerAdapter;
    private CommonAdapter<AppTriggerEquipmValue> deviceAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_trigger_sensor_device);
        ButterKnife.bind(this);

        policyTriggerSensorDeviceViewModel =
                new PolicyTriggerSensorDeviceViewModel(this);

        init();
    }

    private void init(){
        initToolBar();

        initConditionRecyclerView();

        initDeviceRecyclerView();

        // Both adapters are created before the load starts, so setDetailViewData always has them
        // to fill.
        initData();
    }

    private void initConditionRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        rvTriggerCondition.setLayoutManager(layoutManager);
        rvTriggerCondition.setHasFixedSize(true);
        rvTriggerCondition.setNestedScrollingEnabled(false);
        rvTriggerCondition.setItemAnimator(new DefaultItemAnimator());
        rvTriggerCondition.setFocusable(false);

        rvTriggerCondition.setAdapter(triggerAdapter =
                new CommonAdapter<TriggerConditionValue>(this,
                        R.layout.item_trigger_sensor_list, new ArrayList<TriggerConditionValue>()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, TriggerConditionValue bean, int position) {
                        viewHolder.setText(R.id.tv_relation, bean.getRelation());
                        // The area and equipment names are joined with a hyphen, as in
                        // "AreaA-Pump", with the relation on one side and the logic on the other.
                        viewHolder.setText(R.id.tv_area_equipm_name,
                                bean.getAreaName() + "-" + bean.getEquipmName());
                        viewHolder.setText(R.id.tv_logic, bean.getLogic());
                    }
                });
    }

    private void initDeviceRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        rvTriggerDevice.setLayoutManager(layoutManager);
        rvTriggerDevice.setHasFixedSize(true);
        rvTriggerDevice.setNestedScrollingEnabled(false);
        rvTriggerDevice.setItemAnimator(new DefaultItemAnimator());
        rvTriggerDevice.setFocusable(false);

        rvTriggerDevice.setAdapter(deviceAdapter =
        new CommonAdapter<AppTriggerEquipmValue>(this, R.layout.item_trigger_device_list,
                new ArrayList<AppTriggerEquipmValue>()) {
            @Override
            protected void convert(ViewHolder viewHolder, AppTriggerEquipmValue bean, int position) {
                // The label is 1-based: position 0 shows "控制1" and position 2 shows "控制3".
                viewHolder.setText(R.id.tv_name, "控制" + (position + 1));
                viewHolder.setText(R.id.tv_area, bean.getArea());
                viewHolder.setText(R.id.tv_device_name, bean.getEquipmName());
                viewHolder.setText(R.id.tv_control, bean.getTriggerAction());
            }
        });
    }

    private void initData() {
        policyTriggerSensorDeviceViewModel.loadPolicyTriggerDetailData();
    }

    private void initToolBar(){
        // The activity's own title goes through the overridden setTitle(String), so it appears in
        // tvTitle on the custom toolbar.
        setTitle(getTitle().toString());
        // Tints the navigation icon white; tapping it behaves like the back button.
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
    public ViewGroup getRootView() {
        return llRoot;
    }

    @Override
    public void setHeadViewData(final AppTriggerDetailValueBean bean) {
        tvTriggerName.setText(bean.getTriggerName());
        // A disabled trigger gets an icon tinted colorOverdue, while an enabled one leaves the
        // icon tint as it is on first load.
        if (bean.getSwitchDiv()) {
            tvSwitchStatus.setText(R.string.already_enable);
        } else {
            tvSwitchStatus.setText(R.string.not_enable);
            ivIcon.setColorFilter(ContextCompat.getColor(getContext(),
                    R.color.colorOverdue));
        }

        // The state is set before this call attaches its listener, so loading the initial value
        // does not send a command through it.
        switchCommon.setChecked(bean.getSwitchDiv());
        // The switch can be used only if the "enable" permission check passes; otherwise it shows
        // the state but cannot be toggled.
        switchCommon.setEnabled(PermissionsContext.getInstance().checkPermission("enable"));
        switchCommon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle sends a command keyed by the trigger name, then updates the header
                // status, base status, name colour and icon tint at once, without waiting for any
                // reply.
                if (isChecked) {
                    policyTriggerSensorDeviceViewModel
                            .setTriggerCommand("enable", bean.getTriggerName());
                    tvSwitchStatus.setText(R.string.already_enable);

                    tvBaseTriggerStatus.setText(R.string.already_enable);
                    tvTriggerName.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.textColor));
                    ivIcon.setColorFilter(ContextCompat.getColor(getContext(),
                            R.color.lightGreen));
                } else {
                    policyTriggerSensorDeviceViewModel
                            .setTriggerCommand("disable", bean.getTriggerName());
                    tvSwitchStatus.setText(R.string.not_enable);

                    tvBaseTriggerStatus.setText(R.string.not_enable);
                    tvTriggerName.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.colorOverdue));
                    ivIcon.setColorFilter(ContextCompat.getColor(getContext(),
                            R.color.colorOverdue));
                }
            }
        });
    }

    @Override
    public void setDetailViewData(AppTriggerDetailValueBean bean) {
        // Fills the base section and replaces both lists wholesale, so calling it again never
        // duplicates rows.
        tvBaseTriggerName.setText(bean.getTriggerName());
        if (bean.getSwitchDiv()) {
            tvBaseTriggerStatus.setText(R.string.already_enable);
        } else {
            tvBaseTriggerStatus.setText(R.string.not_enable);

        }
        triggerAdapter.clear();
        triggerAdapter.addAll(bean.getTriggerConditionListValue());

        deviceAdapter.clear();
        deviceAdapter.addAll(bean.getTriggerEquipmListValue());
    }

    @Override
    public String getTriggerId() {
        // Reads the key set by PolicyTriggerFragment's move methods; getStringExtra returns null
        // when the intent lacks it.
        return getIntent().getStringExtra("triggerId");
    }
}

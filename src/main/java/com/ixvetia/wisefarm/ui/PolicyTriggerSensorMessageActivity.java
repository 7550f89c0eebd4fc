/*
 * Shows one sensor-type policy trigger. A header holds its name, on/off text, icon tint and a
 * switch. A detail section repeats the name and status and adds a three-column grid of alarm
 * names, an alarm message and a list of trigger conditions. onCreate binds the views, hands the
 * activity to PolicyTriggerSensorMessageViewModel as its view, builds both lists with empty
 * adapters and only then starts the load. The view interface methods give the view model the
 * trigger id and a way to fill the header and detail parts. Toggling the switch sends an enable or
 * disable command through the same view model.
 */
package com.ixvetia.wisefarm.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.ixvetia.wisefarm.bean.TriggerConditionValue;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IPolicyTriggerSensorMessageView;
import com.ixvetia.wisefarm.utils.PermissionsContext;
import com.ixvetia.wisefarm.vm.PolicyTriggerSensorMessageViewModel;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

public class PolicyTriggerSensorMessageActivity extends BaseActivity implements IPolicyTriggerSensorMessageView {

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
    @BindView(R.id.rv_alarm)
    RecyclerView rvAlarm;
    @BindView(R.id.tv_alarm_message)
    TextView tvAlarmMessage;
    @BindView(R.id.rv_trigger_condition)
    RecyclerView rvTriggerCondition;

    private PolicyTriggerSensorMessageViewModel policyTriggerSensorMessageViewModel;
    private CommonAdapter<String> alarmAdapter;
    private CommonAdapter<TriggerConditionValue> triggerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_trigger_sensor_message);
        ButterKnife.bind(this);
        // Created after ButterKnife.bind and before init, because the last step of init uses it to
        // start loading.
        policyTriggerSensorMessageViewModel = new PolicyTriggerSensorMessageViewModel(this);
        init();
    }

    private void init() {
        // Adapters are built before initData because setDetailViewData clears and fills
        // alarmAdapter and triggerAdapter, which would still be null if data arrived before the
        // lists existed.
        initToolBar();
        initAlarmRecyclerView();
        initConditionRecyclerView();
        initData();
    }

    private void initConditionRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvTriggerCondition.setLayoutManager(linearLayoutManager);
        rvTriggerCondition.setHasFixedSize(true);
        // Nested scrolling is off, so scroll gestures are not passed between this list and an
        // enclosing scrolling parent.
        rvTriggerCondition.setNestedScrollingEnabled(false);
        rvTriggerCondition.setItemAnimator(new DefaultItemAnimator());
        rvTriggerCondition.setFocusable(false);
        // Starts with an empty list; setDetailViewData replaces its contents once trigger detail
        // is loaded.
        rvTriggerCondition.setAdapter(triggerAdapter = new CommonAdapter<TriggerConditionValue>(this
                , R.layout.item_trigger_sensor_list, new ArrayList<TriggerConditionValue>()) {
            @Override
            protected void convert(ViewHolder viewHolder, TriggerConditionValue triggerConditionValue, int position) {
                viewHolder.setText(R.id.tv_relation, triggerConditionValue.getRelation());
                // Area and equipment names are joined with a dash, e.g. "Zone1" and "Fan" give
                // "Zone1-Fan"; Java string concatenation turns a null part into "null".
                viewHolder.setText(R.id.tv_area_equipm_name, triggerConditionValue.getAreaName() + "-" + triggerConditionValue.getEquipmName());
                viewHolder.setText(R.id.tv_logic, triggerConditionValue.getLogic());
            }
        });
    }

    private void initData() {
        policyTriggerSensorMessageViewModel.loadPolicyTriggerDetailData();
    }

    private void initAlarmRecyclerView() {
        // Three items per row, so seven alarm names lay out as rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        rvAlarm.setLayoutManager(gridLayoutManager);
        rvAlarm.setHasFixedSize(true);
        rvAlarm.setNestedScrollingEnabled(false);
        rvAlarm.setItemAnimator(new DefaultItemAnimator());
        rvAlarm.setFocusable(false);
        rvAlarm.setAdapter(alarmAdapter = new CommonAdapter<String>(this, R.layout.item_process_alarm, new ArrayList<String>()) {
            @Override
            protected void convert(ViewHolder viewHolder, String alarmName, int position) {
                viewHolder.setText(R.id.tv_alarm, alarmName);
            }
        });
    }

    private void initToolBar() {
        // toString() makes the argument a String, so this class's setTitle(String) is chosen and
        // fills tvTitle; passing the CharSequence would resolve to Activity's own setTitle
        // instead.
        setTitle(getTitle().toString());
        // Relies on the toolbar layout supplying a navigation icon to tint white.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public ViewGroup getRootView() {
        return llRoot;
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setHeadViewData(final AppTriggerDetailValueBean bean) {
        tvTriggerName.setText(bean.getTriggerName());
        // Only the disabled case tints the icon here; when enabled, the icon keeps its existing
        // tint and the name color is not changed until the switch is toggled.
        if (bean.getSwitchDiv()) {
            tvSwitchStatus.setText(R.string.already_enable);

        } else {
            tvSwitchStatus.setText(R.string.not_enable);
            ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOverdue));

        }
        // The checked state is set before the listener is attached, so showing the loaded state on
        // the first call does not send an enable or disable command.
        switchCommon.setChecked(bean.getSwitchDiv());
        // The switch accepts taps only if the "enable" permission check passes; otherwise it just
        // shows the state.
        switchCommon.setEnabled(PermissionsContext.getInstance().checkPermission("enable"));
        switchCommon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // After sending the command, both the header and detail status texts and the
                // colors change at once; this method does not wait for a result.
                if (isChecked) {
                    // The command carries the trigger name taken from the bean, not the id from
                    // getTriggerId.
                    policyTriggerSensorMessageViewModel.setTriggerCommand("enable", bean.getTriggerName());
                    tvSwitchStatus.setText(R.string.already_enable);
                    tvBaseTriggerStatus.setText(R.string.already_enable);
                    tvTriggerName.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
                    ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.lightGreen));

                } else {
                    policyTriggerSensorMessageViewModel.setTriggerCommand("disable", bean.getTriggerName());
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
        // Each list is cleared before adding, so a repeated load shows only the latest bean's
        // alarms and conditions.
        alarmAdapter.clear();
        alarmAdapter.addAll(bean.getAlarmNames());
        triggerAdapter.clear();
        triggerAdapter.addAll(bean.getTriggerConditionListValue());
        tvAlarmMessage.setText(bean.getAlarmMsg());
    }

    @Override
    public String getTriggerId() {
        // Reads the "triggerId" extra from the launching intent; Android returns null if the extra
        // was not supplied.
        return getIntent().getStringExtra("triggerId");
    }
}

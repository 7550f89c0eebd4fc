/*
 * Shows the details of one timed policy trigger and lets the user switch it on or off. onCreate
 * inflates the layout, binds the views and creates the view model with this activity as its view
 * interface. It then sets up the toolbar and the alarm grid and asks the view model to load.
 * Through that interface the view model can read getTriggerId from the launching intent and push
 * results into setHeadViewData for the header block and setDetailViewData for the lower block. The
 * switch listener sends the enable or disable command and repaints both blocks at once.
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
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IPolicyTriggerTimeMessageView;
import com.ixvetia.wisefarm.utils.PermissionsContext;
import com.ixvetia.wisefarm.vm.PolicyTriggerTimeMessageViewModel;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

public class PolicyTriggerTimeMessageActivity extends BaseActivity implements
        IPolicyTriggerTimeMessageView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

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

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.rv_alarm)
    RecyclerView rvAlarm;

    @BindView(R.id.tv_alarm_message)
    TextView tvAlarmMessage;

    private PolicyTriggerTimeMessageViewModel policyTriggerTimeMessageViewModel;

    private CommonAdapter<String> alarmAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_trigger_time_message);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout; every init step below uses these fields.
        ButterKnife.bind(this);

        // The view model is created before init because initData calls it.
        policyTriggerTimeMessageViewModel = new PolicyTriggerTimeMessageViewModel(this);

        init();
    }

    private void init() {
        initToolBar();

        initAlarmRecyclerView();

        // Loading runs last, so alarmAdapter and the toolbar already exist whenever results reach
        // setDetailViewData or setHeadViewData.
        initData();
    }

    private void initData() {
        policyTriggerTimeMessageViewModel.loadPolicyTriggerDetailData();
    }

    @Override
    public ViewGroup getRootView() {
        return llRoot;
    }

    private void initAlarmRecyclerView() {
        // Three columns, so alarm names flow three to a row; five names fill one row and two cells
        // of the next.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvAlarm.setLayoutManager(layoutManager);
        rvAlarm.setHasFixedSize(true);
        rvAlarm.setNestedScrollingEnabled(false);
        rvAlarm.setItemAnimator(new DefaultItemAnimator());
        rvAlarm.setFocusable(false);
        // The adapter starts with an empty list and is filled only by setDetailViewData; each cell
        // shows one alarm name in tv_alarm.
        rvAlarm.setAdapter(alarmAdapter = new CommonAdapter<String>(this, R.layout.item_process_alarm,
                new ArrayList<String>()) {
            @Override
            protected void convert(ViewHolder viewHolder, String alarmName, int position) {
                viewHolder.setText(R.id.tv_alarm, alarmName);
            }
        });
    }

    private void initToolBar() {
        // Routes the activity label through the overridden setTitle(String), so it lands in the
        // custom tvTitle view.
        setTitle(getTitle().toString());

        // Tints the navigation icon white, and back navigation goes through onBackPressed.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        //设置头部视图的数据
        tvTriggerName.setText(bean.getTriggerName());

        // When the trigger is off, the icon gets the overdue colour; when it is on, no filter is
        // set here, so the icon keeps its layout colour.
        if (bean.getSwitchDiv()) {
            tvSwitchStatus.setText(R.string.already_enable);
        } else {
            tvSwitchStatus.setText(R.string.not_enable);
            ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOverdue));
        }

        // The listener is attached only after setChecked, so restoring the loaded state does not
        // send a command.
        switchCommon.setChecked(bean.getSwitchDiv());
        // The switch can be toggled only when the permission check for "enable" passes; otherwise
        // it just displays the state.
        switchCommon.setEnabled(PermissionsContext.getInstance().checkPermission("enable"));
        switchCommon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The header and detail status labels, the name colour and the icon colour are
                // changed together, so both blocks agree with the switch after the command is
                // issued.
                if (isChecked) {
                    policyTriggerTimeMessageViewModel.setTriggerCommand("enable", bean.getTriggerName());
                    tvSwitchStatus.setText(R.string.already_enable);
                    tvBaseTriggerStatus.setText(R.string.already_enable);
                    tvTriggerName.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
                    ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.lightGreen));
                } else {
                    policyTriggerTimeMessageViewModel.setTriggerCommand("disable", bean.getTriggerName());
                    tvSwitchStatus.setText(R.string.not_enable);
                    tvBaseTriggerStatus.setText(R.string.not_enable);
                    tvTriggerName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorOverdue));
                    ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOverdue));
                }
            }
        });
    }

    @Override
    public void setDetailViewData(AppTriggerDetailValueBean bean) {
        // Fills the lower detail block with the same trigger data the header receives.
        tvBaseTriggerName.setText(bean.getTriggerName());

        if (bean.getSwitchDiv()) {
            tvBaseTriggerStatus.setText(R.string.already_enable);
        } else {
            tvBaseTriggerStatus.setText(R.string.not_enable);
        }

        tvStartTime.setText(bean.getTriggerTime());
        // Clearing before addAll replaces the grid contents instead of appending to the previous
        // load.
        alarmAdapter.clear();
        alarmAdapter.addAll(bean.getAlarmNames());
        tvAlarmMessage.setText(bean.getAlarmMsg());
    }

    @Override
    public String getTriggerId() {
        // Returns null when the launching intent carries no "triggerId" extra.
        return getIntent().getStringExtra("triggerId");
    }

}

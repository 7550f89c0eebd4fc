/*
 * Shows the detail of one process: a status icon or progress ring, its name and schedule, an
 * optional supply point, its rotation groups with their sensor tasks, and a two-column grid of
 * per-day run states. onCreate creates a view model with this activity as its view, binds the
 * layout, sets up the toolbar and both lists, and only then asks the view model to load. Data
 * arrives through setProcessListData, setProcessTimeListData and setProcessDetailData. The process
 * id is read from the launching intent. Flipping the enable switch sends an enable or disable
 * command through the view model and redraws the header from the changed bean.
 */
package com.ixvetia.wisefarm.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ItemViewDelegate;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.DayListBean;
import com.ixvetia.wisefarm.bean.TakeTurnWatergGroupListBean;
import com.ixvetia.wisefarm.bean.response.ProcessDetailResponse;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IPolicyProcessDetailView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.PermissionsContext;
import com.ixvetia.wisefarm.utils.StateColorUtils;
import com.ixvetia.wisefarm.vm.PolicyProcessDetailViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;
import com.ixvetia.wisefarm.widget.RoundProgressBar;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class PolicyProcessDetailActivity extends BaseActivity implements IPolicyProcessDetailView{

    @BindView(R.id.tv_process_status_name)
    TextView tvProcessStatusName;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.switch_status)
    SwitchButton switchStatus;
    @BindView(R.id.rpb_status)
    RoundProgressBar rpbStatus;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_process_name)
    TextView tvProcessName;
    @BindView(R.id.tv_process_name2)
    TextView tvProcessName2;
    @BindView(R.id.tv_process_status_name2)
    TextView tvProcessStatusName2;
    @BindView(R.id.tv_process_execute_time)
    TextView tvProcessExecuteTime;
    @BindView(R.id.tv_process_start_time)
    TextView tvProcessStartTime;
    @BindView(R.id.tv_process_end_time)
    TextView tvProcessEndTime;
    @BindView(R.id.tv_supply_point_label)
    TextView tvSupplyPointLabel;
    @BindView(R.id.tv_supply_point)
    TextView tvSupplyPoint;
    @BindView(R.id.tv_process_cycle)
    TextView tvProcessCycle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    private CommonAdapter<DayListBean> timeAdapter;

    /**
     * Wraps processAdapter and is the adapter actually attached to rvContent, so list changes must
     * be notified on this wrapper.
     */
    private HeaderAndFooterWrapper processAdapterWrapper;

    private MultiItemTypeAdapter<TakeTurnWatergGroupListBean> processAdapter;

    private PolicyProcessDetailViewModel policyProcessDetailViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_process_detail);

        // The view model gets this activity as its view, but nothing is loaded until initData
        // runs, after the views are bound and both adapters exist.
        policyProcessDetailViewModel = new PolicyProcessDetailViewModel(this);

        ButterKnife.bind(this);

        init();
    }

    private void init() {
        initToolBar();

        initRecyclerView();

        initTimeRecyclerView();

        // Loading is requested last so the data setters find timeAdapter, processAdapter and the
        // wrapper already created; moving it earlier would leave those fields null when data
        // arrives.
        initData();
    }

    private void initData() {
        policyProcessDetailViewModel.loadDetailData();
    }

    private void initToolBar() {
        // getTitle returns the activity's own title, which this class never changes because its
        // setTitle(String) writes only to tvTitle; the title is copied into that view.
        setTitle(getTitle().toString());

        // The icon is tinted without a null check, so the toolbar must already have a navigation
        // icon from its layout, since this activity never calls setSupportActionBar.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvContent.setHasFixedSize(true);
        // With nested scrolling off, the list moves with the surrounding scroll container instead
        // of scrolling on its own.
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL,
                R.drawable.divider_narrow));
        rvContent.setLayoutManager(layoutManager);
        rvContent.setFocusable(false);

        // Starts with an empty list; rows are filled in later by setProcessListData.
        processAdapter = new MultiItemTypeAdapter<>(getContext(), new ArrayList<>());

        processAdapter.addItemViewDelegate(new ItemViewDelegate<TakeTurnWatergGroupListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_process_detail;
            }

            @Override
            public boolean isForViewType(TakeTurnWatergGroupListBean bean, int position) {
                // Accepting every item means this single delegate draws every row.
                return true;
            }

            @Override
            public void convert(ViewHolder viewHolder, TakeTurnWatergGroupListBean bean, int position) {
                // Positions are zero-based, so the first row is headed as rotation group 1, the
                // second as group 2.
                viewHolder.setText(R.id.tv_title, "轮灌组"+(position+1));
                viewHolder.setText(R.id.tv_name, bean.getTaskTurnWaterName());
                viewHolder.setText(R.id.tv_time, String.valueOf(bean.getDuration()));

                // Each group row builds its own inner sensor list, and every bind creates a fresh
                // layout manager and adapter, replacing those left by whatever item the recycled
                // holder showed before.
                RecyclerView rvSensorList = viewHolder.getView(R.id.rv_sensor_list);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                rvSensorList.setHasFixedSize(true);
                rvSensorList.setNestedScrollingEnabled(false);
                rvSensorList.setItemAnimator(new DefaultItemAnimator());
                rvSensorList.setLayoutManager(layoutManager);
                rvSensorList.setFocusable(false);
                rvSensorList.setAdapter(new CommonAdapter<TakeTurnWatergGroupListBean.SenserListBean>(getContext(), R.layout.item_process_sensor_list, bean.getSenserList()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, TakeTurnWatergGroupListBean.SenserListBean senserListBean, int position) {
                        // Task numbering restarts at 1 inside each group, because it uses the
                        // inner list's position.
                        viewHolder.setText(R.id.tv_name, "任务"+(position+1));
                        viewHolder.setText(R.id.tv_area_name, senserListBean.getAreaName());
                        viewHolder.setText(R.id.tv_sensor_name, senserListBean.getSenserName());
                        viewHolder.setText(R.id.tv_status, senserListBean.getSwitchDivView());
                    }
                });
            }
        });

        // Wrapping happens after the delegate is registered; no header or footer is added in this
        // file.
        processAdapterWrapper = new HeaderAndFooterWrapper(processAdapter);

        rvContent.setAdapter(processAdapterWrapper);
    }

    private void initTimeRecyclerView() {
        // Two columns, so day entries fill the grid two per row: with five days there are three
        // rows, the last holding one entry.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvTime.setLayoutManager(layoutManager);
        rvTime.setHasFixedSize(true);
        rvTime.setNestedScrollingEnabled(false);
        rvTime.setItemAnimator(new DefaultItemAnimator());
        rvTime.setFocusable(false);

        // Assigned inline so setProcessTimeListData can refill this adapter later.
        rvTime.setAdapter(timeAdapter = new CommonAdapter<DayListBean>(this, R.layout.item_process_time, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, DayListBean bean, int position) {
                holder.setText(R.id.tv_time, bean.getTaskTime());
                holder.setText(R.id.tv_state, bean.getTaskStateView());
                TextView tvState = holder.getView(R.id.tv_state);
                // The state label's background is tinted with a colour resource that
                // StateColorUtils picks from the task's state code.
                ViewCompat.setBackgroundTintList(tvState, ContextCompat.getColorStateList(PolicyProcessDetailActivity.this.getContext(), StateColorUtils.getProcessColor(bean.getTaskState())));
            }
        });
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public String getProcessId() {
        // Read on each call; returns null if the launching intent had no processId extra.
        return getIntent().getStringExtra("processId");
    }

    @Override
    public ViewGroup getRootView() {
        return llRoot;
    }

    @Override
    public void setProcessListData(List<TakeTurnWatergGroupListBean> listData) {
        // The inner adapter is cleared and refilled, but the notification goes to the wrapper
        // because that is what rvContent is bound to.
        processAdapter.clear();
        processAdapter.addAll(listData);
        processAdapterWrapper.notifyDataSetChanged();
    }

    @Override
    public void setProcessTimeListData(List<DayListBean> listData) {
        timeAdapter.clear();
        timeAdapter.addAll(listData);
    }

    @Override
    public void setProcessDetailData(final ProcessDetailResponse.AppProcessDetailValueBean bean) {
        tvProcessStatusName.setText(bean.getIsEnableView());
        // Enabled processes take their icon and ring from statusDiv; a disabled process always
        // gets the overdue colour and the plain process icon whatever its statusDiv is.
        if(bean.isEnable()) {
            // The green filter set here stays for every enabled state except FAIL, which replaces
            // it below.
            ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.lightGreen));
            tvProcessName.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
            // undoes the overdue colour a disabled process set (tvProcessStatusName2 keeps the layout's)
            tvProcessStatusName.setTextColor(tvProcessStatusName2.getTextColors());
            // TextUtils.equals tolerates a null statusDiv; a null or unknown value falls through
            // to the final branch and shows the plain process icon.
            if(TextUtils.equals(bean.getStatusDiv(), Constants.REPORT_PROCESS_TYPE_TODO)) {
                ivIcon.setImageResource(R.drawable.ic_policy_process);
                ivIcon.setVisibility(View.VISIBLE);
                rpbStatus.setVisibility(View.GONE);
            } else if(TextUtils.equals(bean.getStatusDiv(), Constants.REPORT_PROCESS_TYPE_EXECUTING)) {
                // Executing and suspended look alike: the ring shows the finished amount and the
                // icon is hidden.
                rpbStatus.setProgress(bean.getFinishWorkValue());
                rpbStatus.setVisibility(View.VISIBLE);
                ivIcon.setVisibility(View.GONE);
            } else if(TextUtils.equals(bean.getStatusDiv(), Constants.REPORT_PROCESS_TYPE_SUSPEND)) {
                rpbStatus.setProgress(bean.getFinishWorkValue());
                rpbStatus.setVisibility(View.VISIBLE);
                ivIcon.setVisibility(View.GONE);
            } else if(TextUtils.equals(bean.getStatusDiv(), Constants.REPORT_PROCESS_TYPE_FAIL)) {
                ivIcon.setImageResource(R.drawable.ic_implement_fail);
                // FAIL alone overrides the green filter with its own fixed colour.
                ivIcon.setColorFilter(Color.parseColor("#F9BD08"));
                ivIcon.setVisibility(View.VISIBLE);
                rpbStatus.setVisibility(View.GONE);
            } else if(TextUtils.equals(bean.getStatusDiv(), Constants.REPORT_PROCESS_TYPE_COMPLETE)) {
                ivIcon.setImageResource(R.drawable.ic_implement_success);
                ivIcon.setVisibility(View.VISIBLE);
                rpbStatus.setVisibility(View.GONE);
            } else if(TextUtils.equals(bean.getStatusDiv(), Constants.REPORT_PROCESS_TYPE_OVERDUE)) {
                ivIcon.setImageResource(R.drawable.ic_policy_process);
                ivIcon.setVisibility(View.VISIBLE);
                rpbStatus.setVisibility(View.GONE);
            } else {
                ivIcon.setImageResource(R.drawable.ic_policy_process);
                ivIcon.setVisibility(View.VISIBLE);
                rpbStatus.setVisibility(View.GONE);
            }
        } else {
            tvProcessStatusName.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.colorOverdue));
            tvProcessName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorOverdue));
            ivIcon.setImageResource(R.drawable.ic_policy_process);
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOverdue));
            rpbStatus.setVisibility(View.GONE);
        }
        // Progress is set for every state, even when the ring is hidden, so it already holds the
        // latest value if a later call shows it.
        rpbStatus.setProgress(bean.getFinishWorkValue());
        tvProcessName.setText(bean.getProcessName());
        tvProcessStatusName.setText(bean.getIsEnableView());
        // When this method is re-entered from the switch listener, the bean already matches the
        // switch, so setChecked makes no change and does not fire the listener again.
        switchStatus.setChecked(bean.isEnable());
        // The switch can be used only with the enable permission and only while the process is
        // to-do, complete or overdue; executing, suspended, failed, unknown or null states lock
        // it.
        if(PermissionsContext.getInstance().checkPermission("enable")) {
            if(Constants.REPORT_PROCESS_TYPE_TODO.equals(bean.getStatusDiv()) || Constants.REPORT_PROCESS_TYPE_COMPLETE.equals(bean.getStatusDiv()) || Constants.REPORT_PROCESS_TYPE_OVERDUE.equals(bean.getStatusDiv())) {
                switchStatus.setEnabled(true);
            } else {
                switchStatus.setEnabled(false);
            }
        } else {
            switchStatus.setEnabled(false);
        }
        tvProcessName2.setText(bean.getProcessName());
        tvProcessExecuteTime.setText(bean.getExecuteTime());
        tvProcessStatusName2.setText(bean.getIsEnableView());
        tvProcessStartTime.setText(bean.getStartTime());
        tvProcessEndTime.setText(bean.getEndTime());
        // For a cycle of 3 the text reads 每3天执行, meaning it runs every 3 days.
        tvProcessCycle.setText("每"+String.valueOf(bean.getCycle()+"天执行"));
        // Each call replaces the previous listener with one bound to the current bean.
        switchStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    // The command is keyed by process name, then the local bean is changed and the
                    // header redrawn from it, instead of reloading the detail.
                    policyProcessDetailViewModel.setProcessCommand(bean.getProcessName(), "enable");
                    bean.setEnable(true);
                    bean.setIsEnableView(getString(R.string.already_enable));
                    setProcessDetailData(bean);
                } else {
                    policyProcessDetailViewModel.setProcessCommand(bean.getProcessName(), "disable");
                    bean.setEnable(false);
                    bean.setIsEnableView(getString(R.string.not_enable));
                    setProcessDetailData(bean);
                }
            }
        });
        // Label and value are shown or hidden together; GONE removes their space when there is no
        // supply point.
        if(bean.isSupplyPoint()) {
            tvSupplyPointLabel.setVisibility(View.VISIBLE);
            tvSupplyPoint.setVisibility(View.VISIBLE);
            tvSupplyPoint.setText(bean.getSupplyPointName());
        } else {
            tvSupplyPointLabel.setVisibility(View.GONE);
            tvSupplyPoint.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows the details of one process task, picked by the "taskId" intent extra, in a header above a
 * list of rotation groups. onCreate builds the view model around this activity, sets up the
 * toolbar and list, then asks the view model to load the detail. The header is filled through
 * setProcessTaskDetailData and the group list through setProcessTaskListData. Each group row holds
 * its own nested RecyclerView of sensors, and that list is built afresh every time the row is
 * bound. Status labels are coloured through StateColorUtils: group rows use the process palette
 * and sensor rows use the control palette.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.TakeTurnWatergGroupListBean;
import com.ixvetia.wisefarm.bean.response.ProcessTaskDetailResponse;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IPolicyProcessTaskDetailView;
import com.ixvetia.wisefarm.utils.StateColorUtils;
import com.ixvetia.wisefarm.vm.PolicyProcessTaskDetailViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The view model is built with this activity, so it gets this class's IPolicyProcessTaskDetailView
 * methods, such as getProcessTaskId and the two data setters.
 */
public class PolicyProcessTaskDetailActivity extends BaseActivity implements IPolicyProcessTaskDetailView {
    private PolicyProcessTaskDetailViewModel policyProcessTaskDetailViewModel;

    /**
     * Holds the rotation group rows. setProcessTaskListData replaces all of them, and each row
     * carries its own sensor list.
     */
    private CommonAdapter<TakeTurnWatergGroupListBean> recordAdapter;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_run_time)
    TextView tvRunTime;
    @BindView(R.id.tv_state_name)
    TextView tvStateName;
    @BindView(R.id.tv_task_address_label)
    TextView tvTaskAddressLabel;
    @BindView(R.id.tv_task_address)
    TextView tvTaskAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_process_task_detail);
        ButterKnife.bind(this);

        policyProcessTaskDetailViewModel = new PolicyProcessTaskDetailViewModel(this);

        init();
    }

    /**
     * The list adapter must exist before loading starts, because setProcessTaskListData writes
     * into recordAdapter.
     */
    private void init() {
        initToolBar();
        initRecyclerView();
        initData();
    }

    private void initData() {
        policyProcessTaskDetailViewModel.loadDetailData();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        // 提升RecyclerView流畅度和效率
        rvContent.setHasFixedSize(true);
        rvContent.setNestedScrollingEnabled(false);

        rvContent.setItemAnimator(new DefaultItemAnimator());
        // 设置分割线
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL,
                R.drawable.divider_narrow));

        rvContent.setLayoutManager(layoutManager);

        rvContent.setFocusable(false);
        // The adapter starts empty; groups appear only once setProcessTaskListData is called.
        recordAdapter = new CommonAdapter<TakeTurnWatergGroupListBean>(this, R.layout.item_process_task_detail, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, TakeTurnWatergGroupListBean takeTurnWatergGroupListBean, int position) {
                // Group titles are numbered from the row position plus one, so position 0 shows
                // the fixed prefix followed by 1.
                holder.setText(R.id.tv_title, "轮灌组" + (position + 1));
                holder.setText(R.id.tv_name, takeTurnWatergGroupListBean.getTaskTurnWaterName());
                // The duration is shown as its plain numeric text, with no unit added here.
                holder.setText(R.id.tv_time, String.valueOf(takeTurnWatergGroupListBean.getDuration()));
                holder.setText(R.id.tv_state, takeTurnWatergGroupListBean.getTaskTurnWaterSwitchDivView());

                TextView tvState = holder.getView(R.id.tv_state);
                // The group's switch value picks the tint from the process palette, and its
                // companion view text is shown as the label.
                ViewCompat.setBackgroundTintList(tvState,
                        ContextCompat.getColorStateList(getContext(),
                                StateColorUtils.getProcessColor((takeTurnWatergGroupListBean.getTaskTurnWaterSwitchDiv()))));

                // Each bind gives the row's inner list a new layout manager and a new adapter. A
                // recycled holder therefore drops the previous group's sensors and shows only
                // those of the group now bound.
                RecyclerView rvSensorList = holder.getView(R.id.rv_sensor_list);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);

                // 提升RecyclerView流畅度和效率
                rvSensorList.setHasFixedSize(true);
                // Turning nested scrolling off stops the inner list from taking scroll gestures
                // apart from the outer list.
                rvSensorList.setNestedScrollingEnabled(false);

                rvSensorList.setItemAnimator(new DefaultItemAnimator());

                rvSensorList.setLayoutManager(layoutManager);
                rvSensorList.setFocusable(false);
                CommonAdapter<TakeTurnWatergGroupListBean.SenserListBean> senserAdapter =
                        new CommonAdapter<TakeTurnWatergGroupListBean.SenserListBean>(getContext(), R.layout.item_process_task_sensor_list, takeTurnWatergGroupListBean.getSenserList()) {
                            @Override
                            protected void convert(ViewHolder holder, TakeTurnWatergGroupListBean.SenserListBean senserListBean, int position) {
                                // Sensor rows are numbered in the same way as groups, restarting
                                // at 1 inside each group.
                                holder.setText(R.id.tv_name, "控制" + (position + 1));
                                holder.setText(R.id.tv_area_name, senserListBean.getAreaName());
                                holder.setText(R.id.tv_sensor_name, senserListBean.getSenserName());
                                holder.setText(R.id.tv_status, senserListBean.getSwitchDivView());

                                // Two status views are used here: tv_status shows the sensor's
                                // switch text, while tv_state shows the sensor state and is
                                // coloured from it.
                                TextView tvState = holder.getView(R.id.tv_state);
                                tvState.setText(senserListBean.getSenserStateView());
                                ViewCompat.setBackgroundTintList(tvState,
                                        ContextCompat.getColorStateList(getContext(),
                                                StateColorUtils.getControlColor(senserListBean.getSenserState())));

                                // The text colour uses the same control colour resource as the
                                // background tint, so both follow the sensor state.
                                tvState.setTextColor(ContextCompat.getColorStateList(getContext(), StateColorUtils.getControlColor(senserListBean.getSenserState())));
                            }
                        };
                rvSensorList.setAdapter(senserAdapter);
            }
        };

        rvContent.setAdapter(recordAdapter);
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        // 设置toolbar的title
        setTitle(getTitle().toString());

        // 设置返回按钮颜色为白色
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    @Override
    public String getProcessTaskId() {
        // This is the id that PolicyProcessTaskActivity puts under the same key when a row is
        // tapped; it is null if the extra is absent.
        return getIntent().getStringExtra("taskId");
    }

    @Override
    public void setProcessTaskListData(List<TakeTurnWatergGroupListBean> takeTurnWatergGroupListBeans) {
        // 清空原先的数据
        recordAdapter.clear();
        // 添加需要显示的数据
        recordAdapter.addAll(takeTurnWatergGroupListBeans);
    }

    @Override
    public void setProcessTaskDetailData(ProcessTaskDetailResponse.AppProcessTaskDetailValueBean appProcessTaskDetailValueBean) {
        // Fills the header fields straight from the response bean, with no formatting.
        tvTaskName.setText(appProcessTaskDetailValueBean.getTaskName());
        tvRunTime.setText(appProcessTaskDetailValueBean.getExecuteTime());
        tvStateName.setText(appProcessTaskDetailValueBean.getTaskStateView());

        // The supply point name is always set, even when the flag below then hides it.
        tvTaskAddress.setText(appProcessTaskDetailValueBean.getSupplyPointName());

        // The address label and its value are shown or hidden together: true shows both, false
        // removes both from the layout with GONE.
        if (appProcessTaskDetailValueBean.isIsSupplyPoint()) {
            tvTaskAddressLabel.setVisibility(View.VISIBLE);
            tvTaskAddress.setVisibility(View.VISIBLE);
        } else {
            tvTaskAddressLabel.setVisibility(View.GONE);
            tvTaskAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewGroup getRootView() {
        return llRoot;
    }
}

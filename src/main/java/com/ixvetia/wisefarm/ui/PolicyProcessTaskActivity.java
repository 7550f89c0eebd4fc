/*
 * Shows the tasks of one process, picked by the "processId" intent extra, and keeps their states
 * current while the screen is open. onCreate builds the view model around this activity, prepares
 * the toolbar, header and list, asks the view model to load the tasks and then registers a
 * broadcast receiver. Loaded tasks arrive through setProcessTaskListData, which replaces every row
 * of recordAdapter. State broadcasts edit single rows of that same adapter in place. Tapping a row
 * opens PolicyProcessTaskDetailActivity with that task's id, and the receiver is unregistered in
 * onDestroy.
 */
package com.ixvetia.wisefarm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.TaskListBean;
import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IPolicyProcessTaskView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.StateColorUtils;
import com.ixvetia.wisefarm.vm.PolicyProcessTaskViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The view model is built with this activity, so it gets this class's IPolicyProcessTaskView
 * methods, such as getProcessId and setProcessTaskListData.
 */
public class PolicyProcessTaskActivity extends BaseActivity implements IPolicyProcessTaskView {
    private PolicyProcessTaskViewModel policyProcessTaskViewModel;

    /**
     * Shared list state: setProcessTaskListData replaces all of its rows, the click listener reads
     * rows by position, and the receiver edits single rows.
     */
    private CommonAdapter<TaskListBean> recordAdapter;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_process_name)
    TextView tvProcessName;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Handles live state reports. A report whose flow id differs from this screen's process id is
     * ignored, and so is one whose task id matches no row.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The report travels as a parcelable under the "message" key.
            MqttBean mqttBean = intent.getParcelableExtra("message");
            Log.e(TAG, mqttBean.toString());

            // 判断发送过来的流程id和当前的一样
            if (TextUtils.equals(mqttBean.getFlowId(), getProcessId())) {
                // 找到需要更新的任务
                for (int i = 0; i < recordAdapter.getItemCount(); i++) {
                    TaskListBean taskListBean = recordAdapter.getItem(i);

                    // Task ids are numbers on the row but strings in the report, so the row id is
                    // turned into text first; a row with id 12 matches only the report task id
                    // "12".
                    if (TextUtils.equals(mqttBean.getFTaskId(), String.valueOf(taskListBean.getTaskId()))) {
                        // The report code is the key into two parallel Constants maps, one giving
                        // the state used for colouring and one giving the label text shown.
                        taskListBean.setTaskState(Constants.MQTT_REPORT_PROCESS_TYPE.get(mqttBean.getCode()));
                        taskListBean.setTaskStateView(Constants.MQTT_REPORT_PROCESS_TYPE_VIEW.get(mqttBean.getCode()));

                        // The edited row is written back at the same index, and the loop stops at
                        // the first match, so only one row changes per report.
                        recordAdapter.set(i, taskListBean);
                        break;
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_process_task);
        ButterKnife.bind(this);

        policyProcessTaskViewModel = new PolicyProcessTaskViewModel(this);

        init();
    }

    /**
     * The adapter is created before loading starts and before the receiver is registered, because
     * setProcessTaskListData and onReceive both use recordAdapter.
     */
    private void init() {
        initToolBar();
        initView();
        initRecyclerView();
        initData();

        initReceive();
    }

    private void initView() {
        tvProcessName.setText(getProcessName());
    }

    private void initData() {
        policyProcessTaskViewModel.loadProcessTaskListData();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        // 提升RecyclerView流畅度和效率
        rvContent.setLayoutManager(layoutManager);
        // Rows are fixed-height list items, so content changes need not remeasure the RecyclerView
        // itself.
        rvContent.setHasFixedSize(true);
        rvContent.setNestedScrollingEnabled(false);

        rvContent.setItemAnimator(new DefaultItemAnimator());

        rvContent.setFocusable(false);
        // The adapter starts empty; rows appear only once setProcessTaskListData is called.
        recordAdapter = new CommonAdapter<TaskListBean>(this, R.layout.item_policy_process_record_list, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, TaskListBean taskListBean, int position) {
                // Rows alternate backgrounds by position: rows 0 and 2 get the default selector
                // and row 1 gets the gray one.
                if (position % 2 == 0) {
                    holder.setBackgroundRes(R.id.ll_bg, R.drawable.itm_default_selector);
                } else {
                    holder.setBackgroundRes(R.id.ll_bg, R.drawable.itm_gray_selector);
                }
                holder.setText(R.id.tv_time, taskListBean.getTaskTime());
                holder.setText(R.id.tv_state, taskListBean.getTaskStateView());

                TextView tvState = holder.getView(R.id.tv_state);
                // The state label's background tint comes from the row's task state, so a state
                // change from a broadcast also changes its colour.
                ViewCompat.setBackgroundTintList(tvState,
                        ContextCompat.getColorStateList(getContext(),
                                StateColorUtils.getProcessColor((taskListBean.getTaskState()))));
            }
        };

        recordAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The listener's position indexes straight into the adapter's current rows.
                TaskListBean taskListBean = recordAdapter.getItem(position);

                // 跳转到详情页面
                moveToPolicyProcessTaskDetailView(String.valueOf(taskListBean.getTaskId()));
            }
        });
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
        // The back arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initReceive() {
        IntentFilter filter = new IntentFilter(Constants.ACTION_FLOW_STATE);
        // Only senders holding Constants.PERMISSION_BROADCAST can reach this receiver, and with a
        // null handler onReceive runs on the main thread.
        registerReceiver(mReceiver, filter, Constants.PERMISSION_BROADCAST, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate, so no reports reach the receiver after the
        // activity is destroyed.
        unregisterReceiver(mReceiver);
    }

    @Override
    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    @Override
    public String getProcessId() {
        // Returns null when the screen was started without a "processId" extra.
        return getIntent().getStringExtra("processId");
    }

    @Override
    public String getProcessName() {
        return getIntent().getStringExtra("processName");
    }

    /**
     * Replaces every row: the old contents are cleared before the new list is added.
     */
    @Override
    public void setProcessTaskListData(List<TaskListBean> taskList) {
        // 清空原先的数据
        recordAdapter.clear();
        // 添加需要显示的数据
        recordAdapter.addAll(taskList);
    }

    @Override
    public ViewGroup getRootView() {
        return llRoot;
    }

    @Override
    public void moveToPolicyProcessTaskDetailView(String taskId) {
        Intent intent = new Intent(getContext(), PolicyProcessTaskDetailActivity.class);
        intent.putExtra("taskId", taskId);
        startActivity(intent);
    }
}

/*
 * Shows the alarm message list, pages more in as the user scrolls, and prepends alarms pushed live
 * from the MQTT service. setAlarmListData and addAlarmListData are the IAlarmView entry points
 * that replace or append list data, while a receiver registered in init and unregistered in
 * onDestroy inserts broadcast alarms at the top. Clicking an item opens its details dialog, marks
 * it read both through AlarmViewModel and in the adapter, and moves MQTTService.MQTT_TIME to the
 * current time.
 */
package com.ixvetia.wisefarm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.ixvetia.viewlibrary.util.NullDataView;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.AlarmListBean;
import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.listener.PageNestedScrollListener;
import com.ixvetia.wisefarm.service.MQTTService;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IAlarmView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.DateUtils;
import com.ixvetia.wisefarm.vm.AlarmViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;
import com.ixvetia.wisefarm.widget.WarnMessageDialog;

import java.util.ArrayList;
import java.util.List;

public class AlarmActivity extends BaseActivity implements IAlarmView {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.nsv_root)
    NestedScrollView nsvRoot;

    private CommonAdapter<AlarmListBean> alarmReportAdapter;

    private NullDataView nullDataView;

    private AlarmViewModel alarmViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        ButterKnife.bind(this);
        // The view model is created before init because initData and the scroll listener use it.
        alarmViewModel = new AlarmViewModel(this);
        init();
    }

    private void init() {
        nullDataView = new NullDataView(getContext(), llRoot);
        initReceive();
        initToolBar();
        initRecyclerView();
        initData();
    }

    private void initReceive() {
        // Only broadcasts from senders holding Constants.PERMISSION_BROADCAST are delivered, and
        // the registration is undone in onDestroy.
        registerReceiver(mReceiver, new IntentFilter(Constants.ACTION_ALARM_MSG), Constants.PERMISSION_BROADCAST, null);
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden; the overridden setTitle writes the activity title into
            // the custom tvTitle instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        setTitle(getTitle().toString());
        // Tints the up arrow white; this relies on setDisplayHomeAsUpEnabled above having given
        // the toolbar a navigation icon.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setHasFixedSize(true);
        // The list sits inside nsvRoot, so its own nested scrolling is off and paging is driven by
        // nsvRoot's scroll listener below.
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, R.drawable.divider_small));
        rvContent.setFocusable(false);

        alarmReportAdapter = new CommonAdapter<AlarmListBean>(getContext(), R.layout.item_report_alarm_list, new ArrayList<AlarmListBean>()) {
            @Override
            protected void convert(ViewHolder holder, AlarmListBean item, int position) {
                holder.setText(R.id.tv_title, item.getAlarmName());
                holder.setText(R.id.tv_msg, item.getAlarmMsg());
                holder.setText(R.id.tv_update_time, item.getAlarmTime());
                holder.setVisible(R.id.iv_read, !item.isRead());
            }
        };

        alarmReportAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //预警详情
                showWarnMessageDialog(alarmReportAdapter.getItem(position));
                // Marks the alarm read remotely by its id as a string, then updates the row
                // locally so the marker disappears at once and stays hidden when the item is
                // rebound.
                alarmViewModel.setAlarmMessageRead(String.valueOf(alarmReportAdapter.getItem(position).getAlarmId()));
                view.findViewById(R.id.iv_read).setVisibility(View.GONE);
                AlarmListBean data = alarmReportAdapter.getItem(position);
                data.setRead(true);
                alarmReportAdapter.set(position, data);
                //只接收此刻之后的MQTT消息
                MQTTService.MQTT_TIME = System.currentTimeMillis();
            }
        });

        rvContent.setAdapter(alarmReportAdapter);

        nsvRoot.setOnScrollChangeListener(new PageNestedScrollListener() {
            @Override
            public void addData() {
                // Asks the view model for the next page; addAlarmListData is the IAlarmView method
                // that appends a page.
                alarmViewModel.addAlarmMessageListData();
            }
        });
    }

    private void initData() {
        alarmViewModel.loadAlarmMessageListData();
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the pushed MqttBean fields into a new unread AlarmListBean, formatting its
            // time with DateUtils, and inserts it at position 0 so the newest alarm is on top.
            MqttBean data = intent.getParcelableExtra("message");
            Log.e(TAG, data.toString());
            AlarmListBean bean = new AlarmListBean();
            bean.setRead(false);
            bean.setAlarmId(data.getMsgId());
            bean.setAlarmName(data.getMsgTitle());
            bean.setAlarmMsg(data.getMsg());
            bean.setAlarmTime(DateUtils.timestampToString(data.getTime(), "yyyy-MM-dd HH:mm:ss"));
            alarmReportAdapter.add(0, bean);
            if (alarmReportAdapter.getItemCount() <= 0) {
                nullDataView.showErrorView();
            } else {
                nullDataView.dismissErrorView();
            }
        }
    };

    @Override
    public void showWarnMessageDialog(AlarmListBean item) {
        // Shows the name, time and message of one alarm; called from the item click listener.
        WarnMessageDialog dialog = WarnMessageDialog.createDialog(getContext());
        dialog.setTitle(item.getAlarmName());
        dialog.setDateTime(item.getAlarmTime());
        dialog.setMessage(item.getAlarmMsg());
        dialog.show();
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setAlarmListData(List<AlarmListBean> listData) {
        nullDataView.dismissErrorView();
        // Replaces the whole list: the empty view is hidden first and shown again only when the
        // new list is empty, for example a first page of 0 items.
        alarmReportAdapter.clear();
        alarmReportAdapter.addAll(listData);
        if (alarmReportAdapter.getItemCount() <= 0) {
            nullDataView.showErrorView();
        }
    }

    @Override
    public void addAlarmListData(List<AlarmListBean> listData) {
        // Appends a page without touching the empty-state view.
        alarmReportAdapter.addAll(listData);
    }

    @Override
    public ViewGroup getRootView() {
        return llRoot;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initReceive so the receiver does not outlive the
        // activity.
        unregisterReceiver(mReceiver);
    }
}

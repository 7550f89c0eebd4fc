/*
 * Lists the sensors of one switch category with live on/off toggles, pull-to-refresh and paging,
 * and opens a detail screen for a tapped row. The activity is the view for
 * HomeCategorySwitchDetailViewModel. The model reads intent extras through getSenserValueType,
 * getSmallTypeId and getAreaType, and returns rows through setSenserListData and
 * addSenserListData. Toggling a switch sends an open or close command through the model and shows
 * a pending timer on that switch. Two broadcast receivers, registered in onCreate and unregistered
 * in onDestroy, apply sensor state and control results to the matching row. They find that row by
 * comparing sensor ids as strings.
 */
package com.ixvetia.wisefarm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.viewlibrary.adapter.listview.BaseListAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.util.NullDataView;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.AreaBean;
import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.listener.PageScrollListener;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IHomeCategorySwitchDetailView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.DateUtils;
import com.ixvetia.wisefarm.utils.GlideHelper;
import com.ixvetia.wisefarm.utils.PermissionsContext;
import com.ixvetia.wisefarm.utils.WSTimer;
import com.ixvetia.wisefarm.vm.HomeCategorySwitchDetailViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;
import com.ixvetia.wisefarm.widget.WFSwitchButton;

import java.util.ArrayList;
import java.util.List;

public class HomeCategorySwitchDetailActivity extends BaseActivity implements IHomeCategorySwitchDetailView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.rv_record)
    RecyclerView rvRecord;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Rows of the list; the broadcast receivers walk its indices and treat each index as the row's
     * layout position.
     */
    private CommonAdapter<SenserListBean> adapter;
    private HomeCategorySwitchDetailViewModel homeCategorySwitchDetailViewModel;
    private NullDataView nullDataView;
    private BaseListAdapter<AreaBean> areaAdapter;

    /**
     * Shared timer handle passed to each WSTimer.showDialogMsg call, for both command sends and
     * control results.
     */
    private WSTimer switchWSTimer;

    /**
     * title is read from the intent in initToolBar and forwarded when a row opens the detail
     * screen.
     */
    private String title, areaId, senserValueType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_category_detail);
        // Views must be bound before the model and init run, because init uses them directly.
        ButterKnife.bind(this);
        homeCategorySwitchDetailViewModel = new HomeCategorySwitchDetailViewModel(this);
        init();
    }


    /**
     * initRecyclerView creates the adapter before initData loads rows into it and before
     * initReceive registers the receivers that iterate over it.
     */
    private void init() {
        initView();
        initToolBar();
        initSwipeRefresh();
        initRecyclerView();
        initData();
        initReceive();
    }


    private void initView() {
        // No retry callback is given to this empty view; reloading goes through swipe refresh.
        nullDataView = new NullDataView(getContext(), llRoot);

    }

    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                homeCategorySwitchDetailViewModel.loadSenserListData();
            }
        });
    }


    private void initData() {
        homeCategorySwitchDetailViewModel.loadSenserListData();
    }

    private void initToolBar() {
        title = getIntent().getStringExtra("title");
        // Calls the overridden setTitle, which writes into tvTitle; the toolbar's own title
        // display is switched off below.
        setTitle(title);
        setSupportActionBar(toolbar);
        // get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // The navigation icon exists only after setDisplayHomeAsUpEnabled(true), so this white
        // tint has to come after that call.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), 0xFFFFFFFF);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initRecyclerView() {


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecord.setLayoutManager(layoutManager);
        rvRecord.setHasFixedSize(true);

        rvRecord.setNestedScrollingEnabled(false);
        rvRecord.setItemAnimator(new DefaultItemAnimator());
        rvRecord.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL, R.drawable.divider_small));

        rvRecord.setAdapter(adapter = new CommonAdapter<SenserListBean>(this, R.layout.item_monitor_category_detail_switch, new ArrayList<SenserListBean>()) {
            @Override
            protected void convert(final ViewHolder viewHolder, final SenserListBean bean, int position) {
                viewHolder.setText(R.id.tv_custom_device_name, bean.getSenserName());
                // sid_num is a format string filled with the sensor id.
                viewHolder.setText(R.id.tv_sid, String.format(getString(R.string.sid_num), bean.getSenserId()));
                viewHolder.setText(R.id.tv_area_name, bean.getAreaName());
                //设置传感器图标
                ImageView imageView = viewHolder
                        .getView(R.id.imageView);
                // Loads the sensor type icon from the bean's URL into the row's image view.
                GlideHelper.loadSensorTypeImage(mContext, bean.getsUrl(), imageView);
                if (bean.isOnline()) {
                    viewHolder.setText(R.id.tv_online_status, getString(R.string.online));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_online);
                } else {
                    viewHolder.setText(R.id.tv_online_status, getString(R.string.offline));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_offline);
                }
                final WFSwitchButton switchButton = viewHolder.getView(R.id.wf_switch_btn);
                // The checked state follows the sensor value: the close constant unchecks the
                // switch and the open constant checks it.
                if (TextUtils.equals(Constants.SENSOR_CLOSE, bean.getSenserValue())) {
                    switchButton.setChecked(false);
                }
                if (TextUtils.equals(Constants.SENSOR_OPEN, bean.getSenserValue())) {
                    switchButton.setChecked(true);
                }
                // The switch is enabled, and a change listener attached, only when the "switch"
                // permission check passes.
                switchButton.setEnabled(PermissionsContext.getInstance().checkPermission("switch"));
                if (PermissionsContext.getInstance().checkPermission("switch")) {
                    switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Sends a command with the sensor id, name, device id and register
                            // address, plus "open" or "close". It then shows a fixed sending
                            // message in the row's tv_msg_dialog and starts the switch's timer.
                            // The state receiver hides that timer for this sensor, and so does the
                            // control receiver when it reports a receive failure.
                            if (isChecked) {
                                homeCategorySwitchDetailViewModel.setMonitorSenserCommand(String.valueOf(bean.getSenserId()), bean.getSenserName(), bean.getDeviceId(), String.valueOf(bean.getRegAddr()), "open");
                                WSTimer.showDialogMsg(viewHolder.getView(R.id.tv_msg_dialog), "命令发送中", switchWSTimer);
                                switchButton.showTimer();
                            } else {
                                homeCategorySwitchDetailViewModel.setMonitorSenserCommand(String.valueOf(bean.getSenserId()), bean.getSenserName(), bean.getDeviceId(), String.valueOf(bean.getRegAddr()), "close");
                                WSTimer.showDialogMsg(viewHolder.getView(R.id.tv_msg_dialog), "命令发送中", switchWSTimer);
                                switchButton.showTimer();
                            }
                        }
                    });
                }
            }
        });


        // A row tap opens MonitorAreaDetailActivity with this screen's title, the row's area id,
        // its sensor id as a string, and the value type and small type id taken from this
        // activity's intent.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                Intent intent = new Intent(getContext(), MonitorAreaDetailActivity.class);
                intent.putExtra("title", title);
                intent.putExtra(MonitorAreaDetailActivity.AREA_ID, adapter.getItem(position).getAreaId());
                intent.putExtra(MonitorAreaDetailActivity.SENSER_ID, String.valueOf(adapter.getItem(position).getSenserId()));
                intent.putExtra(MonitorAreaDetailActivity.SENSOR_TYPE_VALUE, getSenserValueType());
                intent.putExtra("smallTypeId", getSmallTypeId());
                startActivity(intent);
            }

        });

        // The addData hook requests the next page; those rows arrive through addSenserListData.
        rvRecord.addOnScrollListener(new PageScrollListener() {
            @Override
            public void addData() {
                homeCategorySwitchDetailViewModel.addSenserListData();
            }
        });
    }

    /**
     * Handles sensor state broadcasts. It finds the first row whose sensor id string equals the
     * message's id, for example message "12" against a bean with id 12, which becomes "12". It
     * copies the online flag, value and formatted time into that bean, writes it back to the
     * adapter, hides the switch timer if the row is on screen, and stops.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MqttBean mqttBean = intent.getParcelableExtra("message");
            Log.e(TAG, mqttBean.toString());
            for (int i = 0; i < adapter.getItemCount(); i++) {
                SenserListBean bean = adapter.getItem(i);
                ViewHolder viewHolder = (ViewHolder) rvRecord.findViewHolderForLayoutPosition(i);
                if (!TextUtils.equals(mqttBean.getSensorId(), String.valueOf(bean.getSenserId()))) {
                    continue;
                }


                // Online only when the message's line field equals SENSOR_ONLINE; any other value,
                // including null, marks the sensor offline.
                bean.setOnline(TextUtils.equals(Constants.SENSOR_ONLINE, mqttBean.getLine()) );
                bean.setSenserValue(mqttBean.getValue());
                bean.setUpdateTime(DateUtils.timestampToString(mqttBean.getTime(), Constants.TIME_FORMAT_1));
                // Writing the bean back makes the adapter rebind the row, so the switch picks up
                // the new value.
                adapter.set(i, bean);

                // the row may be scrolled out of view and have no holder
                if (viewHolder != null) {
                    ((WFSwitchButton) viewHolder.getView(R.id.wf_switch_btn)).hideTimer();
                }
                break;
            }
        }
    };

    /**
     * Handles control result broadcasts for the matching row. The timer is hidden only on the
     * receive-failure code. The message shown is looked up in MQTT_SENSOR_CONTROL_TYPE by that
     * code.
     */
    BroadcastReceiver mControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MqttBean mqttBean = intent.getParcelableExtra("message");
            Log.e(TAG, mqttBean.toString());
            for (int i = 0; i < adapter.getItemCount(); i++) {
                SenserListBean bean = adapter.getItem(i);
                if (!TextUtils.equals(mqttBean.getSensorId(), String.valueOf(bean.getSenserId()))) {
                    continue;
                }
                ViewHolder viewHolder = (ViewHolder) rvRecord.findViewHolderForLayoutPosition(i);
                // A matching row that is scrolled off screen has no holder, so the result is not
                // shown at all.
                if (viewHolder == null) {
                    break;
                }
                //计时器隐藏
                if(Constants.MQTT_SENSOR_CONTROL_TYPE_RECEIVE_FAIL.equals(mqttBean.getCode())){
                    ((WFSwitchButton) viewHolder.getView(R.id.wf_switch_btn)).hideTimer();
                }
                WSTimer.showDialogMsg(viewHolder.getView(R.id.tv_msg_dialog), Constants.MQTT_SENSOR_CONTROL_TYPE.get(mqttBean.getCode()), switchWSTimer);

                break;
            }
        }
    };
    private void initReceive() {

        // Only broadcasts with these actions that come from senders holding PERMISSION_BROADCAST
        // are delivered. With a null handler they run on the main thread, which the receivers need
        // because they touch views.
        registerReceiver(mReceiver, new IntentFilter(Constants.ACTION_SENSOR_STATE), Constants.PERMISSION_BROADCAST, null);
        registerReceiver(mControlReceiver, new IntentFilter(Constants.ACTION_SENSOR_CONTROL), Constants.PERMISSION_BROADCAST, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the two registrations made during onCreate; unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(mReceiver);
        unregisterReceiver(mControlReceiver);
    }

    @Override
    public void setTitle(String title) {
        // Overridden so every title goes into the custom tvTitle view instead of the toolbar's
        // built-in title.
        tvTitle.setText(title);
    }

    @Override
    public String getSenserValueType() {

        // Read from the intent on each call; returns null when the extra is absent.
        return getIntent().getStringExtra("senserValueType");
    }

    @Override
    public void setSenserValueType(String type) {

    }

    @Override
    public String getSmallTypeId() {
        return getIntent().getStringExtra("smallTypeId");
    }

    @Override
    public String getAreaType() {
        return getIntent().getStringExtra("areaType");
    }


    @Override
    public void setSenserListData(List<SenserListBean> listData) {
        // The error view is dismissed first and shown again only when the replaced list has no
        // rows.
        nullDataView.dismissErrorView();
        adapter.clear();
        adapter.addAll(listData);
        if (adapter.getItemCount() <= 0) {
            nullDataView.showErrorView();
        }
    }

    @Override
    public void addSenserListData(List<SenserListBean> listData) {
        // Appends a further page without an empty-state check.
        adapter.addAll(listData);
    }


    @Override
    public void hideRefreshing() {
        // The spinner is only turned off if it is running.
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
    }

}

/*
 * Lists the switch-type sensors of one area, lets the user pick the area from a popup list, and
 * lets the user flip each sensor on or off. onCreate binds the views and creates the view model
 * with this activity as its view, then init wires the views and starts loading areas.
 * setAreaListData, when given areas, selects the first one and requests that area's sensors, which
 * arrive through setSenserListData. areaId is the state these share: the popup and the first-area
 * default write it, while getAreaId and the row click read it. Two receivers, registered in init
 * and removed in onDestroy, update the row whose sensor id matches each state or control
 * broadcast.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.viewlibrary.adapter.listview.BaseListAdapter;
import com.ixvetia.viewlibrary.adapter.listview.BaseListViewHolder;
import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.util.NullDataView;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.AreaBean;
import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IMonitorCategorySwitchDetailView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.DateUtils;
import com.ixvetia.wisefarm.utils.GlideHelper;
import com.ixvetia.wisefarm.utils.PermissionsContext;
import com.ixvetia.wisefarm.utils.WSTimer;
import com.ixvetia.wisefarm.vm.MonitorCategorySwitchDetailViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;
import com.ixvetia.wisefarm.widget.WFSwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控分类传感器开关动作列表
 */

public class MonitorCategorySwitchDetailActivity extends BaseActivity implements
        IMonitorCategorySwitchDetailView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.pop_window_view)
    View popWindowView;
    @BindView(R.id.btn_area_name)
    Button btnAreaName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rl_screen)
    RelativeLayout rlScreen;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Empty-state overlay placed in llRoot; setSenserListData shows it when the list ends up empty
     * and hides it on every new load.
     */
    private NullDataView nullDataView;
    private MonitorCategorySwitchDetailViewModel monitorCategorySwitchDetailViewModel;

    private String title;
    /**
     * Selected area id as a string; null until the user picks an area or the first area arrives,
     * so a refresh or row click before then carries null.
     */
    private String areaId;
    private CommonAdapter<SenserListBean> adapter;
    private BaseListAdapter<AreaBean> areaAdapter;
    private WSTimer switchWSTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_category_detail);
        ButterKnife.bind(this);
        // Created before init because the refresh listener, the popup, initData and the row
        // switches all call into it.
        monitorCategorySwitchDetailViewModel = new MonitorCategorySwitchDetailViewModel(this);
        init();
    }

    /**
     * Order matters: initPopupWindow creates areaAdapter and initRecyclerView creates adapter
     * before initData starts loading and initReceive registers receivers that read adapter.
     */
    private void init() {
        initView();
        initToolBar();
        initSwipeRefresh();
        initPopupWindow();
        initRecyclerView();
        initData();
        initReceive();
    }

    private void initView() {
        nullDataView = new NullDataView(getContext(), llRoot);
    }

    /**
     * A pull refresh reloads only the sensors for the current area, not the area list;
     * hideRefreshing stops the spinner.
     */
    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                monitorCategorySwitchDetailViewModel.loadSensorListData();
            }
        });
    }

    private void initData() {
        monitorCategorySwitchDetailViewModel.loadAreaListData();
    }

    private void initToolBar() {
        // Title comes from the "title" extra (null if absent) and is also forwarded to the detail
        // screen when a row is clicked.
        title = getIntent().getStringExtra("title");
        setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Tints the up arrow that setDisplayHomeAsUpEnabled puts in the toolbar; tapping it
        // behaves like the back key.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The area adapter starts empty and is filled by setAreaListData; each row shows only the area
     * name.
     */
    private void initPopupWindow() {
        areaAdapter = new BaseListAdapter<AreaBean>(getContext(), new ArrayList<AreaBean>(), R.layout.item_popupwind_area_list) {
            @Override
            public void convert(BaseListViewHolder holder, AreaBean itemData) {
                holder.setText(android.R.id.text1, itemData.getAreaName());
            }
        };

        // The popup list is anchored under popWindowView and sized to its content; btnAreaName
        // opens it.
        final ListPopupWindow mListPop = new ListPopupWindow(getContext());
        mListPop.setAdapter(areaAdapter);
        mListPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(popWindowView);

        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Label and areaId are updated before the reload so the new load sees the newly
                // chosen area.
                btnAreaName.setText(areaAdapter.getItem(position).getAreaName());
                areaId = String.valueOf(areaAdapter.getItem(position).getAreaId());
                monitorCategorySwitchDetailViewModel.loadSensorListData();
                mListPop.dismiss();
            }
        });

        btnAreaName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPop.show();
            }
        });
    }


    /**
     * Rows are bound from SenserListBean items; the list starts empty and setSenserListData
     * replaces its contents.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecord.setLayoutManager(layoutManager);
        rvRecord.setHasFixedSize(true);
        rvRecord.setNestedScrollingEnabled(false);
        rvRecord.setItemAnimator(new DefaultItemAnimator());
        rvRecord.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, R.drawable.divider_small));
        rvRecord.setAdapter(adapter = new CommonAdapter<SenserListBean>(this, R.layout.item_monitor_category_detail_switch, new ArrayList<SenserListBean>()) {
            @Override
            protected void convert(final ViewHolder viewHolder, final SenserListBean bean, int position) {
                viewHolder.setText(R.id.tv_custom_device_name, bean.getSenserName());
                viewHolder.setText(R.id.tv_sid, String.format(getString(R.string.sid_num), bean.getSenserId()));
                viewHolder.setText(R.id.tv_area_name, bean.getAreaName());
                final ImageView imageView = viewHolder.getView(R.id.imageView);
                GlideHelper.loadSensorTypeImage(mContext, bean.getsUrl(), imageView);

                // Online flag picks both the status text and the icon, so the two always agree.
                if (bean.isOnline()) {
                    viewHolder.setText(R.id.tv_online_status, getString(R.string.online));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_online);
                } else {
                    viewHolder.setText(R.id.tv_online_status, getString(R.string.offline));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_offline);
                }
                // 获取Button
                final WFSwitchButton switchButton = viewHolder.getView(R.id.wf_switch_btn);
                // 设置开关值
                if (TextUtils.equals(Constants.SENSOR_CLOSE, bean.getSenserValue())) {
                    switchButton.setChecked(false);
                }
                if (TextUtils.equals(Constants.SENSOR_OPEN, bean.getSenserValue())) {
                    switchButton.setChecked(true);
                }
                // 设置开关权限
                switchButton.setEnabled(PermissionsContext.getInstance().checkPermission("switch"));
                // Button监听
                if (PermissionsContext.getInstance().checkPermission("switch"))
                    switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checked sends "open", unchecked sends "close", each with the sensor
                            // id, name, device id and register address as strings; the row then
                            // shows a pending message and the switch's timer until a broadcast
                            // hides it.
                            if (isChecked) {
                                monitorCategorySwitchDetailViewModel.setMonitorSenserCommand(String.valueOf(bean.getSenserId()), bean.getSenserName(), bean.getDeviceId(), String.valueOf(bean.getRegAddr()), "open");
                                WSTimer.showDialogMsg(viewHolder.getView(R.id.tv_msg_dialog), "命令发送中", switchWSTimer);
                                switchButton.showTimer();
                            } else {
                                monitorCategorySwitchDetailViewModel.setMonitorSenserCommand(String.valueOf(bean.getSenserId()), bean.getSenserName(), bean.getDeviceId(), String.valueOf(bean.getRegAddr()), "close");
                                WSTimer.showDialogMsg(viewHolder.getView(R.id.tv_msg_dialog), "命令发送中", switchWSTimer);
                                switchButton.showTimer();
                            }
                        }

                    });

            }
        });
        // A row tap opens MonitorAreaDetailActivity with the title, the current areaId and the
        // tapped sensor's id, plus the value type and small type id taken from this activity's own
        // intent.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getContext(), MonitorAreaDetailActivity.class);
                intent.putExtra("title", title); // 标题
                intent.putExtra(MonitorAreaDetailActivity.AREA_ID, areaId); // 场馆ID
                intent.putExtra(MonitorAreaDetailActivity.SENSER_ID, String.valueOf(adapter.getItem(position).getSenserId()));//传感器实例ID
                intent.putExtra(MonitorAreaDetailActivity.SENSOR_TYPE_VALUE, getSenserValueType());
                // String.valueOf on a missing extra gives the text "null", not a null extra.
                intent.putExtra("smallTypeId", String.valueOf(getSmallTypeId())); // 传感器小分类ID
                startActivity(intent);
            }

        });
    }


    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public String getAreaId() {
        return this.areaId;
    }

    private void initReceive() {
        // Both receivers need senders to hold Constants.PERMISSION_BROADCAST; the null handler
        // means onReceive runs on the main thread, where touching the adapter and views is
        // allowed.
        registerReceiver(mReceiver, new IntentFilter(Constants.ACTION_SENSOR_STATE), Constants.PERMISSION_BROADCAST, null);
        registerReceiver(mControlReceiver, new IntentFilter(Constants.ACTION_SENSOR_CONTROL), Constants.PERMISSION_BROADCAST, null);

    }

    /**
     * Handles sensor state broadcasts: finds the first row whose sensor id matches, as text (bean
     * id "15" matches getSenserId() 15), updates its online flag, value and formatted update time,
     * stores it back, and stops that row's pending timer.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MqttBean bean = intent.getParcelableExtra("message");
            Log.e(TAG, bean.toString());
            for (int i = 0; i < adapter.getItemCount(); i++) {
                SenserListBean senserListBean = adapter.getItem(i);
                // Looked up for every row before the id check; the result is null for rows that
                // are not laid out.
                ViewHolder viewHolder = (ViewHolder) rvRecord.findViewHolderForLayoutPosition(i);
                if (!TextUtils.equals(bean.getSensorId(), String.valueOf(senserListBean.getSenserId()))) {
                    continue;
                }
                senserListBean.setOnline(TextUtils.equals(Constants.SENSOR_ONLINE, bean.getLine()));
                senserListBean.setSenserValue(bean.getValue());
                senserListBean.setUpdateTime(DateUtils.timestampToString(bean.getTime(), Constants.TIME_FORMAT_1));
                adapter.set(i, senserListBean);
                // the row may be scrolled off screen and have no view holder
                if (viewHolder != null) {
                    ((WFSwitchButton) viewHolder.getView(R.id.wf_switch_btn)).hideTimer();
                }
                // Stops at the first match, so a later row with the same sensor id is not updated.
                break;
            }
        }
    };
    /**
     * Handles control-result broadcasts for the matching row: code "2" stops the switch timer, and
     * every code shows the message that MQTT_SENSOR_CONTROL_TYPE maps it to.
     */
    BroadcastReceiver mControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MqttBean bean = intent.getParcelableExtra("message");
            Log.e(TAG, bean.toString());
            for (int i = 0; i < adapter.getItemCount(); i++) {
                SenserListBean senserListBean = adapter.getItem(i);

                if (!TextUtils.equals(bean.getSensorId(), String.valueOf(senserListBean.getSenserId()))) {
                    continue;
                }
                ViewHolder viewHolder = (ViewHolder) rvRecord.findViewHolderForLayoutPosition(i);
                // the row may be scrolled off screen and have no view holder
                if (viewHolder == null) {
                    // Stops the whole search, so a matching row that is off screen gets no message
                    // and is not updated later.
                    break;
                }
                if ("2".equals(bean.getCode())) {
                    ((WFSwitchButton) viewHolder.getView(R.id.wf_switch_btn)).hideTimer();
                }
                WSTimer.showDialogMsg(viewHolder.getView(R.id.tv_msg_dialog), Constants.MQTT_SENSOR_CONTROL_TYPE.get(bean.getCode()), switchWSTimer);

                break;
            }
        }
    };

    /**
     * Unregisters exactly the two receivers registered in initReceive, so broadcasts no longer
     * reach a destroyed activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        unregisterReceiver(mControlReceiver);
    }

    /**
     * Read from the launching intent on each call; null when the extra was not supplied.
     */
    @Override
    public String getSenserValueType() {
        return getIntent().getStringExtra("senserValueType");
    }

    @Override
    public String getSmallTypeId() {
        return getIntent().getStringExtra("smallTypeId");
    }

    /**
     * Replaces the area list; when it is non-empty the first area becomes current and its sensors
     * load, and when it is empty areaId and the button label keep their previous values and no
     * sensor load starts.
     */
    @Override
    public void setAreaListData(List<AreaBean> listData) {
        areaAdapter.clear();
        areaAdapter.addAll(listData);
        if (areaAdapter.getCount() > 0) {
            btnAreaName.setText(areaAdapter.getItem(0).getAreaName());
            areaId = String.valueOf(areaAdapter.getItem(0).getAreaId());
            monitorCategorySwitchDetailViewModel.loadSensorListData();
        }
    }

    @Override
    public void setSenserListData(List<SenserListBean> listData) {
        nullDataView.dismissErrorView();
        adapter.clear();
        adapter.addAll(listData);
        // A null list is reported as a count of 0.
        if (listData != null) {
            setTotalCount(listData.size());
        } else {
            setTotalCount(0);
        }

        // Checked on the adapter after adding, so both a null and an empty list end with the
        // empty-state view shown.
        if (adapter.getItemCount() <= 0) {
            nullDataView.showErrorView();
        }
    }

    /**
     * Shows the count as given, with no formatting or units.
     */
    @Override
    public void setTotalCount(int count) {
        tvCount.setText(String.valueOf(count));
    }

    @Override
    public void hideRefreshing() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}

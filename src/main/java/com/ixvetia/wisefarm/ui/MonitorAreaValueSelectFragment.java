/*
 * Shows the sensors of one type in a monitoring area as a vertical list and highlights the row at
 * selectItem. After the views are bound, it asks the view model to load the list, and the rows are
 * replaced when setSameTypeSensorListData is called. A tap passes the sensor id and position to
 * the parent fragment, then moves the highlight to the tapped row. A broadcast receiver is
 * registered on the activity in onCreateView and removed in onDestroyView. While registered, it
 * updates the online state, value and update time of the row whose id matches an incoming
 * sensor-state message.
 */
package com.ixvetia.wisefarm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaValueSelectView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.DateUtils;
import com.ixvetia.wisefarm.vm.MonitorAreaValueSelectViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择同采集因子相同的传感器，相同类型
 */

public class MonitorAreaValueSelectFragment extends BaseFragment implements IMonitorAreaValueSelectView {

    /**
     * Argument keys used by newInstance to write the Bundle and by onCreate to read it back.
     */
    private static final String AREA_ID = "areaId";
    private static final String SENSER_TYPE_ID = "senserTypeId";
    //选择的传感器的类型
    private static final String SENSER_VALUE_TYPE = "senserValueType";
    private OnItemClickListener onItemClickListener;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private Unbinder unbinder;
    private CommonAdapter<SenserListBean> adapter;
    private MonitorAreaValueSelectViewModel monitorAreaValueSelectViewModel;
    private String areaId;
    private String senserTypeId;
    private String senserValueType;
    /**
     * Bundle key for the index of the row to highlight when the list first appears.
     */
    private static final String SELECT_ITEM = "SELECT_ITEM";
    /**
     * Adapter position of the highlighted row, compared against each position in convert, so a
     * value outside the list highlights nothing.
     */
    private int selectItem;

    public MonitorAreaValueSelectFragment() {
    }

    public static MonitorAreaValueSelectFragment newInstance(String areaId, String senserTypeId, String senserValueType, int selectItem) {
        MonitorAreaValueSelectFragment fragment = new MonitorAreaValueSelectFragment();
        Bundle args = new Bundle();
        args.putString(SENSER_TYPE_ID, senserTypeId);
        args.putInt(SELECT_ITEM, selectItem);
        args.putString(SENSER_VALUE_TYPE, senserValueType);
        args.putString(AREA_ID, areaId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            areaId = getArguments().getString(AREA_ID);
            senserTypeId = getArguments().getString(SENSER_TYPE_ID);
            senserValueType = getArguments().getString(SENSER_VALUE_TYPE);
            selectItem = getArguments().getInt(SELECT_ITEM);
        }
        // The parent fragment must implement OnItemClickListener or this cast throws.
        // MonitorAreaValueTypeFragment implements it and adds this fragment through its child
        // fragment manager.
        onItemClickListener = (OnItemClickListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor_area_value_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The view model is given this fragment as its IMonitorAreaValueSelectView. It must exist
        // before init, because initData calls into it.
        monitorAreaValueSelectViewModel = new MonitorAreaValueSelectViewModel(this);
        init();
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view it updates.
        initReceive();
        return view;
    }

    //初始化控件
    private void init() {
        // The adapter is built before loading starts, so setSameTypeSensorListData always has an
        // adapter to clear and fill, even if the data arrives at once.
        initRecyclerView();
        initData();
    }

    //初始化数据
    private void initData() {
        monitorAreaValueSelectViewModel.loadSameTypeSensorListData();
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setHasFixedSize(true);
        rvContent.setNestedScrollingEnabled(false);
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, R.drawable.divider_narrow));
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setFocusable(false);
        // The adapter starts with an empty list, and rows appear only after
        // setSameTypeSensorListData.
        rvContent.setAdapter(adapter = new CommonAdapter<SenserListBean>(getContext(), R.layout.item_monitor_area_value_select, new ArrayList<SenserListBean>()) {
            @Override
            protected void convert(ViewHolder viewHolder, SenserListBean senserListBean, int position) {
                viewHolder.setText(R.id.tv_custom_device_name, senserListBean.getSenserName());
                viewHolder.setText(R.id.tv_sid, "SID:" + senserListBean.getSenserId());
                viewHolder.setText(R.id.tv_valve, senserListBean.getSenserValue());
                viewHolder.setText(R.id.tv_util, senserListBean.getSenserUnit());
                viewHolder.setText(R.id.tv_update_time, senserListBean.getUpdateTime());
                if (senserListBean.isOnline()) {
                    viewHolder.setText(R.id.tv_online_status, mContext.getString(R.string.online));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_online);
                } else {
                    viewHolder.setText(R.id.tv_online_status, mContext.getString(R.string.offline));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_offline);
                }

                //选中的条目
                if (position == selectItem) {
                    viewHolder.setVisible(R.id.view_select, true);
                } else {
                    viewHolder.setVisible(R.id.view_select, false);
                }
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The parent is told first, then selectItem is moved. The full
                // notifyDataSetChanged redraws every row, which clears the old highlight and draws
                // the new one.
                onItemClickListener.onItemClick(String.valueOf(adapter.getItem(position).getSenserId()), position);
                selectItem = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initReceive() {
        // Only broadcasts with ACTION_SENSOR_STATE sent by holders of PERMISSION_BROADCAST are
        // delivered. The null handler means onReceive runs on the main thread, where touching the
        // adapter is allowed.
        getActivity().registerReceiver(mReceiver, new IntentFilter(Constants.ACTION_SENSOR_STATE), Constants.PERMISSION_BROADCAST, null);
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MqttBean mqttBean = intent.getParcelableExtra("message");
            Log.e(TAG, mqttBean.toString());
            // A linear scan compares the message's string sensor id with the row's id turned into
            // a string. For example, "12" matches a row whose senserId is 12. Only the first match
            // is updated before the loop breaks, and if there is no match, nothing changes.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                SenserListBean senserListBean = adapter.getItem(i);
                if (TextUtils.equals(mqttBean.getSensorId(), String.valueOf(senserListBean.getSenserId()))) {
                    // A row counts as online only when the message's line field equals
                    // SENSOR_ONLINE. Any other value shows it as offline.
                    senserListBean.setOnline(TextUtils.equals(Constants.SENSOR_ONLINE, mqttBean.getLine()));
                    senserListBean.setSenserValue(mqttBean.getValue());
                    senserListBean.setUpdateTime(DateUtils.timestampToString(mqttBean.getTime(), Constants.TIME_FORMAT_1));
                    adapter.set(i, senserListBean);
                    break;
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public String getAreaId() {
        return areaId;
    }

    @Override
    public String getSenserTypeId() {
        return senserTypeId;
    }

    @Override
    public String getSenserValueType() {
        return senserValueType;
    }

    @Override
    public void setSameTypeSensorListData(List<SenserListBean> listData) {
        // Replaces the whole list instead of appending, so a repeated load does not duplicate
        // rows.
        adapter.clear();
        adapter.addAll(listData);
    }

    /**
     * Implemented by the hosting parent fragment, which receives the tapped sensor's id as a
     * string and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(String sensorId, int position);
    }
}

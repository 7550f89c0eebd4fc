/*
 * Shows the sensors of one type in an area as a list with an on/off switch per row, marks the
 * selected row, and reports row taps to the parent fragment. The four arguments packed by
 * newInstance are unpacked in onCreate and handed to MonitorAreaSwitchSelectViewModel through the
 * getters; the view model delivers rows to setSameTypeSensorListData. Toggling a switch sends an
 * open or close command through the view model and starts a waiting timer on that switch. Two
 * broadcast receivers, registered in onCreateView and unregistered in onDestroyView, find rows by
 * sensor id to apply state updates and show control results.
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
import android.widget.CompoundButton;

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
import com.ixvetia.wisefarm.ui.view.IMonitorAreaSwitchSelectView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.DateUtils;
import com.ixvetia.wisefarm.utils.PermissionsContext;
import com.ixvetia.wisefarm.utils.WSTimer;
import com.ixvetia.wisefarm.vm.MonitorAreaSwitchSelectViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;
import com.ixvetia.wisefarm.widget.WFSwitchButton;

import java.util.ArrayList;
import java.util.List;

public class MonitorAreaSwitchSelectFragment extends BaseFragment implements IMonitorAreaSwitchSelectView {
    private static final String AREA_ID = "areaId";
    private static final String SENSER_TYPE_ID = "senserTypeId";
    private static final String SENSER_VALUE_TYPE = "senserValueType";
    private static final String SELECT_ITEM = "SELECT_ITEM";

    private String areaId;
    private String senserTypeId;
    private String senserValueType;

    private MonitorAreaSwitchSelectViewModel monitorAreaSwitchSelectViewModel;

    private WSTimer switchWSTimer;


    private Unbinder unbinder;

    /**
     * Position of the highlighted row. It starts from the SELECT_ITEM argument and changes on each
     * row tap; convert compares it with each row's position.
     */
    private int selectItem;

    private CommonAdapter<SenserListBean> adapter;

    /**
     * Storing the values in the arguments Bundle rather than in fields lets onCreate read them
     * back after the system recreates the fragment.
     */
    public static MonitorAreaSwitchSelectFragment newInstance(String areaId, String senserTypeId, String senserValueType, int selectItem) {
        MonitorAreaSwitchSelectFragment fragment = new MonitorAreaSwitchSelectFragment();
        Bundle args = new Bundle();
        args.putString(AREA_ID, areaId);
        args.putString(SENSER_TYPE_ID, senserTypeId);
        args.putString(SENSER_VALUE_TYPE, senserValueType);
        args.putInt(SELECT_ITEM, selectItem);
        fragment.setArguments(args);
        return fragment;
    }

    public MonitorAreaSwitchSelectFragment() {
        // Required empty public constructor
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
        // The fragment must be nested in a parent fragment that implements OnItemClickListener; a
        // parent of another type throws ClassCastException here.
        onItemClickListener = (OnItemClickListener) getParentFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_monitor_area_switch_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        monitorAreaSwitchSelectViewModel = new MonitorAreaSwitchSelectViewModel(this);
        // init runs before initReceive, so the adapter that both receivers iterate over exists
        // before any broadcast can arrive.
        init();
        initReceive();
        return view;
    }

    private void init() {
        initRecyclerView();
        initData();
    }

    private void initData() {
        monitorAreaSwitchSelectViewModel.loadSameTypeSensorListData();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setHasFixedSize(true);
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL, R.drawable.divider_narrow));
        rvContent.setFocusable(false);

        rvContent.setAdapter(adapter = new CommonAdapter<SenserListBean>(getContext(), R.layout.item_monitor_area_switch_select, new ArrayList<SenserListBean>()) {
            @Override
            protected void convert(ViewHolder viewHolder, SenserListBean bean, int position) {
                viewHolder.setText(R.id.tv_custom_device_name, bean.getSenserName());
                viewHolder.setText(R.id.tv_sid, "SID:" + bean.getSenserId());
                // Only the row whose position equals selectItem shows the marker; because every
                // bind sets visibility both ways, recycled rows never keep a stale marker.
                if (position == selectItem) {
                    viewHolder.setVisible(R.id.view_select, true);
                } else {
                    viewHolder.setVisible(R.id.view_select, false);
                }
                if (bean.isOnline()) {
                    viewHolder.setText(R.id.tv_online_status, mContext.getString(R.string.online));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_online);
                } else {
                    viewHolder.setText(R.id.tv_online_status, mContext.getString(R.string.offline));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_offline);
                }
                WFSwitchButton switchButton = viewHolder.getView(R.id.wf_switch_btn);
                // The switch can be toggled only when PermissionsContext grants the "switch"
                // permission.
                switchButton.setEnabled(PermissionsContext.getInstance().checkPermission("switch"));
                // Values equal to neither SENSOR_CLOSE nor SENSOR_OPEN leave the switch in
                // whatever checked state it already had.
                if (TextUtils.equals(Constants.SENSOR_CLOSE, bean.getSenserValue())) {
                    switchButton.setChecked(false);
                }
                if (TextUtils.equals(Constants.SENSOR_OPEN, bean.getSenserValue())) {
                    switchButton.setChecked(true);
                }
                // Each checked change sends a command carrying the sensor id, name, device id and
                // register address as strings: checked sends "open", unchecked sends "close". The
                // row's message view and the switch's timer then show until a reply broadcast
                // hides them.
                switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            monitorAreaSwitchSelectViewModel.setMonitorSenserCommand(String.valueOf(bean.getSenserId()), bean.getSenserName(), bean.getDeviceId(), String.valueOf(bean.getRegAddr()), "open");
                            WSTimer.showDialogMsg(viewHolder.getView(R.id.tv_msg_dialog), "命令发送中", switchWSTimer);
                            switchButton.showTimer();
                        } else {
                            monitorAreaSwitchSelectViewModel.setMonitorSenserCommand(String.valueOf(bean.getSenserId()), bean.getSenserName(), bean.getDeviceId(), String.valueOf(bean.getRegAddr()), "close");
                            WSTimer.showDialogMsg(viewHolder.getView(R.id.tv_msg_dialog), "命令发送中", switchWSTimer);
                            switchButton.showTimer();

                        }
                    }
                });
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The parent is told the tapped sensor's id as a string and its position, then the
                // highlight moves; notifyDataSetChanged rebinds every row so the old marker is
                // cleared.
                onItemClickListener.onItemClick(String.valueOf(adapter.getItem(position).getSenserId()), position);
                selectItem = position;
                adapter.notifyDataSetChanged();

            }
        });
    }

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Handles sensor state messages. It walks the rows in order and stops at the first row whose
     * sensor id, as a string, equals the message's sensor id; that row gets the online flag (true
     * only when the line equals SENSOR_ONLINE), the new value and a formatted update time. A
     * message for a sensor not in the list changes nothing.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MqttBean mqttBean = intent.getParcelableExtra("message");
            Log.e(TAG, mqttBean.toString());
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Holders are looked up by layout position; a row that is not currently laid out
                // has none, so only the data is updated for it.
                ViewHolder holder = (ViewHolder) rvContent.findViewHolderForLayoutPosition(i);
                SenserListBean item = adapter.getItem(i);
                if (TextUtils.equals(mqttBean.getSensorId(), String.valueOf(item.getSenserId()))) {
                    item.setOnline(TextUtils.equals(Constants.SENSOR_ONLINE, mqttBean.getLine()));
                    item.setSenserValue(mqttBean.getValue());
                    item.setUpdateTime(DateUtils.timestampToString(mqttBean.getTime(), Constants.TIME_FORMAT_1));
                    adapter.set(i, item);
                    // the row may not be laid out and have no view holder
                    if (holder != null) {
                        WFSwitchButton switchButton = holder.getView(R.id.wf_switch_btn);
                        // A state report ends the waiting timer started when the switch was
                        // toggled.
                        switchButton.hideTimer();
                    }
                    break;
                }
            }

        }
    };


    /**
     * Handles command replies for the matching row. If that row is not laid out, the loop stops
     * with nothing shown. Code "2" also stops the switch's timer; for every code, the text mapped
     * to it in MQTT_SENSOR_CONTROL_TYPE is shown in the row's message view.
     */
    BroadcastReceiver mControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MqttBean mqttBean = intent.getParcelableExtra("message");
            Log.e(TAG, mqttBean.toString());
            for (int i = 0; i < adapter.getItemCount(); i++) {
                SenserListBean item = adapter.getItem(i);
                if (TextUtils.equals(mqttBean.getSensorId(), String.valueOf(item.getSenserId()))) {
                    ViewHolder holder = (ViewHolder) rvContent.findViewHolderForLayoutPosition(i);
                    // the row may not be laid out and have no view holder
                    if (holder == null) {
                        break;
                    }
                    if ("2".equals(mqttBean.getCode())) {
                        WFSwitchButton switchButton = holder.getView(R.id.wf_switch_btn);
                        switchButton.hideTimer();
                    }
                    WSTimer.showDialogMsg(holder.getView(R.id.tv_msg_dialog), Constants.MQTT_SENSOR_CONTROL_TYPE.get(mqttBean.getCode()), switchWSTimer);
                    break;
                }
            }

        }
    };


    private void initReceive() {
        // Each receiver accepts broadcasts only from senders holding PERMISSION_BROADCAST, and the
        // null handler runs onReceive on the main thread, which the view updates inside require.
        getActivity().registerReceiver(mReceiver, new IntentFilter(Constants.ACTION_SENSOR_STATE), Constants.PERMISSION_BROADCAST, null);
        getActivity().registerReceiver(mControlReceiver, new IntentFilter(Constants.ACTION_SENSOR_CONTROL), Constants.PERMISSION_BROADCAST, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here pairs with registration in onCreateView, so each created view
        // registers exactly once and no receiver touches views after unbinding.
        getActivity().unregisterReceiver(mReceiver);
        getActivity().unregisterReceiver(mControlReceiver);
    }

    private OnItemClickListener onItemClickListener;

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
    public void setSameTypeSensorListData(List<SenserListBean> data) {
        // The rows are replaced wholesale; selectItem is kept, so the marker stays at the same
        // position even if the new list differs.
        adapter.clear();
        adapter.addAll(data);
    }


    /**
     * Implemented by the parent fragment; it receives the tapped sensor's id as a string and the
     * row position.
     */
    public interface OnItemClickListener {
        public void onItemClick(String senserId, int position);
    }

}

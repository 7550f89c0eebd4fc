/*
 * Shows the sensors of one type in a vertical list, marks one row as selected, and reports taps to
 * the parent fragment. onCreate reads the area id, sensor type id, value type and initial selected
 * position from the arguments. onCreateView binds the views, creates the view model with this
 * fragment as its view, builds the list, asks the view model for same-type sensors and registers a
 * broadcast receiver. The rows are replaced whenever setSameTypeSensorListData is called, and
 * pushed sensor-state broadcasts update single rows in place until onDestroyView unregisters the
 * receiver.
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
import com.ixvetia.wisefarm.ui.view.IMonitorAreaAddSelectView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.DateUtils;
import com.ixvetia.wisefarm.vm.MonitorAreaAddSelectViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加类别中对象选择Fragment
 */

public class MonitorAreaAddSelectFragment extends BaseFragment implements IMonitorAreaAddSelectView {

    /**
     * Bundle keys that newInstance writes and onCreate reads back, so both sides must use these
     * same constants.
     */
    private static final String AREA_ID = "areaId";
    private static final String SENSER_TYPE_ID = "senserTypeId";
    private static final String SELECT_ITEM = "SELECT_ITEM";
    private static final String SENSER_VALUE_TYPE = "senserValueType";

    private String areaId;
    private String senserTypeId;
    private String senserValueType;
    private Unbinder unbinder;
    private OnItemClickListener onItemClickListener;
    private MonitorAreaAddSelectViewModel monitorAreaAddSelectViewModel;
    private CommonAdapter<SenserListBean> adapter;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Position of the highlighted row. It starts at the value passed to newInstance, or 0 when the
     * argument is absent because Bundle.getInt defaults to 0, and it follows later taps.
     */
    private int selectItem;

    public MonitorAreaAddSelectFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of this fragment.
     */
    public static MonitorAreaAddSelectFragment newInstance(String areaId, String senserTypeId, String senserValueType, int selectItem) {
        MonitorAreaAddSelectFragment fragment = new MonitorAreaAddSelectFragment();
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
        // The fragment must be added as a child of a fragment that implements OnItemClickListener;
        // any other parent makes this cast throw ClassCastException.
        onItemClickListener = (OnItemClickListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor_area_add_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        monitorAreaAddSelectViewModel = new MonitorAreaAddSelectViewModel(this);
        init();
        initReceive();
        return view;
    }

    private void init() {
        // initRecyclerView creates the adapter that setSameTypeSensorListData and the receiver
        // write into, so it has to run before data is requested.
        initRecyclerView();
        initData();
    }

    private void initData() {
        monitorAreaAddSelectViewModel.loadSameTypeSensorListData();
    }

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
        rvContent.setAdapter(adapter = new CommonAdapter<SenserListBean>(getContext(), R.layout.item_monitor_area_add_select, new ArrayList<SenserListBean>()) {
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
                // Only the row whose position equals selectItem shows the selection marker, and
                // every other row explicitly hides it, because a recycled holder keeps the
                // visibility it had for its previous item.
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
                // The parent receives the sensor id as a string and the tapped position before the
                // highlight moves.
                onItemClickListener.onItemClick(String.valueOf(adapter.getItem(position).getSenserId()), position);
                selectItem = position;
                // Rebinding every row clears the marker on the old position and draws it on the
                // new one; tapping row 2 while row 0 is selected turns row 0 off and row 2 on.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化接收
     */
    private void initReceive() {
        // 注册接收
        getActivity().registerReceiver(mReceiver, new IntentFilter(Constants.ACTION_SENSOR_STATE), Constants.PERMISSION_BROADCAST, null);
    }

    /**
     * Handles sensor-state broadcasts by comparing the pushed sensor id, as a string, with each
     * row's id. The first matching row gets its online flag, value and formatted update time
     * replaced. The break leaves any later row with the same id untouched, and a message for a
     * sensor that is not in the list changes nothing.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收到推送的消息
            MqttBean message = intent.getParcelableExtra("message");
            Log.e(TAG, message.toString());
            for (int i = 0; i < adapter.getItemCount(); i++) {
                SenserListBean senserListBean = adapter.getItem(i);
                if (TextUtils.equals(message.getSensorId(), String.valueOf(senserListBean.getSenserId()))) {
                    // The row is online only when the message's line field equals
                    // Constants.SENSOR_ONLINE; any other value, including null, marks it offline.
                    senserListBean.setOnline(TextUtils.equals(Constants.SENSOR_ONLINE, message.getLine()));
                    senserListBean.setSenserValue(message.getValue());
                    senserListBean.setUpdateTime(DateUtils.timestampToString(message.getTime(), Constants.TIME_FORMAT_1));
                    // Writes the edited bean back at the same index so the adapter holds and shows
                    // the new values.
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
        // Pairs with the registration made in onCreateView, so each created view registers the
        // receiver once and releases it here.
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
        // Clearing first makes each call replace the rows rather than append to them.
        adapter.clear();
        adapter.addAll(listData);
    }

    /**
     * Contract for the parent fragment: it receives the tapped sensor's id as a string and its
     * position in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(String senserId, int position);
    }
}

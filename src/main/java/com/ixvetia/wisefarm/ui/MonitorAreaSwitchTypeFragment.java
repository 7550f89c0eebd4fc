/*
 * Shows one switch-type sensor of a monitoring area: a header with the chosen sensor's name, sid,
 * online state and open or closed state, the owning device's details, and a list of switch
 * records. onCreateView binds the views, creates a view model that is handed this fragment as its
 * view, and init then puts a child sensor-list fragment in place, prepares the record list and
 * asks the view model for selection data. setSelectViewData fills the header and in turn requests
 * the device detail that setDetailViewData shows. A non-empty senserId fixes the screen on that
 * one sensor; without one, the child list is shown first and tapping the header brings it back.
 * Area id, value type, the empty view and the loading dialog all belong to the host activity.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.MonitorSensorDetailValueBean;
import com.ixvetia.wisefarm.bean.ReportListBean;
import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaDetailView;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaSwitchTypeView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.StateColorUtils;
import com.ixvetia.wisefarm.vm.MonitorAreaSwitchTypeViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MonitorAreaSwitchTypeFragment extends BaseFragment implements IMonitorAreaSwitchTypeView, MonitorAreaSwitchSelectFragment.OnItemClickListener {

    /**
     * Each bound field is set from the inflated layout by ButterKnife.bind and set back to null by
     * unbind, so none may be used after onDestroyView.
     */
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_custom_device_name)
    TextView tvCustomDeviceName;
    @BindView(R.id.tv_did)
    TextView tvDid;
    @BindView(R.id.tv_online_status)
    TextView tvOnlineStatus;
    @BindView(R.id.iv_online_status_icon)
    ImageView ivOnlineStatusIcon;
    @BindView(R.id.rv_switch_record_list)
    RecyclerView rvSwitchRecordList;
    @BindView(R.id.tv_select_device_name)
    TextView tvSelectDeviceName;
    @BindView(R.id.tv_select_sid)
    TextView tvSelectSid;
    @BindView(R.id.tv_select_online_status)
    TextView tvSelectOnlineStatus;
    @BindView(R.id.iv_select_online_status_icon)
    ImageView ivSelectOnlineStatusIcon;
    @BindView(R.id.iv_select_icon)
    ImageView ivSelectIcon;
    @BindView(R.id.rl_selected_item)
    RelativeLayout rlSelectedItem;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.nsv_root)
    NestedScrollView nsvRoot;
    @BindView(R.id.iv_chart_data_null)
    ImageView ivChartDataNull;
    @BindView(R.id.tv_state)
    TextView tvState;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private static final String SENSER_TYPE_ID = "SENSER_TYPE_ID";
    // 传感器类型，即开关类型
    private String senserTypeId;
    /**
     * Set in onAttach and cleared in onDetach; most of the IMonitorAreaSwitchTypeView methods
     * below forward to it without a null check, so they only work while the fragment is attached.
     */
    private IMonitorAreaDetailView parentView;
    /**
     * Recreated on every init, so reInit starts with an empty record list until
     * setSwitchReportListData fills it.
     */
    private CommonAdapter<ReportListBean> switchReportAdapter;
    /**
     * Created in onCreateView, so reInit and onItemClick need the view to exist first.
     */
    private MonitorAreaSwitchTypeViewModel monitorAreaSwitchTypeViewModel;

    private static final String SENSER_ID = "SENSER_ID";
    /**
     * Null or empty selects list mode; any other value fixes the screen on that sensor.
     */
    private String senserId;
    // 选择Item的位置
    private int selectItem;

    /**
     * With no sensor id, the user first picks a sensor from the child list.
     */
    public static MonitorAreaSwitchTypeFragment newInstance(String senserTypeId) {
        MonitorAreaSwitchTypeFragment fragment = new MonitorAreaSwitchTypeFragment();
        Bundle args = new Bundle();
        args.putString(SENSER_TYPE_ID, senserTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With a sensor id, initFragment hides the child list and initData loads this sensor directly.
     */
    public static MonitorAreaSwitchTypeFragment newInstance(String senserTypeId, String senserId) {
        MonitorAreaSwitchTypeFragment fragment = new MonitorAreaSwitchTypeFragment();
        Bundle args = new Bundle();
        args.putString(SENSER_TYPE_ID, senserTypeId);
        args.putString(SENSER_ID, senserId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this constructor and onCreate then reads the
     * arguments back.
     */
    public MonitorAreaSwitchTypeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance puts the values in the arguments rather than in fields, so they survive the
        // fragment being recreated.
        if (getArguments() != null) {
            // Bundle.getString returns null for a missing key, so after the one-argument
            // newInstance senserId stays null and list mode applies.
            senserTypeId = getArguments().getString(SENSER_TYPE_ID);
            senserId = getArguments().getString(SENSER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_monitor_area_switch_type, container, false);
        unbinder = ButterKnife.bind(this, view);
        monitorAreaSwitchTypeViewModel = new MonitorAreaSwitchTypeViewModel(this);
        init();
        return view;
    }

    /**
     * The adapter is built before initData, since the loads started there report back into
     * setSwitchReportListData, which uses switchReportAdapter.
     */
    private void init() {
        initFragment();
        initSwitchRecyclerView();
        initData();
    }

    /**
     * selectItem is reset, so the rebuilt selection list highlights the first sensor, whose detail
     * initData loads.
     */
    @Override
    public void reInit(String senserTypeId) {
        this.senserTypeId = senserTypeId;
        selectItem = 0;
        init();
    }

    private void initFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // replace rather than add, so a reInit swaps out the old sensor list instead of stacking a
        // second one in fragment_content; selectItem tells the new list which row to mark.
        Fragment fragment = MonitorAreaSwitchSelectFragment.newInstance(getAreaId(), getSensorTypeId(), getSenserValueType(), selectItem);
        transaction.replace(R.id.fragment_content, fragment).commit();
        // For example, with senserId null the sensor list is visible and the detail pane hidden;
        // with senserId "12" it is the other way round.
        if (TextUtils.isEmpty(senserId)) {
            fragmentContent.setVisibility(View.VISIBLE);
            nsvRoot.setVisibility(View.GONE);
        } else {
            fragmentContent.setVisibility(View.GONE);
            nsvRoot.setVisibility(View.VISIBLE);
        }

    }

    private void initData() {
        // List mode loads selection data by position 0; a fixed sensor loads by id and hides
        // ivSelectIcon, because onClick then ignores header taps.
        if (TextUtils.isEmpty(senserId)) {
            monitorAreaSwitchTypeViewModel.loadSelectViewData(0);
            ivSelectIcon.setVisibility(View.VISIBLE);
        } else {
            monitorAreaSwitchTypeViewModel.loadSelectViewData(senserId);
            ivSelectIcon.setVisibility(View.GONE);
        }
    }

    private void initSwitchRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSwitchRecordList.setLayoutManager(layoutManager);
        rvSwitchRecordList.setHasFixedSize(true);
        // With nested scrolling off and auto measure on, the list lays out all its rows inside
        // nsvRoot and scrolls with it rather than on its own.
        rvSwitchRecordList.setNestedScrollingEnabled(false);
        rvSwitchRecordList.setItemAnimator(new DefaultItemAnimator());
        rvSwitchRecordList.setFocusable(false);

        rvSwitchRecordList.setAdapter(switchReportAdapter = new CommonAdapter<ReportListBean>(getContext(), R.layout.item_monitor_area_detail_switch_record, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder viewHolder, ReportListBean bean, int position) {
                viewHolder.setText(R.id.tv_switch_time, bean.getExecuteTime());
                viewHolder.setText(R.id.tv_switch_status, bean.getSenserValueView());

                TextView textView = viewHolder.getView(R.id.tv_switch_status);
                // The text shows getSenserValueView, while the tint is picked by StateColorUtils
                // from the raw getSenserValue.
                ViewCompat.setBackgroundTintList(textView, ContextCompat.getColorStateList(MonitorAreaSwitchTypeFragment.this.getContext(), StateColorUtils.getSwitchTypeColor(bean.getSenserValue())));

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IMonitorAreaDetailView; any other host fails here with
        // a RuntimeException.
        if (context instanceof IMonitorAreaDetailView) {
            parentView = (IMonitorAreaDetailView) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement IMonitorAreaDetailView");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        parentView = null;
    }

    @Override
    public void setDetailViewData(MonitorSensorDetailValueBean detailViewData) {
        // 设置设备类型
        tvDevice.setText(Constants.DEVICE_TYPE_VIEW.get(String.valueOf(detailViewData.getTypeId())));
        // 设置设备名称
        if (TextUtils.isEmpty(detailViewData.getOtherName())) {
            tvCustomDeviceName.setText(detailViewData.getEquipmName());
        } else {
            tvCustomDeviceName.setText(detailViewData.getOtherName());
        }
        // 设置设备Did
        tvDid.setText(String.format(getString(R.string.did_num), detailViewData.getEquipmId()));
        // 设置设备是否在线
        if (detailViewData.isOnlineStatus()) {
            tvOnlineStatus.setText(R.string.online);
            ivOnlineStatusIcon.setImageResource(R.drawable.ic_home_online);
        } else {
            tvOnlineStatus.setText(R.string.offline);
            ivOnlineStatusIcon.setImageResource(R.drawable.ic_home_offline);
        }

        // Ends the loading dialog opened by showDialog once the device header is filled.
        cancelDialog();
    }

    @Override
    public void setSwitchReportListData(List<ReportListBean> listData) {
        // Clearing before adding keeps only the latest records in the list.
        switchReportAdapter.clear();
        switchReportAdapter.addAll(listData);

        // 判断是否有数据
        if (listData != null && listData.size() > 0) {
            ivChartDataNull.setVisibility(View.GONE);
        } else {
            ivChartDataNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSelectViewData(SenserListBean bean) {
        // 设置传感器名称
        tvSelectDeviceName.setText(bean.getSenserName());
        // 设置传感器sid
        tvSelectSid.setText(String.format(getString(R.string.sid_num), bean.getSenserId()));
        // 设置传感器是否在线
        if (bean.isOnline()) {
            tvSelectOnlineStatus.setText(R.string.online);
            ivSelectOnlineStatusIcon.setImageResource(R.drawable.ic_home_online);
        } else {
            tvSelectOnlineStatus.setText(R.string.offline);
            ivSelectOnlineStatusIcon.setImageResource(R.drawable.ic_home_offline);
        }

        // 设置传感器开关类型是否打开
        if (Constants.SENSOR_CLOSE.equals(bean.getSenserValue())) {
            tvState.setText("已关闭");
            tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.colorDanger));
            ViewCompat.setBackgroundTintList(tvState, ContextCompat.getColorStateList(getContext(), R.color.colorDanger));
        } else {
            tvState.setText("已打开");
            tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            ViewCompat.setBackgroundTintList(tvState, ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        }

        // The device detail is requested only after the header is filled, keyed by the sensor id
        // as a string.
        monitorAreaSwitchTypeViewModel.loadDetailViewData(String.valueOf(bean.getSenserId()));
        cancelDialog();
    }

    @Override
    public String getAreaId() {
        // parentView is null once detached, so this call needs an attached fragment.
        return parentView.getAreaId();
    }

    @Override
    public void showDataNullView() {
        parentView.showDataNullView();
    }

    @Override
    public void hideDataNullView() {
        parentView.hideDataNullView();
    }

    @Override
    public String getSensorTypeId() {
        return senserTypeId;
    }

    @Override
    public String getSenserValueType() {
        return parentView.getSenserValueType();
    }

    @Override
    public void showDialog() {
        parentView.showDialog();
    }

    @Override
    public void cancelDialog() {
        // Unlike the other forwarders this checks for null, so a result arriving after onDetach
        // closes nothing and does not throw.
        if (parentView != null) {
            parentView.cancelDialog();
        }
    }

    @OnClick(R.id.rl_selected_item)
    public void onClick() {
        // Only in list mode does a header tap bring the sensor list back; with a fixed senserId it
        // does nothing.
        if (TextUtils.isEmpty(senserId)) {
            nsvRoot.setVisibility(View.GONE);
            fragmentContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(String sensorId, int position) {
        // Called by the child list: shows the dialog, switches to the detail pane, then asks for
        // the detail by sensor id and the header data by list position.
        showDialog();
        nsvRoot.setVisibility(View.VISIBLE);
        fragmentContent.setVisibility(View.GONE);
        monitorAreaSwitchTypeViewModel.loadDetailViewData(sensorId);
        monitorAreaSwitchTypeViewModel.loadSelectViewData(position);

        // Remembered so a recreated view rebuilds the child list at this position; reInit resets
        // it to 0.
        selectItem = position;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound field; calling it a second time throws IllegalStateException.
        unbinder.unbind();
    }
}

/*
 * Shows the detail screen for one sensor type in a monitoring area and switches between two views.
 * One is a child MonitorAreaValueSelectFragment list placed in fragment_content, and the other is
 * a scroll view (nsvRoot) with the selected sensor's card, its current and previous readings, and
 * a line chart. Opened without a sensor id, it starts on the list and loads selection data for
 * position 0. Opened with one, it starts on the details for that sensor and hides the select icon.
 * Results arrive through setSelectViewData, which in turn requests the detail data, and through
 * setDetailViewData and setEChartData. Area id, value type, the loading dialog and the empty-data
 * views all come from the host activity, which onAttach requires to implement
 * IMonitorAreaDetailView.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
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

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.MonitorSensorDetailValueBean;
import com.ixvetia.wisefarm.bean.ReportListBean;
import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaDetailView;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaValueTypeView;
import com.ixvetia.wisefarm.utils.ChartHelper;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.vm.MonitorAreaValueTypeViewModel;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 监测点数据类型详情界面
 */

public class MonitorAreaValueTypeFragment extends BaseFragment implements IMonitorAreaValueTypeView, MonitorAreaValueSelectFragment.OnItemClickListener {

    /**
     * Argument keys for this fragment's own Bundle. The child list fragment reads its own keys
     * from the Bundle it is given.
     */
    private static final String SENSER_TYPE_ID = "SENSER_TYPE_ID";
    private static final String SENSER_ID = "SENSER_ID";

    @BindView(R.id.nsv_root)
    NestedScrollView nsvRoot;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.iv_select_icon)
    ImageView ivSelectIcon;
    @BindView(R.id.tv_custom_device_name)
    TextView tvCustomDeviceName;
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_did)
    TextView tvDid;
    @BindView(R.id.iv_online_status_icon)
    ImageView ivOnlineStatusIcon;
    @BindView(R.id.tv_online_status)
    TextView tvOnlineStatus;
    @BindView(R.id.tv_current_data)
    TextView tvCurrentData;
    @BindView(R.id.tv_current_value)
    TextView tvCurrentValue;
    @BindView(R.id.tv_current_other_name)
    TextView tvCurrentOtherName;
    @BindView(R.id.tv_current_util)
    TextView tvCurrentUtil;
    @BindView(R.id.tv_previous_data)
    TextView tvPreviousData;
    @BindView(R.id.tv_previous_value)
    TextView tvPreviousValue;
    @BindView(R.id.tv_previous_other_name)
    TextView tvPreviousOtherName;
    @BindView(R.id.tv_previous_util)
    TextView tvPreviousUtil;
    @BindView(R.id.iv_select_online_status_icon)
    ImageView ivSelectOnlineStatusIcon;
    @BindView(R.id.tv_select_device_name)
    TextView tvSelectDeviceName;
    @BindView(R.id.tv_select_sid)
    TextView tvSelectSid;
    @BindView(R.id.tv_select_online_status)
    TextView tvSelectOnlineStatus;
    @BindView(R.id.iv_chart_data_null)
    ImageView ivChartDataNull;
    @BindView(R.id.line_chart)
    LineChartView lineChart;
    @BindView(R.id.fl_line_chart)
    FrameLayout flLineChart;
    @BindView(R.id.rl_selected_item)
    RelativeLayout rlSelectedItem;
    @BindView(R.id.textView7)
    TextView textView7;

    private String senserTypeId;
    private Unbinder unbinder;
    /**
     * Host activity, set in onAttach and cleared in onDetach. Only cancelDialog checks it for
     * null, so the other delegating methods need the fragment to be attached.
     */
    private IMonitorAreaDetailView parentView;
    private MonitorAreaValueTypeViewModel monitorAreaValueTypeViewModel;
    private String senserId;
    /**
     * Row index handed to the child list to highlight. It starts at 0, is set by onItemClick and
     * is reset to 0 by reInit.
     */
    private int selectItem;

    public MonitorAreaValueTypeFragment() {
    }

    public static MonitorAreaValueTypeFragment newInstance(String senserTypeId) {
        MonitorAreaValueTypeFragment fragment = new MonitorAreaValueTypeFragment();
        Bundle args = new Bundle();
        args.putString(SENSER_TYPE_ID, senserTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing a sensor id makes the fragment open directly on that sensor's details, with no way
     * back to the list through the selected-item row.
     */
    public static MonitorAreaValueTypeFragment newInstance(String senserTypeId, String senserId) {
        MonitorAreaValueTypeFragment fragment = new MonitorAreaValueTypeFragment();
        Bundle args = new Bundle();
        args.putString(SENSER_TYPE_ID, senserTypeId);
        args.putString(SENSER_ID, senserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            senserTypeId = getArguments().getString(SENSER_TYPE_ID);
            // A missing SENSER_ID leaves senserId null, which TextUtils.isEmpty treats as "no
            // sensor given".
            senserId = getArguments().getString(SENSER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor_area_value_type, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Created before init, because initData calls into it.
        monitorAreaValueTypeViewModel = new MonitorAreaValueTypeViewModel(this);
        init();
        return view;
    }

    private void init() {
        initFragment();
        initData();
    }

    //初始化碎片
    private void initFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // getAreaId and getSenserValueType read from parentView. This works because onAttach
        // always runs before onCreateView. Using replace means a later reInit swaps in a fresh
        // list built with the new type id and selectItem.
        Fragment fragment = MonitorAreaValueSelectFragment.newInstance(getAreaId(), getSensorTypeId(), getSenserValueType(), selectItem);
        transaction.replace(R.id.fragment_content, fragment).commit();

        //根据是否带过来了senserId 设置显示的页面
        if (TextUtils.isEmpty(senserId)) {
            fragmentContent.setVisibility(View.VISIBLE);
            nsvRoot.setVisibility(View.GONE);
        } else {
            fragmentContent.setVisibility(View.GONE);
            nsvRoot.setVisibility(View.VISIBLE);
        }
    }

    //初始化数据
    private void initData() {
        // Without a sensor id, the first list entry is loaded and the select icon shows that the
        // user can choose another. With a sensor id, that sensor is loaded directly and the icon
        // is hidden.
        if (TextUtils.isEmpty(senserId)) {
            //加载最新的设备详情界面(或者默认选择同类型传感器的第一个)
            monitorAreaValueTypeViewModel.loadSelectViewData(0);
            ivSelectIcon.setVisibility(View.VISIBLE);
        } else {
            //加载特定的设备详情界面
            monitorAreaValueTypeViewModel.loadSelectViewData(senserId);
            ivSelectIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host activity cannot supply the area id, value type and dialog
        // handling that this fragment delegates to it.
        if (!(context instanceof IMonitorAreaDetailView))
            throw new RuntimeException(context.toString() + " must implement IMonitorAreaDetailView");
        this.parentView = (IMonitorAreaDetailView) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        parentView = null;
    }

    @Override
    public void reInit(String senserTypeId) {
        this.senserTypeId = senserTypeId;
        selectItem = 0;
        init();
    }

    @Override
    public void setDetailViewData(MonitorSensorDetailValueBean detailViewData) {
        // The device label is looked up in DEVICE_TYPE_VIEW using the numeric type id turned into
        // a string.
        tvDevice.setText(Constants.DEVICE_TYPE_VIEW.get(String.valueOf(detailViewData.getTypeId())));
        tvCustomDeviceName.setText(detailViewData.getEquipmName());
        tvDid.setText(String.format(getString(R.string.did_num), detailViewData.getEquipmId()));
        if (detailViewData.isOnlineStatus()) {
            tvOnlineStatus.setText(R.string.online);
            ivOnlineStatusIcon.setImageResource(R.drawable.ic_home_online);
        } else {
            tvOnlineStatus.setText(R.string.offline);
            ivOnlineStatusIcon.setImageResource(R.drawable.ic_home_offline);
        }

        tvCurrentData.setText(detailViewData.getCurrentUpdateTime());
        tvCurrentValue.setText(detailViewData.getCurrentValue());
        // The alternate name is shown only when present. The same rule is applied to the previous
        // reading below.
        if (TextUtils.isEmpty(detailViewData.getOtherName())) {
            tvCurrentOtherName.setVisibility(View.GONE);
        } else {
            tvCurrentOtherName.setText(detailViewData.getOtherName());
            tvCurrentOtherName.setVisibility(View.VISIBLE);
        }
        tvCurrentUtil.setText(detailViewData.getValueUnit());

        tvPreviousData.setText(detailViewData.getPreviouUpdateTime());
        tvPreviousValue.setText(detailViewData.getPreviouValue());
        if (TextUtils.isEmpty(detailViewData.getOtherName())) {
            tvPreviousOtherName.setVisibility(View.GONE);
        } else {
            tvPreviousOtherName.setText(detailViewData.getOtherName());
            tvPreviousOtherName.setVisibility(View.VISIBLE);
        }
        tvPreviousUtil.setText(detailViewData.getValueUnit());

        // Closes the loading dialog once the detail card is filled.
        cancelDialog();
    }

    @Override
    public void setEChartData(List<ReportListBean> listBeen) {
        // A null list is treated as empty. An empty list shows the placeholder image and hides the
        // chart frame, but ChartHelper is still built with empty lists.
        if (listBeen == null)
            listBeen = new ArrayList<>();
        if (listBeen.size() <= 0) {
            ivChartDataNull.setVisibility(View.VISIBLE);
            flLineChart.setVisibility(View.GONE);
        } else {
            ivChartDataNull.setVisibility(View.GONE);
            flLineChart.setVisibility(View.VISIBLE);
        }

        try {
            List<PointValue> mPointValues = new ArrayList<>();
            List<AxisValue> mAxisXValues = new ArrayList<>();
            // Each record becomes one point: x is its index, y is its value parsed as a float, and
            // the x-axis label is its execute time. For example, values "21.5" and "22" give
            // points (0, 21.5) and (1, 22.0).
            for (int i = 0; i < listBeen.size(); i++) {
                mAxisXValues.add(new AxisValue(i).setLabel(listBeen.get(i).getExecuteTime()));
                mPointValues.add(new PointValue(i, Float.parseFloat(listBeen.get(i).getSenserValue())));
            }
            ChartHelper chartHelper = new ChartHelper(getContext(), lineChart, mPointValues, mAxisXValues);
            chartHelper.initData();
        } catch (Exception e) {
            showToastMsg("图表数据异常，无法显示");
        }
    }

    @Override
    public void setSelectViewData(SenserListBean bean) {
        tvSelectDeviceName.setText(bean.getSenserName());
        tvSelectSid.setText(String.format(getString(R.string.sid_num), bean.getSenserId()));
        if (bean.isOnline()) {
            tvSelectOnlineStatus.setText(R.string.online);
            ivSelectOnlineStatusIcon.setImageResource(R.drawable.ic_home_online);
        } else {
            tvSelectOnlineStatus.setText(R.string.offline);
            ivSelectOnlineStatusIcon.setImageResource(R.drawable.ic_home_offline);
        }
        // Selecting a sensor triggers loading its details by its id as a string, so the card and
        // the readings stay in step.
        monitorAreaValueTypeViewModel.loadDetailViewData(String.valueOf(bean.getSenserId()));
        cancelDialog();
    }

    @Override
    public String getSensorTypeId() {
        return senserTypeId;
    }

    @Override
    public void showDialog() {
        // Not null-guarded, unlike cancelDialog, so it needs parentView set by onAttach.
        parentView.showDialog();
    }

    @Override
    public void cancelDialog() {
        // Allows the dialog to be closed safely even when results arrive after onDetach has
        // cleared parentView.
        if (parentView != null)
            parentView.cancelDialog();
    }

    @Override
    public String getAreaId() {
        return parentView.getAreaId();
    }

    @Override
    public String getSenserValueType() {
        return parentView.getSenserValueType();
    }

    @Override
    public void showDataNullView() {
        parentView.showDataNullView();
    }

    @Override
    public void hideDataNullView() {
        parentView.hideDataNullView();
    }

    @OnClick(R.id.rl_selected_item)
    public void onClick() {
        // Going back to the list is allowed only when the fragment was opened without a fixed
        // sensor id.
        if (TextUtils.isEmpty(senserId)) {
            nsvRoot.setVisibility(View.GONE);
            fragmentContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(String sensorId, int position) {
        showDialog();
        nsvRoot.setVisibility(View.VISIBLE);
        fragmentContent.setVisibility(View.GONE);
        monitorAreaValueTypeViewModel.loadDetailViewData(sensorId);
        monitorAreaValueTypeViewModel.loadSelectViewData(position);
        selectItem = position;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }
}

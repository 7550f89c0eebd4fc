/*
 * Shows the farm home dashboard: weather readings, a two-column grid of sensors, field valve and
 * canopy fan summaries, and the counts of process steps by state. onCreateView binds the views
 * with ButterKnife, creates a HomeViewModel with this fragment as its IHomeView, and then runs
 * init(). init() sets up the title, pull-to-refresh, the scrolling weather labels and the sensor
 * grid, and then asks the view model to load data. The IHomeView setters below write that data
 * into the bound views. Bound views are valid only between the bind in onCreateView and the unbind
 * in onDestroyView.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.AppElementListBean;
import com.ixvetia.wisefarm.bean.AppFlowStateValueBean;
import com.ixvetia.wisefarm.bean.AppZonelistBean;
import com.ixvetia.wisefarm.bean.HomeWeatherBean;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IHomeView;
import com.ixvetia.wisefarm.utils.GlideHelper;
import com.ixvetia.wisefarm.utils.StateColorUtils;
import com.ixvetia.wisefarm.vm.HomeViewModel;
import com.ixvetia.wisefarm.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧农业 - 主页页面
 */
public class HomeFragment extends BaseFragment implements IHomeView {

    /**
     * Handed out by getRootView() as this screen's IHomeView root.
     */
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @BindView(R.id.linearLayout4)
    LinearLayout linearLayout4;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.tv_text3)
    TextView tvText3;
    @BindView(R.id.tv_text4)
    TextView tvText4;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_fun_online_num)
    TextView tvFunOnlineNum;
    @BindView(R.id.tv_fun_offline_num)
    TextView tvFunOfflineNum;
    @BindView(R.id.tv_fun_open_num)
    TextView tvFunOpenNum;
    @BindView(R.id.tv_fun_close_num)
    TextView tvFunCloseNum;
    @BindView(R.id.tv_fun_update_time)
    TextView tvFunUpdateTime;
    @BindView(R.id.tv_temperature_value)
    TextView tvTemperatureValue;
    @BindView(R.id.tv_wind_direction)
    TextView tvWindDirection;
    @BindView(R.id.tv_wind_util)
    TextView tvWindUtil;
    @BindView(R.id.tv_wind_peed)
    TextView tvWindPeed;
    @BindView(R.id.tv_humidity_value)
    TextView tvHumidityValue;
    @BindView(R.id.tv_humidity_util)
    TextView tvHumidityUtil;
    @BindView(R.id.tv_rainfall_value)
    TextView tvRainfallValue;
    @BindView(R.id.tv_rainfall_util)
    TextView tvRainfallUtil;
    @BindView(R.id.tv_fan_num)
    TextView tvFanNum;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_valve_num)
    TextView tvValveNum;
    @BindView(R.id.tv_valve_update_time)
    TextView tvValveUpdateTime;
    @BindView(R.id.tv_valve_online_num)
    TextView tvValveOnlineNum;
    @BindView(R.id.tv_valve_offline_num)
    TextView tvValveOfflineNum;
    @BindView(R.id.tv_valve_open_num)
    TextView tvValveOpenNum;
    @BindView(R.id.tv_valve_close_num)
    TextView tvValveCloseNum;
    @BindView(R.id.tv_be_perform_num)
    TextView tvBePerformNum;
    @BindView(R.id.tv_perform_num)
    TextView tvPerformNum;
    @BindView(R.id.tv_success_num)
    TextView tvSuccessNum;
    @BindView(R.id.tv_failure_num)
    TextView tvFailureNum;
    @BindView(R.id.rl_pending)
    RelativeLayout rlPending;
    @BindView(R.id.rl_execution_success)
    RelativeLayout rlExecutionSuccess;
    @BindView(R.id.rl_execution_failure)
    RelativeLayout rlExecutionFailure;
    @BindView(R.id.rl_executing)
    RelativeLayout rlExecuting;
    @BindView(R.id.ll_big_field)
    LinearLayout llBigField;
    @BindView(R.id.ll_big_canopy)
    LinearLayout llBigCanopy;
    /**
     * Pulling down calls reLoadHomeData; the spinner is stopped by setHomeWeatherData or
     * hideRefreshing.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Sensor grid, filled through sensorAdapter from sensorList.
     */
    @BindView(R.id.rv_grid_content)
    RecyclerView rvGridContent;

    // sensor data adapter
    CommonAdapter<AppElementListBean> sensorAdapter;
    /**
     * The same list object backs sensorAdapter, because both are created together in
     * initRecyclerViewGrid. setHomeSensorListData refills it in place, so the adapter never needs
     * a new list.
     */
    List<AppElementListBean> sensorList;

    /**
     * Created in onCreateView, or by initTitle if it is still null at that point; every load
     * request goes through it.
     */
    private HomeViewModel homeViewModel;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * The framework re-creates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance() {
        // Attaches an empty Bundle; this fragment reads no arguments from it.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the alarm count is reloaded each time the screen comes back.
        // homeViewModel is already set because onCreateView runs before onResume.
        homeViewModel.loadAlarmCount();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must come before init(), which touches the bound views.
        unbinder = ButterKnife.bind(this, view);

        // Created before init() because every init step that loads data calls it; on this path the
        // null check in initTitle is never hit.
        homeViewModel = new HomeViewModel(this);
        init();

        return view;
    }

    /**
     * Puts the home title on the hosting activity and asks the view model to load the title data.
     * It can be reached from onHiddenChanged as well as init, so it creates the view model itself
     * if it is missing.
     */
    private void initTitle() {
        setTitle(getString(R.string.home));

        if (homeViewModel == null) {
            homeViewModel = new HomeViewModel(this);
        }
        homeViewModel.loadTitle();
    }

    /**
     * When the fragment is shown again after being hidden, the activity title that other screens
     * may have changed is restored through initTitle.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initTitle();
        }
    }

    /**
     * Order matters: initRecyclerViewGrid must run before initData, since setHomeSensorListData
     * uses sensorAdapter and sensorList, which would still be null otherwise.
     */
    private void init() {
        initTitle();
        // 初始化下拉刷新
        initSwipeRefresh();
        // 初始化天气栏
        initWeather();
        // 初始化grid recyclerview
        initRecyclerViewGrid();
        // 初始化数据
        initData();
    }

    /**
     * Spinner colours cycle through the three theme colour resources.
     */
    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                homeViewModel.reLoadHomeData();
            }
        });
    }

    /**
     * Each of the four value labels gets the same marquee setup. Scrolling needs a single line and
     * the selected state, and a repeat limit of -1 makes it repeat forever, so long values scroll
     * instead of being cut off.
     */
    private void initWeather() {
        tvTemperatureValue.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTemperatureValue.setSingleLine(true);
        tvTemperatureValue.setSelected(true);
        tvTemperatureValue.setFocusable(true);
        tvTemperatureValue.setFocusableInTouchMode(true);
        tvTemperatureValue.setMarqueeRepeatLimit(-1);

        tvWindPeed.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvWindPeed.setSingleLine(true);
        tvWindPeed.setSelected(true);
        tvWindPeed.setFocusable(true);
        tvWindPeed.setFocusableInTouchMode(true);
        tvWindPeed.setMarqueeRepeatLimit(-1);

        tvRainfallValue.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvRainfallValue.setSingleLine(true);
        tvRainfallValue.setSelected(true);
        tvRainfallValue.setFocusable(true);
        tvRainfallValue.setFocusableInTouchMode(true);
        tvRainfallValue.setMarqueeRepeatLimit(-1);

        tvHumidityValue.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvHumidityValue.setSingleLine(true);
        tvHumidityValue.setSelected(true);
        tvHumidityValue.setFocusable(true);
        tvHumidityValue.setFocusableInTouchMode(true);
        tvHumidityValue.setMarqueeRepeatLimit(-1);
    }

    /**
     * Starts the dashboard load and then the title load. On the first creation loadTitle runs
     * twice, once from initTitle and once here.
     */
    private void initData() {
        homeViewModel.loadHomeData();
        homeViewModel.loadTitle();
    }

    private void initRecyclerViewGrid() {
        // Two columns, so sensors fill the grid in rows of two.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // 滑动优化
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        // Fixed size means item changes do not make the RecyclerView measure itself again. With
        // nested scrolling off, the grid does not take scroll gestures for itself.
        rvGridContent.setHasFixedSize(true);
        rvGridContent.setNestedScrollingEnabled(false);
        rvGridContent.setItemAnimator(new DefaultItemAnimator());
        rvGridContent.addItemDecoration(new DividerGridItemDecoration(getContext(), R.drawable.divider_narrow));
        rvGridContent.setLayoutManager(layoutManager);
        rvGridContent.setFocusable(false);
        // The adapter and its backing list are created and stored in the fields here in one
        // expression. convert fills each cell with the sensor name, value and unit, and loads the
        // type icon from getsUrl through GlideHelper.
        rvGridContent.setAdapter(this.sensorAdapter = new CommonAdapter<AppElementListBean>(getContext(),
                R.layout.item_home_grid,
                this.sensorList = new ArrayList<AppElementListBean>()) {
            @Override
            protected void convert(ViewHolder holder, final AppElementListBean sensorBean, int position) {
                // Name
                holder.setText(R.id.tv_sensor_name, sensorBean.getSenserName());
                // value
                holder.setText(R.id.tv_sensor_value, sensorBean.getSenserValue());
                // unit
                holder.setText(R.id.tv_sensor_unit, sensorBean.getSensrUnit());
                // image view
                GlideHelper.loadSensorTypeImage(
                        mContext,
                        sensorBean.getsUrl(),
                        holder.getView(R.id.iv_type));
            }
        });

        // A tap opens MonitorAreaDetailActivity for the tapped sensor.
        sensorAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // go to monitor area detail activity
                Intent intent = new Intent(getContext(), MonitorAreaDetailActivity.class);
                // The item is looked up by adapter position, so the tap reads the current contents
                // of sensorList. The ids and value type are turned into strings with
                // String.valueOf before they go into the Intent.
                intent.putExtra("title", sensorAdapter.getItem(position).getSenserName());
                intent.putExtra(MonitorAreaDetailActivity.AREA_ID, sensorAdapter.getItem(position).getAreaId());
                intent.putExtra(MonitorAreaDetailActivity.SENSER_ID, String.valueOf(sensorAdapter.getItem(position).getSenserId()));
                intent.putExtra(MonitorAreaDetailActivity.SENSOR_TYPE_VALUE, String.valueOf(sensorAdapter.getItem(position).getSenserValueType()));
                intent.putExtra("smallTypeId", String.valueOf(sensorAdapter.getItem(position).getSenesrTypeId()));
                startActivity(intent);
            }
        });
    }

    /**
     * All four process-state tiles do the same thing and switch the host to the policy screen. The
     * cast requires the host activity to be a MenuActivity; any other host throws
     * ClassCastException.
     */
    @OnClick({R.id.rl_pending, R.id.rl_execution_success, R.id.rl_execution_failure, R.id.rl_executing})
    public void onClick(View view) {
        MenuActivity activity = (MenuActivity) getActivity();
        switch (view.getId()) {
            case R.id.rl_pending:
                activity.switchPolicyFragment();
                break;

            case R.id.rl_execution_success:
                activity.switchPolicyFragment();
                break;

            case R.id.rl_execution_failure:
                activity.switchPolicyFragment();
                break;

            case R.id.rl_executing:
                activity.switchPolicyFragment();
                break;
        }
    }

    /**
     * The title lives on the host activity, which again must be a MenuActivity.
     */
    @Override
    public void setTitle(String title) {
        ((MenuActivity) getActivity()).setTitle(title);
    }

    /**
     * Stops the spinner first, then copies each weather field. A field is written only when it is
     * non-empty, so a null or empty value leaves the previous text in place. The temperature gets
     * a degree sign appended, for example "23" is shown as "23°".
     */
    @Override
    public void setHomeWeatherData(HomeWeatherBean homeWeatherBean) {
        // 停止刷新
        if (this.swipeRefresh.isRefreshing())
            this.swipeRefresh.setRefreshing(false);

        // 气温
        if (!TextUtils.isEmpty(homeWeatherBean.getTemperatureValue()))
            this.tvTemperatureValue.setText(homeWeatherBean.getTemperatureValue() + "°");

        // 湿度值
        if (!TextUtils.isEmpty(homeWeatherBean.getHumidity()))
            this.tvHumidityValue.setText(homeWeatherBean.getHumidity());
        // 湿度单位
        if (!TextUtils.isEmpty(homeWeatherBean.getHumidityUnit()))
            this.tvHumidityUtil.setText(homeWeatherBean.getHumidityUnit());
        // 降雨量值
        if (!TextUtils.isEmpty(homeWeatherBean.getRainfall()))
            this.tvRainfallValue.setText(homeWeatherBean.getRainfall());
        // 降雨量单位
        if (!TextUtils.isEmpty(homeWeatherBean.getRainfallUnit()))
            this.tvRainfallUtil.setText(homeWeatherBean.getRainfallUnit());
        // 风向
        if (!TextUtils.isEmpty(homeWeatherBean.getWindDirection()))
            this.tvWindDirection.setText(homeWeatherBean.getWindDirection());
        // 风力大小单位
        if (!TextUtils.isEmpty(homeWeatherBean.getWindSpeedUnit()))
            this.tvWindUtil.setText(homeWeatherBean.getWindSpeedUnit());
        // 风力大小
        if (!TextUtils.isEmpty(homeWeatherBean.getWindSpeedValue()))
            this.tvWindPeed.setText(homeWeatherBean.getWindSpeedValue());
    }

    /**
     * Clears sensorList and refills it in place before notifying the adapter. A null argument
     * makes addAll throw NullPointerException, and an empty list leaves the grid empty.
     */
    @Override
    public void setHomeSensorListData(List<AppElementListBean> sensorList) {
        // 更新数据
        this.sensorList.clear();
        this.sensorList.addAll(sensorList);
        // 更新数据
        this.sensorAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the field valve summary: the irrigation state text and colour, the total, the update
     * time, and the online, offline, open and close counts. Each number is shown through
     * String.valueOf. Each call replaces the click listener, so a tap always opens the latest zone
     * data.
     */
    @Override
    public void setBigFieldData(final AppZonelistBean bigFieldData) {
        // 灌溉状况
        tvState.setText(bigFieldData.getIrrigateDesc());
        // The text colour and the background tint both come from the same state colour list,
        // looked up by getIrrigateState, so the label and its background change together.
        tvState.setTextColor(
                ContextCompat.getColorStateList(getContext(), StateColorUtils.getIrrigateColor(bigFieldData.getIrrigateState())));
        ViewCompat.setBackgroundTintList(
                tvState,
                ContextCompat.getColorStateList(getContext(),
                        StateColorUtils.getIrrigateColor(bigFieldData.getIrrigateState())));
        // 阀门总数
        tvValveNum.setText(String.valueOf(bigFieldData.getSenserCount()));
        // 更新时间
        tvValveUpdateTime.setText(bigFieldData.getUpdateTimestamp());
        // 在线数
        tvValveOnlineNum.setText(String.valueOf(bigFieldData.getOnlineCount()));
        // 离线数
        tvValveOfflineNum.setText(String.valueOf(bigFieldData.getOfflineCount()));
        // 开启数
        tvValveOpenNum.setText(String.valueOf(bigFieldData.getOpenCount()));
        // 关闭数
        tvValveCloseNum.setText(String.valueOf(bigFieldData.getCloseCount()));
        // 大田跳转
        llBigField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToHomeCategoryDetailView(bigFieldData);
            }
        });
    }

    /**
     * Fills the canopy fan summary with the same counts as the field card, but with no state
     * label. It also replaces the click listener on every call, so a tap uses the newest data.
     */
    @Override
    public void setBigCanopyData(final AppZonelistBean bigCanopyData) {
        // 风机总数
        tvFanNum.setText(String.valueOf(bigCanopyData.getSenserCount()));
        // 更新时间
        tvFunUpdateTime.setText(bigCanopyData.getUpdateTimestamp());
        // 在线数
        tvFunOnlineNum.setText(String.valueOf(bigCanopyData.getOnlineCount()));
        // 离线数
        tvFunOfflineNum.setText(String.valueOf(bigCanopyData.getOfflineCount()));
        // 开启数
        tvFunOpenNum.setText(String.valueOf(bigCanopyData.getOpenCount()));
        // 关闭数
        tvFunCloseNum.setText(String.valueOf(bigCanopyData.getCloseCount()));
        // 大棚跳转
        llBigCanopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToHomeCategoryDetailView(bigCanopyData);
            }
        });
    }

    /**
     * 跳转至分类详情列表
     *
     * @param zoneData
     */
    private void moveToHomeCategoryDetailView(AppZonelistBean zoneData) {
        // Opens the category detail list for one zone. Both the field and canopy cards use this
        // method, passing the zone type name as the title and the value type and type id as
        // strings.
        Intent intent = new Intent(getContext(), HomeCategorySwitchDetailActivity.class);
        intent.putExtra("title", zoneData.getZoneTypeName());
        intent.putExtra("areaType", zoneData.getZoneType());
        intent.putExtra("senserValueType", String.valueOf(zoneData.getSenserValueType()));
        intent.putExtra("smallTypeId", String.valueOf(zoneData.getSenserTypeId()));
        getContext().startActivity(intent);
    }

    /**
     * Writes the pending, running, failed and succeeded counts into their tiles, each turned into
     * text with String.valueOf.
     */
    @Override
    public void setProcessData(AppFlowStateValueBean processData) {
        tvBePerformNum.setText(String.valueOf(processData.getBePerfromCount()));
        tvPerformNum.setText(String.valueOf(processData.getPerformCount()));
        tvFailureNum.setText(String.valueOf(processData.getFailureCount()));
        tvSuccessNum.setText(String.valueOf(processData.getSuccessCount()));
    }

    /**
     * Lets the view model stop the pull-to-refresh spinner without delivering weather data.
     */
    @Override
    public void hideRefreshing() {
        // 停止刷新
        if (this.swipeRefresh.isRefreshing())
            this.swipeRefresh.setRefreshing(false);
    }

    /**
     * The badge belongs to the host MenuActivity, so the call is passed on to it.
     */
    @Override
    public void showBadge() {
        ((MenuActivity) getActivity()).showBadge();
    }

    @Override
    public ViewGroup getRootView() {
        return this.llRoot;
    }

    /**
     * After unbind the bound view fields are released and must not be used again until the next
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

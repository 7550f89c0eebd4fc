/*
 * Shows one monitoring area: a horizontal row of parameter types, a row of devices led by fixed
 * "设备" and "视频" entries, and a content area that hosts a fragment chosen by the sensor value type.
 * onCreate reads the intent extras. Without a sensor id, it asks MonitorAreaDetailViewModel to
 * load data, and the lists are then filled through setParamsListData and setDeviceListData. With a
 * sensor id, both lists are hidden and one fragment for that sensor is shown. Clicks in either
 * list go through switchTypeFragment, which reuses the current fragment when its class fits and
 * otherwise builds a new one via initTypeFragment. paramSelectIndex and deviceSelectIndex keep at
 * most one highlighted row across the two lists.
 */
package com.ixvetia.wisefarm.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.MonitorTypeBean;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaDetailView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.GlideHelper;
import com.ixvetia.wisefarm.vm.MonitorAreaDetailViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the IMonitorAreaDetailView for its view model, which reaches back into this activity for
 * intent values, the loading overlay, the empty-data placeholder and the list data.
 */
public class MonitorAreaDetailActivity extends BaseActivity implements IMonitorAreaDetailView {

    private MonitorAreaDetailViewModel monitorAreaDetailViewModel;

    @BindView(R.id.iv_data_null)
    RelativeLayout ivDataNull;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.content_show)
    RelativeLayout contentShow;
    @BindView(R.id.rv_param_list)
    RecyclerView rvParamList;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The single fragment in content_show. switchTypeFragment casts it to the class matching the
     * clicked value type, so it must be replaced whenever the type family changes.
     */
    private Fragment mFragment = null;

    private CommonAdapter<MonitorTypeBean> paramAdapter;
    private CommonAdapter<MonitorTypeBean> deviceAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;

    /**
     * 当前传感器类型
     **/
    private String currentSensorTypeValue;

    /**
     * Selected row of the parameter list, or -1 for none. It is compared with the adapter position
     * in convert, so a rebind repaints the highlight.
     */
    private int paramSelectIndex = -1;

    /**
     * Selected row of the device list as the position reported to the device click listener (a
     * wrapper position, headers included), or -1 for none. Setting one selection index resets the
     * other to -1.
     */
    private int deviceSelectIndex = -1;


    // Intent extra data
    public static final String AREA_ID = "AREA_ID";
    /**
     * Key of an optional sensor id extra. When it is present the activity switches to
     * single-sensor mode: both lists are hidden and fragments are created with the id.
     */
    public static final String SENSER_ID = "SENSER_ID";
    /**
     * Key of the value-type extra. It only seeds currentSensorTypeValue, which later clicks
     * overwrite.
     */
    public static final String SENSOR_TYPE_VALUE = "SENSOR_TYPE_VALUE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before init, because every init step touches the bound views.
        // The view model and the type value must also be set first, because initData uses both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_area_detail);
        ButterKnife.bind(this);

        monitorAreaDetailViewModel = new MonitorAreaDetailViewModel(this);

        currentSensorTypeValue = getIntent().getStringExtra(SENSOR_TYPE_VALUE);

        init();
    }

    private void init() {
        initToolBar();

        initParamRecyclerView();
        initDeviceRecyclerView();

        initData();
    }

    private void initData() {
        // A missing or empty sensor id means the whole area is shown and the lists drive the
        // content. Otherwise the content is fixed to one sensor.
        if (TextUtils.isEmpty(getSenserId())) {
            // 获取详细数据
            monitorAreaDetailViewModel.loadParamListData();
        } else {
            // 只展示某个传感器数据
            try {
                // Integer.parseInt throws NumberFormatException for a null or non-numeric extra.
                // The catch then passes -1, which matches no case in initTypeFragment and so opens
                // OtherSensorActivity.
                initTypeFragment(Integer.parseInt(getSenserValueType()), getSmallTypeId());
            } catch (NumberFormatException e) {
                initTypeFragment(-1, getSmallTypeId());
            }

            // An empty name makes setTitle show only the "title" extra, with no "-name" suffix.
            setTitle("");
        }
    }

    private void initParamRecyclerView() {
        // In single-sensor mode the parameter list is hidden but still set up, so later code can
        // use paramAdapter without null checks.
        if (!TextUtils.isEmpty(getSenserId())) {
            rvParamList.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvParamList.setLayoutManager(layoutManager);
        // Nested scrolling is off, so this list does not join nested scroll dispatch with a parent
        // view.
        rvParamList.setHasFixedSize(true);
        rvParamList.setNestedScrollingEnabled(false);
        rvParamList.setItemAnimator(new DefaultItemAnimator());

        paramAdapter = new CommonAdapter<MonitorTypeBean>(this, R.layout.item_monitor_area_detail_param, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder viewHolder, MonitorTypeBean monitorTypeBean, int position) {
                viewHolder.setText(R.id.tv_top_param_name, monitorTypeBean.getSmallTypeName());

                ImageView ivIcon = viewHolder.getView(R.id.iv_icon);
                GlideHelper.loadSensorTypeImage(mContext, monitorTypeBean.getTypeUrl(), ivIcon);

                // convert repaints both states on every bind, because recycled holders keep
                // colours from their previous row.
                if (position == paramSelectIndex) {
                    viewHolder.getConvertView().setBackgroundColor(ContextCompat.getColor(MonitorAreaDetailActivity.this.getContext(), R.color.lightGray));
                    viewHolder.setTextColor(R.id.tv_top_param_name, ContextCompat.getColor(MonitorAreaDetailActivity.this.getContext(), R.color.colorPrimary));
                } else {
                    viewHolder.getConvertView().setBackgroundColor(ContextCompat.getColor(MonitorAreaDetailActivity.this.getContext(), android.R.color.white));
                    viewHolder.setTextColor(R.id.tv_top_param_name, ContextCompat.getColor(MonitorAreaDetailActivity.this.getContext(), R.color.textColorGray));
                }
            }
        };
        rvParamList.setAdapter(paramAdapter);
        paramAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                MonitorTypeBean monitorTypeBean = paramAdapter.getItem(position);

                setTitle(monitorTypeBean.getSmallTypeName());

                // Only a successful switch moves the highlight. For an unknown type
                // switchTypeFragment opens OtherSensorActivity and returns false, so the old
                // selection stays.
                boolean isSuccess = switchTypeFragment(monitorTypeBean.getSenserValueType(), String.valueOf(monitorTypeBean.getSmallTypeId()));
                if (isSuccess) {
                    ViewHolder selectOldVH = (ViewHolder) rvParamList
                            .findViewHolderForLayoutPosition(paramSelectIndex);

                    if (selectOldVH != null) {
                        // Repaints the old row only when it differs from the clicked row and a
                        // selection existed. Otherwise the highlight painted below would be
                        // undone.
                        if (paramSelectIndex != position && paramSelectIndex != -1) {
                            selectOldVH.getConvertView().setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
                            selectOldVH.setTextColor(R.id.tv_top_param_name, ContextCompat.getColor(getContext(), R.color.textColorGray));
                        }
                    } else {
                        // When the old row is off screen or paramSelectIndex is -1, there is no
                        // holder to repaint. The row is rebound instead. Binding runs on a later
                        // layout pass, after paramSelectIndex = position below, so convert paints
                        // it with the new selection.
                        paramAdapter.notifyItemChanged(paramSelectIndex);
                    }

                    // The clicked row is on screen, so its holder is looked up by the same
                    // position and painted as selected directly, without waiting for a rebind.
                    ViewHolder selectNowVH = (ViewHolder) rvParamList.findViewHolderForLayoutPosition(position);
                    selectNowVH.getView(R.id.ll_bg).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightGray));
                    selectNowVH.setTextColor(R.id.tv_top_param_name, ContextCompat.getColor(getContext(), R.color.colorPrimary));

                    paramSelectIndex = position;

                    // Selecting a parameter clears any device selection, so only one row across
                    // both lists stays highlighted.
                    if (deviceSelectIndex != -1) {
                        ViewHolder selectDeviceVH = (ViewHolder) rvDeviceList
                                .findViewHolderForLayoutPosition(deviceSelectIndex);
                        // A row scrolled off screen has no holder to repaint: it is rebound
                        // instead, as the old row of the other list is above.
                        if (selectDeviceVH != null) {
                            selectDeviceVH.getView(R.id.ll_bg).setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
                            selectDeviceVH.setTextColor(R.id.tv_bottom_device_name, ContextCompat.getColor(getContext(), R.color.textColorGray));
                        } else {
                            // deviceSelectIndex is already a wrapper position, so it is passed to
                            // the wrapper with no header offset.
                            headerAndFooterWrapper.notifyItemChanged(deviceSelectIndex);
                        }

                        deviceSelectIndex = -1;
                    }

                }
            }
        });
    }

    private void initDeviceRecyclerView() {
        // Hidden in single-sensor mode for the same reason as the parameter list.
        if (!TextUtils.isEmpty(getSenserId())) {
            rvDeviceList.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDeviceList.setLayoutManager(layoutManager);
        rvDeviceList.setHasFixedSize(true);
        rvDeviceList.setNestedScrollingEnabled(false);
        rvDeviceList.setItemAnimator(new DefaultItemAnimator());

        deviceAdapter = new CommonAdapter<MonitorTypeBean>(this, R.layout.item_monitor_area_detail_device, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder viewHolder, MonitorTypeBean monitorTypeBean, int position) {
                viewHolder.setText(R.id.tv_bottom_device_name, monitorTypeBean.getSmallTypeName());

                ImageView ivIcon = viewHolder.getView(R.id.iv_icon);
                GlideHelper.loadSensorTypeImage(mContext, monitorTypeBean.getTypeUrl(), ivIcon);

                if (position == deviceSelectIndex) {
                    viewHolder.getView(R.id.ll_bg).setBackgroundColor(ContextCompat.getColor(MonitorAreaDetailActivity.this.getContext(), R.color.lightGray));
                    viewHolder.setTextColor(R.id.tv_bottom_device_name, ContextCompat.getColor(MonitorAreaDetailActivity.this.getContext(), R.color.colorPrimary));
                } else {
                    viewHolder.getView(R.id.ll_bg).setBackgroundColor(ContextCompat.getColor(MonitorAreaDetailActivity.this.getContext(), android.R.color.white));
                    viewHolder.setTextColor(R.id.tv_bottom_device_name, ContextCompat.getColor(MonitorAreaDetailActivity.this.getContext(), R.color.textColorGray));
                }
            }
        };
        // Wraps deviceAdapter so that two header views come before the data rows. The wrapper, not
        // deviceAdapter, is the adapter attached to rvDeviceList.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(deviceAdapter);
        //添加头View
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground. Because refs are resolved, resourceId is
        // a drawable that can give the header views touch feedback.
        getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);

        // Inflates against rvDeviceList with attach false, so the view gets the list's layout
        // params but is added only by the wrapper.
        View deviceView = LayoutInflater.from(this).inflate(R.layout.item_monitor_area_detail_device, rvDeviceList, false);
        TextView deviceTextView = deviceView.findViewById(R.id.tv_bottom_device_name);
        ImageView deviceImageView = deviceView.findViewById(R.id.iv_icon);
        deviceTextView.setText("设备");
        deviceImageView.setImageResource(R.mipmap.ic_device);
        deviceView.setBackgroundResource(typedValue.resourceId);
        deviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "设备" header opens the device detail screen for this area instead of
                // switching fragments.
                moveToDeviceDetail();
            }
        });
        headerAndFooterWrapper.addHeaderView(deviceView);

        View videoView = LayoutInflater.from(this).inflate(R.layout.item_monitor_area_detail_device, rvDeviceList, false);
        TextView videoTextView = videoView.findViewById(R.id.tv_bottom_device_name);
        ImageView videoImageView = videoView.findViewById(R.id.iv_icon);
        videoTextView.setText("视频");
        videoImageView.setImageResource(R.mipmap.ic_video);
        videoView.setBackgroundResource(typedValue.resourceId);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "视频" header finishes with RESULT_OK so that the calling screen can tell this
                // exit from a plain back press.
                setResult(Activity.RESULT_OK);
                onBackPressed();
            }
        });
        headerAndFooterWrapper.addHeaderView(videoView);
        rvDeviceList.setAdapter(headerAndFooterWrapper);

        deviceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The device list carries two header views, "设备" and "视频", at wrapper positions 0
                // and 1, so position is a wrapper position and the data index is position - 2.
                // For example, position 3 is the second device item.
                MonitorTypeBean monitorTypeBean = deviceAdapter.getItem(position - 2);

                setTitle(monitorTypeBean.getSmallTypeName());

                boolean isSuccess = switchTypeFragment(monitorTypeBean.getSenserValueType(), String.valueOf(monitorTypeBean.getSmallTypeId()));
                if (isSuccess) {
                    // deviceSelectIndex and position are both wrapper positions, so they match
                    // layout positions in rvDeviceList directly.
                    ViewHolder selectOldVH = (ViewHolder) rvDeviceList.findViewHolderForLayoutPosition(deviceSelectIndex);

                    if (selectOldVH != null) {
                        // As in the parameter list, the old row is cleared only if it is a
                        // different, real selection.
                        if (deviceSelectIndex != position && deviceSelectIndex != -1) {
                            selectOldVH.getView(R.id.ll_bg).setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
                            selectOldVH.setTextColor(R.id.tv_bottom_device_name, ContextCompat.getColor(getContext(), R.color.textColorGray));
                        }
                    } else {
                        headerAndFooterWrapper.notifyItemChanged(deviceSelectIndex);
                    }

                    ViewHolder selectNowVH = (ViewHolder) rvDeviceList.findViewHolderForLayoutPosition(position);
                    selectNowVH.getView(R.id.ll_bg).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightGray));
                    selectNowVH.setTextColor(R.id.tv_bottom_device_name, ContextCompat.getColor(getContext(), R.color.colorPrimary));

                    // Stores the wrapper position, so a later rebind of this row in convert can
                    // compare against it.
                    deviceSelectIndex = position;

                    // Choosing a device clears the parameter selection, keeping one highlight
                    // across both lists.
                    if (paramSelectIndex != -1) {
                        ViewHolder selectParamVH = (ViewHolder) rvParamList
                                .findViewHolderForLayoutPosition(paramSelectIndex);

                        // A row scrolled off screen has no holder to repaint: it is rebound
                        // instead, as the old row of the other list is above.
                        if (selectParamVH != null) {
                            selectParamVH.getView(R.id.ll_bg).setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
                            selectParamVH.setTextColor(R.id.tv_top_param_name, ContextCompat.getColor(getContext(), R.color.textColorGray));
                        } else {
                            paramAdapter.notifyItemChanged(paramSelectIndex);
                        }

                        paramSelectIndex = -1;
                    }

                }
            }
        });
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // The toolbar's own title is turned off because tvTitle shows the text built by
            // setTitle.
            bar.setDisplayShowTitleEnabled(false);
            bar.setHomeButtonEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
        }
        // Tints the up arrow white and sends its clicks to onBackPressed.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Creates a new fragment for the value type and puts it into content_show. It returns false
     * only for an unknown type, after opening OtherSensorActivity. Both switch types share
     * MonitorAreaSwitchTypeFragment. With a sensor id, every fragment is created with it as well.
     */
    private boolean initTypeFragment(int type, String smallType) {
        // Records the type even when it is unknown, because getSenserValueType reports this field
        // to the view model.
        currentSensorTypeValue = String.valueOf(type);

        FragmentManager fm = getSupportFragmentManager();
        // The transaction is created before the type is known. On the default branch it is simply
        // never committed.
        FragmentTransaction transaction = fm.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        switch (type) {
            case Constants.SENSER_VALUE_TYPE_VALUE:
                if (TextUtils.isEmpty(getSenserId())) {
                    mFragment = MonitorAreaValueTypeFragment.newInstance(smallType);
                } else {
                    mFragment = MonitorAreaValueTypeFragment.newInstance(smallType, getSenserId());
                }
                break;

            case Constants.SENSER_VALUE_TYPE_SWITCH:
                if (TextUtils.isEmpty(getSenserId())) {
                    mFragment = MonitorAreaSwitchTypeFragment.newInstance(smallType);
                } else {
                    mFragment = MonitorAreaSwitchTypeFragment.newInstance(smallType, getSenserId());
                }
                break;

            case Constants.SENSER_VALUE_TYPE_CONTROL_SWITCH:
                if (TextUtils.isEmpty(getSenserId())) {
                    mFragment = MonitorAreaSwitchTypeFragment.newInstance(smallType);
                } else {
                    mFragment = MonitorAreaSwitchTypeFragment.newInstance(smallType, getSenserId());
                }
                break;

            case Constants.SENSER_VALUE_TYPE_ADD:
                if (TextUtils.isEmpty(getSenserId())) {
                    mFragment = MonitorAreaAddTypeFragment.newInstance(smallType);
                } else {
                    mFragment = MonitorAreaAddTypeFragment.newInstance(smallType, getSenserId());
                }
                break;

            default:
                startActivity(new Intent(getContext(), OtherSensorActivity.class));
                return false;
        }

        // Commits only a fragment that is not yet attached, and shows the loading overlay while it
        // starts.
        if (mFragment != null && !mFragment.isAdded()) {
            showDialog();
            transaction.replace(R.id.content_show, mFragment).commit();
        }

        return true;
    }


    /**
     * Reuses the current fragment when its class fits the type by calling reInit with the new
     * small type. If mFragment is null or of another class, the cast throws and the catch builds a
     * new fragment instead. For example, with a value fragment showing, a click on a switch type
     * fails the MonitorAreaSwitchTypeFragment cast and falls back to initTypeFragment. In that
     * fallback path the result of initTypeFragment is ignored and true is returned.
     */
    @Override
    public boolean switchTypeFragment(int type, String smallType) {
        currentSensorTypeValue = String.valueOf(type);
        try {
            switch (type) {
                case Constants.SENSER_VALUE_TYPE_VALUE:
                    showDialog();
                    ((MonitorAreaValueTypeFragment) mFragment).reInit(smallType);
                    break;

                case Constants.SENSER_VALUE_TYPE_SWITCH:
                    showDialog();
                    ((MonitorAreaSwitchTypeFragment) mFragment).reInit(smallType);
                    break;

                case Constants.SENSER_VALUE_TYPE_CONTROL_SWITCH:
                    showDialog();
                    ((MonitorAreaSwitchTypeFragment) mFragment).reInit(smallType);
                    break;

                case Constants.SENSER_VALUE_TYPE_ADD:
                    showDialog();
                    ((MonitorAreaAddTypeFragment) mFragment).reInit(smallType);
                    break;

                default:
                    startActivity(new Intent(getContext(), OtherSensorActivity.class));
                    return false;
            }
        } catch (Exception e) {
            initTypeFragment(type, smallType);
        }

        return true;
    }

    @Override
    public void setTitle(String name) {
        // The title always starts from the intent's "title" extra. For example, "title" "A区" with
        // name "温度" gives "A区-温度".
        String title = getIntent().getStringExtra("title");

        if (TextUtils.isEmpty(name)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText(title + "-" + name);
        }
    }

    @Override
    public ViewGroup getRootView() {
        return rlRoot;
    }

    @Override
    public void cancelDialog() {
        // Hides the overlay made visible by showDialog. Both methods only toggle the visibility of
        // ll_loading.
        llLoading.setVisibility(View.GONE);
    }

    @Override
    public void showDialog() {
        llLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDataNullView() {
        // Placeholder and content area are shown in turn, never together.
        ivDataNull.setVisibility(View.VISIBLE);
        contentShow.setVisibility(View.GONE);
    }

    @Override
    public void hideDataNullView() {
        ivDataNull.setVisibility(View.GONE);
        contentShow.setVisibility(View.VISIBLE);
    }

    @Override
    public String getAreaId() {
        return getIntent().getStringExtra(AREA_ID);
    }

    @Override
    public String getSenserId() {
        // Read fresh from the intent on each call. Single-sensor mode is decided by this value
        // being empty or not.
        return getIntent().getStringExtra(SENSER_ID);
    }

    @Override
    public String getSenserValueType() {
        // Returns the type of the fragment currently shown, not the original extra, because every
        // fragment switch overwrites currentSensorTypeValue.
        return currentSensorTypeValue;
    }

    @Override
    public String getSmallTypeId() {
        // Unlike the other extras, this key is a literal and has no constant.
        return getIntent().getStringExtra("smallTypeId");
    }


    @Override
    public void setDeviceListData(List<MonitorTypeBean> list) {
        deviceAdapter.clear();
        deviceAdapter.addAll(list);
        // Notifies the wrapper, which is the adapter attached to the list, so the header offsets
        // are applied to the changed rows.
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void setParamsListData(List<MonitorTypeBean> list) {
        paramAdapter.clear();
        paramAdapter.addAll(list);

        try {
            // An empty list makes list.get(0) throw IndexOutOfBoundsException. The empty catch
            // then swallows it, leaving no fragment and no selection.
            boolean isSuccess = initTypeFragment(list.get(0).getSenserValueType(), String.valueOf(list.get(0).getSmallTypeId()));
            // The title is set from the first entry whether or not initTypeFragment succeeded.
            setTitle(list.get(0).getSmallTypeName());
            if (isSuccess) {
                // The highlight is applied by a full rebind, because the holders of the new rows
                // may not exist yet.
                paramSelectIndex = 0;
                paramAdapter.notifyDataSetChanged();

                deviceSelectIndex = -1;
                headerAndFooterWrapper.notifyDataSetChanged();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void moveToDeviceDetail() {
        Intent intent = new Intent(this, MonitorAreaDeviceDetailActivity.class);
        // Passes on this screen's area id under the same AREA_ID key.
        intent.putExtra(AREA_ID, getAreaId());
        startActivity(intent);
    }

    @OnClick(R.id.back)
    public void onClick() {

    }
}

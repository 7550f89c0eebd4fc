/*
 * Lists valve controller devices for one area, with a popup to change the area and further pages
 * loaded as the outer scroll view reaches its end. onAttach reads the starting area id from the
 * host activity before any view exists, and onCreateView then builds the views and starts the
 * loads. DeviceValueControllerViewModel gets this fragment as its view and answers through the
 * interface: setAreaListData fills the area popup, setDeviceValueListData replaces the list with a
 * first page, addDeviceValueListData appends later pages, and setTotalCount and hideRefreshing
 * update the header and the spinner. A pull-to-refresh, the empty-view retry and an area pick each
 * reload from the first page.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvetia.viewlibrary.adapter.listview.BaseListAdapter;
import com.ixvetia.viewlibrary.adapter.listview.BaseListViewHolder;
import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.util.NullDataView;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.AreaBean;
import com.ixvetia.wisefarm.bean.EquipmListBean;
import com.ixvetia.wisefarm.listener.PageNestedScrollListener;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IDeviceValueControllerView;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaDeviceDetailView;
import com.ixvetia.wisefarm.vm.DeviceValueControllerViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 阀门控制器
 */
public class DeviceValueControllerFragment extends BaseFragment implements IDeviceValueControllerView {

    @BindView(R.id.ll_root) LinearLayout llRoot;
    @BindView(R.id.nsv_root) NestedScrollView nsvRoot;
    @BindView(R.id.pop_window_view) View popWindowView;
    @BindView(R.id.btn_area_name) Button btnAreaName;
    @BindView(R.id.tv_count) TextView tvCount;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_value_controller_list) RecyclerView rvValueControllerList;
    /**
     * Holds the ButterKnife bindings until onDestroyView releases them.
     */
    private Unbinder unbinder;
    /**
     * String form of the area id, so it can be matched against String.valueOf(getAreaId()) without
     * converting back.
     */
    private String selectAreaId;
    private DeviceValueControllerViewModel deviceValueControllerViewModel;
    private NullDataView nullDataView;
    /**
     * Device list adapter; the first page replaces its items and later pages are appended.
     */
    private CommonAdapter<EquipmListBean> valueAdapter;
    private BaseListAdapter<AreaBean> areaAdapter;

    public DeviceValueControllerFragment() {
        // Required empty public constructor
    }

    public static DeviceValueControllerFragment newInstance() {
        DeviceValueControllerFragment fragment = new DeviceValueControllerFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_value_controller, container, false);
        // The @BindView fields are only usable after this call, and init depends on all of them.
        unbinder = ButterKnife.bind(this, view);
        // Created before init because initData and the refresh listeners call it.
        deviceValueControllerViewModel = new DeviceValueControllerViewModel(this);
        init();
        return view;
    }

    /**
     * The adapters and nullDataView are built first and initData runs last, so any list or area
     * data that comes back finds its target already created.
     */
    private void init() {
        initView();
        initPopupWindow();
        initSwipeRefresh();
        initRecyclerView();
        initData();
    }

    private void initView() {
        nullDataView = new NullDataView(getContext(), llRoot, new NullDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The empty-state retry reloads the device list only; the area list stays as
                // loaded.
                deviceValueControllerViewModel.loadDeviceValveListData();
            }
        });
    }

    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimaryDark,R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Only the first device page is reloaded; the spinner is turned off later through
                // hideRefreshing.
                deviceValueControllerViewModel.loadDeviceValveListData();
            }
        });
    }

    private void initData() {
        // The area list request only fills the popup and button text, while the device load works
        // from the area id the host gave in onAttach.
        deviceValueControllerViewModel.loadAreaListData();
        deviceValueControllerViewModel.loadDeviceValveListData();
    }

    /**
     * 监测区域弹出菜单
     */
    private void initPopupWindow() {
        areaAdapter = new BaseListAdapter<AreaBean>(getContext(),
                new ArrayList<AreaBean>(), R.layout.item_popupwind_area_list) {
            @Override
            public void convert(BaseListViewHolder baseListViewHolder, AreaBean areaBean) {
                baseListViewHolder.setText(android.R.id.text1, areaBean.getAreaName());
            }
        };

        // A local final is enough here because only the two listeners below use the popup, and
        // both capture it.
        final ListPopupWindow mListPop = new ListPopupWindow(getContext());
        mListPop.setAdapter(areaAdapter);
        mListPop.setWidth(ListPopupWindow.WRAP_CONTENT);
        mListPop.setHeight(ListPopupWindow.WRAP_CONTENT);
        mListPop.setAnchorView(popWindowView);
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                btnAreaName.setText(areaAdapter.getItem(position).getAreaName());

                // The new id is stored before loadDeviceValveListData, so getSelectAreaId returns
                // it during that load; an area with id 12 is stored as "12".
                selectAreaId = String.valueOf(areaAdapter.getItem(position).getAreaId());
                deviceValueControllerViewModel.loadDeviceValveListData();
                // Closes the modal popup once the pick has been applied.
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

    private void initRecyclerView() {
        final LinearLayoutManager deviceLayoutManager = new LinearLayoutManager(getContext());
        deviceLayoutManager.setSmoothScrollbarEnabled(true);
        // With auto-measure on and nested scrolling off, the list takes its full content height
        // and nsvRoot scrolls it.
        deviceLayoutManager.setAutoMeasureEnabled(true);
        deviceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvValueControllerList.setLayoutManager(deviceLayoutManager);
        rvValueControllerList.setHasFixedSize(true);
        rvValueControllerList.setNestedScrollingEnabled(false);
        rvValueControllerList.setItemAnimator(new DefaultItemAnimator());
        rvValueControllerList.addItemDecoration(
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL,
                        R.drawable.divider_small));
        // Keeps the list from taking focus inside nsvRoot.
        rvValueControllerList.setFocusable(false);

        rvValueControllerList.setAdapter(valueAdapter = new CommonAdapter<EquipmListBean>(getContext(),
                R.layout.item_device, new ArrayList<EquipmListBean>()) {
            @Override
            protected void convert(ViewHolder viewHolder, EquipmListBean equipmListBean,
                                   int position) {

                // Rows reuse the shared item_device layout, including the tv_union_gateway_name
                // id, but show the valve controller icon.
                viewHolder.setImageResource(R.id.image1, R.drawable.ic_device_value_controller);
                viewHolder.setText(R.id.tv_union_gateway_name, equipmListBean.getEquipmName());
                // The id is inserted into the did_num format string from resources.
                viewHolder.setText(R.id.tv_did, String.format(getString(R.string.did_num), equipmListBean.getEquipmId()));
                viewHolder.setText(R.id.tv_area_name,equipmListBean.getAreaName());

                if (equipmListBean.isOnlineStatus()) {
                    viewHolder.setText(R.id.tv_online_status, getString(R.string.online));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_online);
                } else {
                    viewHolder.setText(R.id.tv_online_status, getString(R.string.offline));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_offline);
                }

                // The same power value feeds this percentage label and the weighted bar below.
                viewHolder.setText(R.id.tv_valve_num, equipmListBean.getPower()+"%");

                View viewPower = viewHolder.getView(R.id.view_power);

                // A width of 0 with weight power makes the bar's width proportional to power among
                // the weights of its LinearLayout parent; power 25 sets weight 25f, and power 0
                // leaves the bar with no width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, equipmListBean.getPower());
                viewPower.setLayoutParams(layoutParams);

                viewHolder.setText(R.id.tv_update_time, equipmListBean.getUpdateTimstamp());

                // Dbm 1 to 5 map to signal icons 1 to 5; every other value, for example 0, -1 or
                // 7, shows ic_signal_0.
                if (equipmListBean.getDbm() == 1) {
                    viewHolder.setImageResource(R.id.imageView2, R.drawable.ic_signal_1);
                } else if (equipmListBean.getDbm() == 2) {
                    viewHolder.setImageResource(R.id.imageView2, R.drawable.ic_signal_2);
                } else if (equipmListBean.getDbm() == 3) {
                    viewHolder.setImageResource(R.id.imageView2, R.drawable.ic_signal_3);
                } else if (equipmListBean.getDbm() == 4) {
                    viewHolder.setImageResource(R.id.imageView2, R.drawable.ic_signal_4);
                } else if (equipmListBean.getDbm() == 5) {
                    viewHolder.setImageResource(R.id.imageView2, R.drawable.ic_signal_5);
                } else {
                    viewHolder.setImageResource(R.id.imageView2, R.drawable.ic_signal_0);
                }
            }
        });

        // The list does not scroll itself (nsvRoot does), so the next page is asked for when
        // nsvRoot reaches its bottom.
        nsvRoot.setOnScrollChangeListener(new PageNestedScrollListener() {

            @Override
            public void addData() {
                deviceValueControllerViewModel.addDeviceValveListData();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement IMonitorAreaDeviceDetailView stops the fragment here
        // with a RuntimeException; otherwise the host's area id becomes the starting filter.
        if (context instanceof IMonitorAreaDeviceDetailView) {
            selectAreaId = ((IMonitorAreaDeviceDetailView) context).getAreaId();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement IMonitorAreaDeviceDetailView");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public String getSelectAreaId() {
        // Returns the area id from the host or from the most recent popup pick.
        return selectAreaId;
    }

    @Override
    public void setAreaListData(List<AreaBean> listData) {
        // Each call replaces the whole popup list.
        areaAdapter.clear();
        areaAdapter.addAll(listData);

        if (areaAdapter.getCount() > 0) {

            // Sets the button to the name of the area whose string id equals selectAreaId; with no
            // match or a null selectAreaId the text is left unchanged, and if several entries
            // match, the last one is shown. areaAdapter is indexed with the listData index because
            // it was just refilled from listData.
            for (int i = 0; i < listData.size(); i++) {
                if (TextUtils.equals(String.valueOf(listData.get(i).getAreaId()), selectAreaId)) {
                    btnAreaName.setText(areaAdapter.getItem(i).getAreaName());
                }
            }
        }
    }

    @Override
    public void setDeviceValueListData(List<EquipmListBean> listData) {
        // Clearing the empty view before refilling, and showing it only for an empty result, keeps
        // it in step with the newest first page.
        nullDataView.dismissErrorView();
        valueAdapter.clear();
        valueAdapter.addAll(listData);

        if (valueAdapter.getItemCount() <= 0) {
            nullDataView.showErrorView();
        }
    }

    @Override
    public void addDeviceValueListData(List<EquipmListBean> listData) {
        // Next page from the scroll listener, appended after the rows already shown.
        valueAdapter.addAll(listData);
    }

    @Override
    public void setTotalCount(int count) {
        // Writes the count reported by the view model into the header as digits.
        tvCount.setText(String.valueOf(count));
    }

    @Override
    public void hideRefreshing() {
        // The check makes this a no-op when no swipe refresh is in progress.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}

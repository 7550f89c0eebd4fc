/*
 * Shows the virtual devices of one area inside a scrolling page, with an area picker popup,
 * pull-to-refresh and paging on scroll. The fragment is the view for DeviceVirtualViewModel. The
 * model reads the current area through getSelectAreaId and pushes results back through
 * setAreaListData, setVirtualValveListData, addVirtualValveListData, setTotalCount and
 * hideRefreshing. The area id starts from the host activity in onAttach, which runs before
 * onCreateView. It changes when the user picks an area from the popup, and each change reloads the
 * list.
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
import com.ixvetia.wisefarm.ui.view.IDeviceVirtualView;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaDeviceDetailView;
import com.ixvetia.wisefarm.vm.DeviceVirtualViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DeviceVirtualFragment extends BaseFragment implements IDeviceVirtualView  {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.nsv_root)
    NestedScrollView nsvRoot;

    @BindView(R.id.btn_area_name)
    Button btnAreaName;

    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Anchor for the area popup; the popup is placed against this view rather than against the
     * button that opens it.
     */
    @BindView(R.id.pop_window_view)
    View popWindowView;
    @BindView(R.id.rv_value_controller_list)
    RecyclerView rvValueControllerList;

    /**
     * Backs the popup list; its contents are replaced in setAreaListData, and popup positions
     * index into it.
     */
    private BaseListAdapter<AreaBean> areaAdapter;
    private CommonAdapter<EquipmListBean> valueAdapter;

    private DeviceVirtualViewModel deviceVirtualViewModel;
    /**
     * Area id kept as a string so it can be compared with String.valueOf(getAreaId()); for
     * example, area 7 is held as "7".
     */
    private String selectAreaId;

    /**
     * Empty-data view drawn over llRoot; its retry callback reloads the device list for the
     * current area.
     */
    private NullDataView nullDataView;

    private Unbinder unbinder;

    /**
     * Attaches an empty argument bundle, so no values come in this way; the area comes from the
     * host activity in onAttach.
     */
    public static DeviceVirtualFragment newInstance() {
        DeviceVirtualFragment fragment = new DeviceVirtualFragment();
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
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_device_value_controller, container, false);
        // Binding must happen before init, since every init step touches bound views; the unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Created before init because the listeners set up there and initData all call into the
        // model.
        deviceVirtualViewModel = new DeviceVirtualViewModel(this);
        init();
        return view;
    }

    /**
     * initPopupWindow and initRecyclerView create areaAdapter and valueAdapter before initData
     * starts the loads whose results are written into those adapters.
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
                deviceVirtualViewModel.loadVirtualValveListData();
            }
        });
    }

    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                deviceVirtualViewModel.loadVirtualValveListData();
            }
        });
    }

    private void initData() {
        deviceVirtualViewModel.loadAreaListData();
        deviceVirtualViewModel.loadVirtualValveListData();
    }

    private void initPopupWindow() {

        // Each popup row shows only the area name in the layout's android.R.id.text1 view.
        areaAdapter = new BaseListAdapter<AreaBean>(getContext(), new ArrayList<AreaBean>(), R.layout.item_popupwind_area_list) {
            @Override
            public void convert(BaseListViewHolder baseListViewHolder, AreaBean bean) {
                baseListViewHolder.setText(android.R.id.text1, bean.getAreaName());
            }
        };

        // Declared final so the item click listener can dismiss the same popup it belongs to.
        final ListPopupWindow mListPop = new ListPopupWindow(getContext());
        mListPop.setAdapter(areaAdapter);

        mListPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(popWindowView);
        // Modal, so a touch outside the popup dismisses it instead of reaching the views beneath.
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the button label, stores the picked id as a string for getSelectAreaId,
                // and reloads the first page for that area.
                btnAreaName.setText(areaAdapter.getItem(position).getAreaName());
                selectAreaId = String.valueOf(areaAdapter.getItem(position).getAreaId());
                deviceVirtualViewModel.loadVirtualValveListData();
                mListPop.dismiss();
            }
        });
        btnAreaName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListPop.show();
            }
        });

    }

    private void initRecyclerView() {

        LinearLayoutManager deviceLayoutManager = new LinearLayoutManager(getContext());
        deviceLayoutManager.setSmoothScrollbarEnabled(true);
        deviceLayoutManager.setAutoMeasureEnabled(true);
        deviceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvValueControllerList.setLayoutManager(deviceLayoutManager);
        rvValueControllerList.setHasFixedSize(true);

        // Nested scrolling is off so the NestedScrollView scrolls the whole page; paging is
        // therefore driven by the scroll view's listener rather than by the RecyclerView.
        rvValueControllerList.setNestedScrollingEnabled(false);
        rvValueControllerList.setItemAnimator(new DefaultItemAnimator());
        rvValueControllerList.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL, R.drawable.divider_small));

        // Keeps the list from taking focus, so the enclosing scroll view is not moved to it during
        // layout.
        rvValueControllerList.setFocusable(false);
        rvValueControllerList.setAdapter(valueAdapter = new CommonAdapter<EquipmListBean>(getContext(), R.layout.item_virtual_device, new ArrayList<EquipmListBean>()) {
            @Override
            protected void convert(ViewHolder viewHolder, EquipmListBean equipmListBean, final int position) {
                viewHolder.setImageResource(R.id.image1, R.drawable.ic_device_virtual);
                viewHolder.setText(R.id.tv_union_gateway_name,
                        equipmListBean.getEquipmName());
                // did_num is a format string filled with the equipment id.
                viewHolder.setText(R.id.tv_sid,
                        String.format(getString(R.string.did_num),
                                equipmListBean.getEquipmId()));
                viewHolder.setText(R.id.tv_area_name,
                        equipmListBean.getAreaName());
                // Both branches set the text and the icon, so a reused row never keeps the
                // previous row's status.
                if (equipmListBean.isOnlineStatus()) {
                    viewHolder.setText(R.id.tv_online_status, getString(R.string.online));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_online);
                } else {
                    viewHolder.setText(R.id.tv_online_status, getString(R.string.offline));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_offline);
                }
                viewHolder.setText(R.id.tv_update_time,
                        equipmListBean
                        .getUpdateTimstamp());
            }

        });

        // The addData hook asks the model for the next page; those rows arrive through
        // addVirtualValveListData.
        nsvRoot.setOnScrollChangeListener(new PageNestedScrollListener() {
            @Override
            public void addData() {
                deviceVirtualViewModel.addVirtualValveListData();
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IMonitorAreaDeviceDetailView; any other host fails here with a
        // RuntimeException.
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
        unbinder.unbind();
    }

    @Override
    public String getSelectAreaId() {
        return selectAreaId;
    }

    @Override
    public void setAreaListData(List<AreaBean> listData) {
        // Replaces the popup items, then sets the button label from every area whose id matches
        // selectAreaId, so the last match wins. If no area matches, the label is left unchanged.
        // For example, selectAreaId "3" with ids 1 and 3 sets the label from index 1. The adapter
        // is read at the same index as listData, which relies on the adapter holding exactly
        // listData after clear and addAll.
        areaAdapter.clear();
        areaAdapter.addAll(listData);
        if (areaAdapter.getCount() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                if (TextUtils.equals(String.valueOf(listData.get(i).getAreaId()), selectAreaId)) {
                    btnAreaName.setText(areaAdapter.getItem(i).getAreaName());
                }
            }
        }
    }

    @Override
    public void setVirtualValveListData(List<EquipmListBean> listData) {
        // The error view is dismissed first and shown again only when the replaced list has no
        // rows.
        nullDataView.dismissErrorView();
        valueAdapter.clear();
        valueAdapter.addAll(listData);
        if (valueAdapter.getItemCount() <= 0) {
            nullDataView.showErrorView();
        }
    }

    @Override
    public void addVirtualValveListData(List<EquipmListBean> listData) {
        // Appends a further page; an empty page leaves the list as it is, and no empty-state check
        // is made.
        valueAdapter.addAll(listData);
    }

    @Override
    public void setTotalCount(int count) {
        tvCount.setText(String.valueOf(count));
    }

    @Override
    public void hideRefreshing() {
        // The spinner is only turned off if it is running, so calling this after a non-refresh
        // load does nothing.
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
    }
}

/*
 * Lists sensors for reporting, filtered by an area and a sensor type picked from two popup lists,
 * with pull-to-refresh, paging on scroll and a detail screen for each kind of sensor. Loading runs
 * as a chain: init and pull-to-refresh request areas; setAreaListData picks the first area and
 * requests types; setTypeListData picks the first type and requests the sensor list.
 * setSensorReportListData replaces the list, and scroll paging extends it through
 * addSensorReportListData. The selected ids live in selectAreaId and selectSensorTypeId and are
 * exposed through getAreaId and getSensorTypeId to ReportSensorViewModel, which is built with this
 * fragment as its view. Picking an entry from either popup changes only that id and reloads the
 * sensor list.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvetia.viewlibrary.adapter.listview.BaseListAdapter;
import com.ixvetia.viewlibrary.adapter.listview.BaseListViewHolder;
import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.util.NullDataView;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.AreaBean;
import com.ixvetia.wisefarm.bean.SenserTypeBean;
import com.ixvetia.wisefarm.bean.response.ReportSenserListResponse;
import com.ixvetia.wisefarm.listener.PageNestedScrollListener;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IReportSensorView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.GlideHelper;
import com.ixvetia.wisefarm.vm.ReportSensorViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReportSensorFragment extends BaseFragment implements IReportSensorView {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.btn_area_name)
    Button btnAreaName;
    @BindView(R.id.pop_window_view)
    View popWindowView;
    @BindView(R.id.btn_type_name)
    Button btnTypeName;
    @BindView(R.id.nsv_root)
    NestedScrollView nsvRoot;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    private Unbinder unbinder;
    private ReportSensorViewModel reportSensorViewModel;
    /**
     * Empty-state view attached to llRoot; it is shown when a sensor list load returns no rows.
     */
    private NullDataView nullDataView;
    /**
     * Backs the recycler. setSensorReportListData replaces its rows and addSensorReportListData
     * appends to them.
     */
    private CommonAdapter<ReportSenserListResponse.SenserListBean> sensorAdapter;

    private BaseListAdapter<AreaBean> areaAdapter;
    /**
     * Id of the chosen area, as text. It is null before the first area list arrives, and after a
     * pull-to-refresh until a new first area is picked.
     */
    private String selectAreaId;
    private BaseListAdapter<SenserTypeBean> typeAdapter;
    /**
     * Follows the same rules as selectAreaId, but for the sensor type.
     */
    private String selectSensorTypeId;

    public ReportSensorFragment() {
        // Required empty public constructor
    }

    public static ReportSensorFragment newInstance() {
        ReportSensorFragment fragment = new ReportSensorFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_sensor, container, false);
        // Kept so that onDestroyView can release the bindings made here.
        unbinder = ButterKnife.bind(this, view);
        // The view model must exist before init, because initData and the refresh and popup
        // listeners call it.
        reportSensorViewModel = new ReportSensorViewModel(this);
        init();
        return view;
    }

    private void init() {
        // initData runs last, so the empty view, both popup adapters and the sensor adapter exist
        // before any load result is delivered into them.
        nullDataView = new NullDataView(getContext(), llRoot);
        initAreaPopupWindow();
        initTypePopupWindow();
        initSwipeRefresh();
        initRecyclerView();
        initData();
    }

    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both selections are cleared first, so the getters return null until the new
                // lists pick their first entries. If the area list comes back empty, they stay
                // null and no type or sensor load follows.
                selectAreaId = null;
                selectSensorTypeId = null;
                reportSensorViewModel.loadAreaListData();
            }
        });
    }

    private void initData() {
        reportSensorViewModel.loadAreaListData();
    }

    private void initAreaPopupWindow() {
        // Area names go into android.R.id.text1 of a row layout that the type popup uses as well.
        areaAdapter = new BaseListAdapter<AreaBean>(getContext(), new ArrayList<AreaBean>(), R.layout.item_popupwind_area_list) {
            @Override
            public void convert(BaseListViewHolder baseListViewHolder, AreaBean item) {
                baseListViewHolder.setText(android.R.id.text1, item.getAreaName());
            }
        };
        final ListPopupWindow mListPop = new ListPopupWindow(getContext());
        mListPop.setAdapter(areaAdapter);
        mListPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(popWindowView);
        // Modal, so a touch outside the popup dismisses it instead of reaching the views
        // underneath.
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Changing the area keeps the current type and does not reload the type list; only
                // the sensor list is reloaded, with the new area id.
                btnAreaName.setText(areaAdapter.getItem(position).getAreaName());
                selectAreaId = String.valueOf(areaAdapter.getItem(position).getAreaId());
                reportSensorViewModel.loadSensorReportListData();
                mListPop.dismiss();
            }
        });

        //绑定显示
        btnAreaName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPop.show();
                // The button stays unclickable while the popup is open and for 300 ms after it
                // closes, so a tap that lands on the button as the popup closes cannot reopen it
                // at once.
                btnAreaName.setClickable(false);
            }
        });
        //popupWin的消失监听
        mListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //0.3秒后恢复按钮可点击
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler is created in the dismiss listener on the UI thread, so this
                        // runnable runs there and may touch the button.
                        btnAreaName.setClickable(true);
                    }
                }, 300);
            }
        });
    }

    private void initTypePopupWindow() {
        // Mirrors the area popup, with the same row layout, anchor, modality and 300 ms re-enable,
        // but for sensor type names and ids.
        typeAdapter = new BaseListAdapter<SenserTypeBean>(getContext(), new ArrayList<SenserTypeBean>(), R.layout.item_popupwind_area_list) {
            @Override
            public void convert(BaseListViewHolder baseListViewHolder, SenserTypeBean item) {
                baseListViewHolder.setText(android.R.id.text1, item.getSmallTypeName());
            }
        };
        final ListPopupWindow mListPop = new ListPopupWindow(getContext());
        mListPop.setAdapter(typeAdapter);
        mListPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(popWindowView);
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                btnTypeName.setText(typeAdapter.getItem(position).getSmallTypeName());
                                                // Changing the type keeps the area selection and
                                                // reloads only the sensor list.
                                                selectSensorTypeId = String.valueOf(typeAdapter.getItem(position).getSmallTypeId());
                                                reportSensorViewModel.loadSensorReportListData();
                                                mListPop.dismiss();
                                            }
                                        }
        );

        //绑定显示
        btnTypeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPop.show();
                btnTypeName.setClickable(false);
            }
        });
        //popupWin的消失监听
        mListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //0.3秒后恢复按钮可点击
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnTypeName.setClickable(true);
                    }
                }, 300);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvContent.setHasFixedSize(true);
        // Nested scrolling is off, so the enclosing NestedScrollView scrolls the whole page; for
        // that reason paging is attached to nsvRoot and not to the recycler.
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_small));
        rvContent.setLayoutManager(layoutManager);
        rvContent.setFocusable(false);
        // Each row shows the name, the area, the id formatted through sid_num, and a type icon
        // loaded by GlideHelper.
        rvContent.setAdapter(sensorAdapter = new CommonAdapter<ReportSenserListResponse.SenserListBean>(getContext(), R.layout.item_report_sensor, new ArrayList<ReportSenserListResponse.SenserListBean>()) {
            @Override
            protected void convert(ViewHolder holder, ReportSenserListResponse.SenserListBean bean, int position) {
                holder.setText(R.id.iv_item_landname, bean.getSenserName());
                holder.setText(R.id.tv_area_value, bean.getAreaName());
                holder.setText(R.id.tv_sid, String.format(getString(R.string.sid_num), bean.getSenserId()));
                GlideHelper.loadSensorTypeImage(mContext, bean.getsUrl(), holder.getView(R.id.imageView));
            }
        });
        sensorAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Value types lead to three detail screens, each given the sensor id as text.
                // Switch and control-switch types both open the switch detail. Any other type
                // opens OtherSensorActivity without an id.
                switch (sensorAdapter.getItem(position).getSenserValueType()) {
                    case Constants.SENSER_VALUE_TYPE_VALUE:
                        moveToSensorDetailView(String.valueOf(sensorAdapter.getItem(position).getSenserId()));
                        break;
                    case Constants.SENSER_VALUE_TYPE_SWITCH:
                        moveToSensorSwitchDetailView(String.valueOf(sensorAdapter.getItem(position).getSenserId()));
                        break;
                    case Constants.SENSER_VALUE_TYPE_CONTROL_SWITCH:
                        moveToSensorSwitchDetailView(String.valueOf(sensorAdapter.getItem(position).getSenserId()));
                        break;
                    case Constants.SENSER_VALUE_TYPE_ADD:
                        moveToSensorAddDetailView(String.valueOf(sensorAdapter.getItem(position).getSenserId()));
                        break;
                    default:
                        // Uses the clicked view's context, while the moveTo methods use the
                        // fragment's context.
                        view.getContext().startActivity(new Intent(view.getContext(), OtherSensorActivity.class));
                        break;
                }
            }
        });
        //设置加载更多监听
        nsvRoot.setOnScrollChangeListener(new PageNestedScrollListener() {
            @Override
            public void addData() {
                // Scrolling near the end appends the next page through the view model instead of
                // replacing the list.
                reportSensorViewModel.addSensorReportListData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the bound fields must not be used after this.
        unbinder.unbind();
    }

    @Override
    public ViewGroup getRootView() {
        // The same container that init hands to NullDataView.
        return llRoot;
    }

    @Override
    public void moveToSensorDetailView(String senserId) {
        Intent intent = new Intent(getContext(), ReportSensorDetailActivity.class);
        // The key must match the one ReportSensorDetailActivity.getSenserId reads.
        intent.putExtra("senserId", senserId);
        startActivity(intent);
    }

    @Override
    public void moveToSensorAddDetailView(String senserId) {
        Intent intent = new Intent(getContext(), ReportSensorAddDetailActivity.class);
        intent.putExtra("senserId", senserId);
        startActivity(intent);
    }

    @Override
    public void moveToSensorSwitchDetailView(String senserId) {
        Intent intent = new Intent(getContext(), ReportSensorSwitchDetailActivity.class);
        intent.putExtra("senserId", senserId);
        startActivity(intent);
    }

    @Override
    public void setAreaListData(List<AreaBean> listData) {
        // Replaces the area entries and auto-selects the first one, which starts the type load. An
        // empty list leaves the old button text in place and ends the chain.
        areaAdapter.clear();
        areaAdapter.addAll(listData);
        if (areaAdapter.getCount() > 0) {
            btnAreaName.setText(areaAdapter.getItem(0).getAreaName());
            selectAreaId = String.valueOf(areaAdapter.getItem(0).getAreaId());
            reportSensorViewModel.loadTypeListData();
        }
    }

    @Override
    public void setTypeListData(List<SenserTypeBean> listData) {
        typeAdapter.clear();
        typeAdapter.addAll(listData);
        // The first type is auto-selected and triggers the sensor load; with no types, nothing
        // loads and the old sensor rows stay.
        if (typeAdapter.getCount() > 0) {
            btnTypeName.setText(typeAdapter.getItem(0).getSmallTypeName());
            selectSensorTypeId = String.valueOf(typeAdapter.getItem(0).getSmallTypeId());
            reportSensorViewModel.loadSensorReportListData();
        }
    }

    @Override
    public void setSensorReportListData(List<ReportSenserListResponse.SenserListBean> list) {
        // The empty view is hidden before the rows are replaced, and shown again only when the new
        // list has zero rows for the selected area and type.
        nullDataView.dismissErrorView();
        sensorAdapter.clear();
        sensorAdapter.addAll(list);
        if (sensorAdapter.getItemCount() <= 0) {
            nullDataView.showErrorView();
        }
    }

    @Override
    public void addSensorReportListData(List<ReportSenserListResponse.SenserListBean> list) {
        // Appends a page without touching the empty view, so an empty page leaves the list as it
        // was.
        sensorAdapter.addAll(list);
    }

    @Override
    public String getAreaId() {
        return selectAreaId;
    }

    @Override
    public String getSensorTypeId() {
        return selectSensorTypeId;
    }

    @Override
    public void hideRefreshing() {
        // Stops the spinner only when it is running, so a call after a load that was not a
        // pull-to-refresh does nothing.
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
    }

}

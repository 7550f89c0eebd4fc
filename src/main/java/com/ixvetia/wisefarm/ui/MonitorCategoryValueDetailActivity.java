/*
 * Shows the sensors of one monitoring category for one chosen area, with a pull-to-refresh list
 * and an area picker in a popup. onCreate binds the views and builds the view model with this
 * activity as its view. It then sets up views, toolbar, refresh, popup and list before asking for
 * the area list. When areas arrive, setAreaListData picks the first one, stores its id in areaId
 * and requests sensor data, which comes back through setSenserListData. areaId is the shared
 * state: it changes on every area pick, is exposed through getAreaId, and is forwarded when a
 * sensor row opens MonitorAreaDetailActivity.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.viewlibrary.adapter.listview.BaseListAdapter;
import com.ixvetia.viewlibrary.adapter.listview.BaseListViewHolder;
import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.util.NullDataView;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.AreaBean;
import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IMonitorCategoryValueDetailView;
import com.ixvetia.wisefarm.utils.GlideHelper;
import com.ixvetia.wisefarm.vm.MonitorCategoryValueDetailViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MonitorCategoryValueDetailActivity extends BaseActivity implements IMonitorCategoryValueDetailView {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.btn_area_name)
    Button btnAreaName;
    @BindView(R.id.pop_window_view)
    View popWindowView;
    @BindView(R.id.rl_screen)
    RelativeLayout rlScreen;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;

    /**
     * Backs the area popup; it starts empty and is refilled in setAreaListData.
     */
    private BaseListAdapter<AreaBean> areaAdapter;
    /**
     * Sensor rows for the selected area; it starts empty and is refilled in setSenserListData.
     */
    private CommonAdapter<SenserListBean> adapter;

    private NullDataView nullDataView;

    private MonitorCategoryValueDetailViewModel monitorCategoryValueDetailViewModel;

    /**
     * Id of the area currently picked, kept as text; null until the first area list arrives.
     */
    private String areaId;
    /**
     * Title from the launch intent, shown in the toolbar and passed on to the detail screen.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_category_detail);
        ButterKnife.bind(this);

        monitorCategoryValueDetailViewModel = new MonitorCategoryValueDetailViewModel(this);

        init();
    }

    /**
     * Order matters: both adapters must exist before initData, because the area load can call back
     * into setAreaListData and then setSenserListData, and those fill these adapters.
     */
    private void init() {
        initView();
        initToolBar();
        initSwipeRefresh();
        initPopupWindow();
        initRecyclerView();
        initData();
    }

    private void initView() {
        // Empty-state view attached to llRoot; it is built without a retry callback, so only
        // pull-to-refresh reloads here.
        nullDataView = new NullDataView(getContext(), llRoot);
    }

    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark, R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads sensors for the current areaId only; the area list is not fetched
                // again.
                monitorCategoryValueDetailViewModel.loadSenserListData();
            }
        });
    }

    private void initData() {
        monitorCategoryValueDetailViewModel.loadAreaListData();
    }

    private void initToolBar() {
        // The same extra is forwarded unchanged as "title" when a sensor row is tapped.
        title = getIntent().getStringExtra("title");
        setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is drawn by tvTitle through setTitle, so the action bar's own title is
            // hidden to avoid showing it twice.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Runs after setDisplayHomeAsUpEnabled(true), which is what gives the toolbar a navigation
        // icon to tint white.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initPopupWindow() {
        areaAdapter = new BaseListAdapter<AreaBean>(getContext(), new ArrayList<AreaBean>(),
                R.layout.item_popupwind_area_list) {
            @Override
            public void convert(BaseListViewHolder baseListViewHolder, AreaBean bean) {
                // Each popup row shows only the area name in the item layout's text1 view.
                baseListViewHolder.setText(android.R.id.text1, bean.getAreaName());
            }
        };

        final ListPopupWindow mListPop = new ListPopupWindow(getContext());
        mListPop.setAdapter(areaAdapter);
        mListPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup drops down from popWindowView, not from the button that opens it.
        mListPop.setAnchorView(popWindowView);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Button label and areaId are both updated before the reload, so getAreaId already
                // reports the new pick; String.valueOf turns an id of 7 into "7".
                btnAreaName.setText(areaAdapter.getItem(position).getAreaName());
                areaId = String.valueOf(areaAdapter.getItem(position).getAreaId());
                monitorCategoryValueDetailViewModel.loadSenserListData();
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecord.setLayoutManager(layoutManager);
        // The list's size is taken as independent of its adapter contents.
        rvRecord.setHasFixedSize(true);
        // Nested scrolling is off, so scroll gestures stay with the list and are not shared with
        // scrolling parents such as the app bar.
        rvRecord.setNestedScrollingEnabled(false);
        rvRecord.setItemAnimator(new DefaultItemAnimator());
        rvRecord.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL,
                R.drawable.divider_small));
        rvRecord.setAdapter(adapter = new CommonAdapter<SenserListBean>(this,
                R.layout.item_monitor_category_detail_data, new ArrayList<SenserListBean>()) {
            @Override
            protected void convert(ViewHolder viewHolder, SenserListBean bean, int position) {
                viewHolder.setText(R.id.tv_custom_device_name, bean.getSenserName());
                // The sid_num format string is filled with the sensor id.
                viewHolder.setText(R.id.tv_sid, String.format(getString(R.string.sid_num), bean.getSenserId()));
                viewHolder.setText(R.id.tv_area_name, bean.getAreaName());

                ImageView imageView = viewHolder.getView(R.id.imageView);
                GlideHelper.loadSensorTypeImage(mContext, bean.getsUrl(), imageView);

                // Online state sets both the status label and the status icon, so neither can fall
                // out of step with the other.
                if (bean.isOnline()) {
                    viewHolder.setText(R.id.tv_online_status, getString(R.string.online));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_online);
                } else {
                    viewHolder.setText(R.id.tv_online_status, getString(R.string.offline));
                    viewHolder.setImageResource(R.id.iv_online_status_icon, R.drawable.ic_home_offline);
                }

                viewHolder.setText(R.id.tv_valve, bean.getSenserValue());
                viewHolder.setText(R.id.tv_util, bean.getSenserUnit());
                viewHolder.setText(R.id.tv_update_time, bean.getUpdateTime());
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                Intent intent = new Intent(getContext(), MonitorAreaDetailActivity.class);
                intent.putExtra("title", title);
                intent.putExtra(MonitorAreaDetailActivity.AREA_ID, areaId);
                // The position is used to read the tapped row's bean from the same adapter that
                // drew it.
                intent.putExtra(MonitorAreaDetailActivity.SENSER_ID, String.valueOf(adapter.getItem(position).getSenserId()));
                intent.putExtra(MonitorAreaDetailActivity.SENSOR_TYPE_VALUE, getSenserValueType());
                // getSmallTypeId already returns a String; if the launch intent lacked that extra,
                // String.valueOf forwards the text "null".
                intent.putExtra("smallTypeId", String.valueOf(getSmallTypeId()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public String getAreaId() {
        return areaId;
    }

    @Override
    public String getSenserValueType() {
        // Read fresh from the launch intent on every call; null when the extra is absent.
        return getIntent().getStringExtra("senserValueType");
    }

    @Override
    public String getSmallTypeId() {
        return getIntent().getStringExtra("smallTypeId");
    }

    @Override
    public void setAreaListData(List<AreaBean> listData) {
        // Replaces the whole area list rather than appending. With an empty list, the button label
        // and areaId keep their old values and no sensor load starts.
        areaAdapter.clear();
        areaAdapter.addAll(listData);

        if (areaAdapter.getCount() > 0) {
            btnAreaName.setText(areaAdapter.getItem(0).getAreaName());
            areaId = String.valueOf(areaAdapter.getItem(0).getAreaId());
            monitorCategoryValueDetailViewModel.loadSenserListData();
        }
    }

    @Override
    public void setSenserListData(List<SenserListBean> listData) {
        // The empty view is hidden first and shown again only if the adapter ends with no rows.
        // The count is the list size, or 0 when the list is null; for example, 5 sensors show "5".
        nullDataView.dismissErrorView();
        adapter.clear();
        adapter.addAll(listData);
        if (listData != null) {
            setTotalCount(listData.size());
        } else {
            setTotalCount(0);
        }

        if (adapter.getItemCount() <= 0) {
            nullDataView.showErrorView();
        }
    }

    @Override
    public void setTotalCount(int count) {
        tvCount.setText(String.valueOf(count));
    }

    @Override
    public void hideRefreshing() {
        // Only stops the spinner if one is showing, so it is harmless to call after loads that
        // were not started by a pull.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}

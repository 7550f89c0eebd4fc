/*
 * Shows sensor categories in a ListView that can be pulled to refresh. onCreateView binds the
 * views and creates MonitorCategoryViewModel with this fragment as its IMonitorCategoryView. It
 * then sets up the list, the refresh listener and the first load. The view model reports back
 * through setCategoryMonitorListData, which swaps the contents of the list the adapter holds, and
 * through hideRefreshing, which stops the refresh spinner. getRootView gives it the container to
 * show loading in.
 */
package com.ixvetia.wisefarm.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.adapter.MonitorCategoryAdapter;
import com.ixvetia.wisefarm.bean.MonitorTypeListBean;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IMonitorCategoryView;
import com.ixvetia.wisefarm.vm.MonitorCategoryViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The category monitor page: one row per big sensor category, each with a grid of its sensor
 * types. A tap on a type is handled by MonitorCategoryAdapter, which opens the detail screen.
 */
public class MonitorCategoryFragment extends BaseFragment implements IMonitorCategoryView {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.lv_category)
    ListView lvCategory;

    private Unbinder unbinder;
    private MonitorCategoryViewModel monitorCategoryViewModel;

    /**
     * Same list instance the adapter was given. It is only changed in place so the adapter keeps
     * seeing it.
     */
    private List<MonitorTypeListBean> categoryList;
    private MonitorCategoryAdapter categoryAdapter;

    public MonitorCategoryFragment() {
        // Required empty public constructor
    }

    public static MonitorCategoryFragment newInstance() {
        MonitorCategoryFragment fragment = new MonitorCategoryFragment();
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
        View view = inflater.inflate(R.layout.fragment_monitor_category, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must exist before init, since initData and the refresh listener both call it.
        monitorCategoryViewModel = new MonitorCategoryViewModel(this);
        init();
        return view;
    }

    private void init() {
        initListView();
        initSwipeRefresh();
        // Runs last, after the adapter and refresh listener exist, so results have a list to land
        // in.
        initData();
    }

    private void initListView() {
        categoryList = new ArrayList<>();
        lvCategory.setAdapter(categoryAdapter = new MonitorCategoryAdapter(getContext(), categoryList));
    }

    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through the view model's reLoad method rather than the
                // first-load method.
                monitorCategoryViewModel.reLoadCategoryMonitorListData();
            }
        });
    }

    private void initData() {
        monitorCategoryViewModel.loadCategoryMonitorListData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. onCreateView binds them again if the view is recreated.
        unbinder.unbind();
    }

    /**
     * The loading view of the view model's subscriber is shown inside this container.
     */
    @Override
    public ViewGroup getRootView() {
        return llRoot;
    }

    @Override
    public void setCategoryMonitorListData(List<MonitorTypeListBean> monitorList) {
        // A null result leaves the current rows as they are.
        if (monitorList != null) {
            // Clear then addAll replaces every row without swapping the list reference. For
            // example, 5 old rows and 3 new ones give 3 rows.
            categoryList.clear();
            categoryList.addAll(monitorList);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideRefreshing() {
        // Guarded so that a call when no refresh is showing changes nothing.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}

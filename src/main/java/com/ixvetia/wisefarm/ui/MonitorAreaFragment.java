/*
 * Lists monitor areas in a pull-to-refresh list and opens an area's detail screen when a row is
 * tapped. A MonitorAreaViewModel, given this fragment as its view, loads the data and calls back
 * through setAreaMonitorListData and hideRefreshing. The adapter is built on areaList, so new data
 * is copied into that same list and the adapter is then notified. When the detail activity returns
 * RESULT_OK, the parent MonitorFragment is switched to its second page.
 */
package com.ixvetia.wisefarm.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.ixvetia.wisefarm.adapter.MonitorAreaAdapter;
import com.ixvetia.wisefarm.bean.MonitorAreaBean;
import com.ixvetia.wisefarm.bean.MonitorAreaListBean;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaView;
import com.ixvetia.wisefarm.vm.MonitorAreaViewModel;

import java.util.ArrayList;
import java.util.List;

public class MonitorAreaFragment extends BaseFragment implements IMonitorAreaView {

    private Unbinder unbinder;
    private MonitorAreaViewModel monitorAreaViewModel;

    private List<MonitorAreaListBean> areaList;
    private MonitorAreaAdapter areaAdapter;


    public MonitorAreaFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MonitorAreaFragment.
     */

    public static MonitorAreaFragment newInstance() {
        MonitorAreaFragment fragment = new MonitorAreaFragment();
        Bundle args = new Bundle();
        // The Bundle is empty; nothing in this fragment reads arguments.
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_monitor_area, container, false);
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        // The view model must exist before init, because initData and the refresh listener both
        // call it.
        monitorAreaViewModel = new MonitorAreaViewModel(this);
        // init sets up the list before loading data, so areaList and areaAdapter exist by the time
        // the view model delivers rows.
        init();
        return view;
    }


    private void init() {
        initListView();
        initSwipeRefresh();
        initData();
    }

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the list; the spinner keeps turning until the view model calls
                // hideRefreshing.
                monitorAreaViewModel.reLoadAreaMonitorListData();
            }
        });
    }

    @BindView(R.id.lv_area)
    ListView lvArea;

    private void initListView() {
        areaList = new ArrayList<>();
        // The adapter keeps this exact list object, which is why setAreaMonitorListData mutates
        // areaList instead of replacing it.
        lvArea.setAdapter(areaAdapter = new MonitorAreaAdapter(getContext(), areaList));
        areaAdapter.setOnItemClickListener(new MonitorAreaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MonitorAreaBean data, int position) {
                // The tapped row's area name becomes the detail screen's title, and its id goes
                // under the detail activity's AREA_ID key.
                moveToMonitorAreaDetailView(data.getAreaName(), data.getAreaId());
            }
        });


    }

    private void initData() {
        monitorAreaViewModel.loadAreaMonitorListData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views belong to the destroyed view hierarchy while the fragment object can
        // outlive it, so the bindings are released here.
        unbinder.unbind();

    }

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @Override
    public ViewGroup getRootView() {
        return llRoot;
    }


    @Override
    public void setAreaMonitorListData(List<MonitorAreaListBean> data) {
        // A null list is ignored and the current rows stay; an empty list clears all rows.
        if (data != null) {
            areaList.clear();
            areaList.addAll(data);
            areaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void moveToMonitorAreaDetailView(String title, String areaId) {
        Intent intent = new Intent(getContext(), MonitorAreaDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra(MonitorAreaDetailActivity.AREA_ID, areaId);
        // MONITOR_AREA_DETAIL as the request code lets onActivityResult recognise this screen's
        // result.
        startActivityForResult(intent, MONITOR_AREA_DETAIL);
    }

    @Override
    public void hideRefreshing() {
        // Checking first makes the call harmless when no pull-to-refresh is running.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK for the MONITOR_AREA_DETAIL request. The parent fragment must be
        // a MonitorFragment, or the cast throws ClassCastException; it is then moved to page index
        // 1, the second page.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case MONITOR_AREA_DETAIL:
                        ((MonitorFragment)getParentFragment()).setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }
}

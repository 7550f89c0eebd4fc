/*
 * Lists video-monitoring entries, each one plain text shown in a single-line row. onCreateView
 * binds the views, builds the view model with this fragment as its view, then sets up the
 * empty-state view, pull-to-refresh and list before the first load. The empty view's retry and the
 * swipe gesture both call the same load. Results come back through setVideoMonitorListData, and
 * hideRefreshing ends the spinner.
 */
package com.ixvetia.wisefarm.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.util.NullDataView;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IMonitorVideoView;
import com.ixvetia.wisefarm.vm.MonitorVideoViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MonitorVideoFragment extends BaseFragment implements IMonitorVideoView {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;

    private NullDataView nullDataView;
    private Unbinder unbinder;

    private MonitorVideoViewModel monitorVideoViewModel;
    private CommonAdapter<String> videoAdapter;

    public static MonitorVideoFragment newInstance() {
        MonitorVideoFragment fragment = new MonitorVideoFragment();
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
        View view = inflater.inflate(R.layout.fragment_monitor_video, container, false);
        unbinder = ButterKnife.bind(this, view);

        monitorVideoViewModel = new MonitorVideoViewModel(this);

        init();
        return view;
    }

    private void init() {
        initView();
        initSwipeRefresh();
        initRecyclerView();
        initData();
    }

    private void initView() {
        // Unlike a plain empty view, this one gets a retry callback, so tapping it reloads the
        // list.
        nullDataView = new NullDataView(getContext(), llRoot, new NullDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                monitorVideoViewModel.loadVideoMonitorListData();
            }
        });
    }

    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark, R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                monitorVideoViewModel.loadVideoMonitorListData();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvVideo.setLayoutManager(layoutManager);
        rvVideo.setHasFixedSize(true);
        rvVideo.setNestedScrollingEnabled(false);
        rvVideo.setItemAnimator(new DefaultItemAnimator());
        rvVideo.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL,
                R.drawable.divider_narrow));
        // Each row writes the whole entry string into tv_area.
        rvVideo.setAdapter(videoAdapter = new CommonAdapter<String>(getContext(), R.layout.item_monitor_video
                , new ArrayList<String>()) {
            @Override
            protected void convert(ViewHolder viewHolder, String video, int position) {
                viewHolder.setText(R.id.tv_area, video);
            }
        });
        // The list does not take focus itself.
        rvVideo.setFocusable(false);
    }

    private void initData() {
        monitorVideoViewModel.loadVideoMonitorListData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public ViewGroup getRootView() {
        return llRoot;
    }

    @Override
    public void moveToVideoDetailView() {

    }

    @Override
    public void setVideoMonitorListData(List<String> list) {
        // Hides the empty view, replaces all rows, and shows the empty view again only if no rows
        // remain.
        nullDataView.dismissErrorView();
        videoAdapter.clear();
        videoAdapter.addAll(list);
        if (videoAdapter.getItemCount() <= 0) {
            nullDataView.showErrorView();
        }
    }

    @Override
    public void hideRefreshing() {
        // Stops the spinner only when one is showing; calling it after a load not started by a
        // pull does nothing.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}

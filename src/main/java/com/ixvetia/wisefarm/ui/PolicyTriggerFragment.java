/*
 * Shows the trigger list for the policy screen and opens a trigger's detail screen from it. The
 * view model does the loading and reports back through the IPolicyTriggerView methods:
 * setTriggerPolicyListData replaces the list, and addTriggerPolicyListData appends a page. A full
 * load starts on creation, on swipe refresh and from the empty-state retry, and scrolling the
 * outer NestedScrollView asks for further pages. The adapter's convert and its row click handler
 * share mSelectedPos, which records the row whose play bar was last toggled. Tapping a play bar
 * picks one of four activities from the trigger's type and mode, and passes the trigger id under
 * "triggerId".
 */
package com.ixvetia.wisefarm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.util.NullDataView;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.TriggerListBean;
import com.ixvetia.wisefarm.listener.PageNestedScrollListener;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IPolicyTriggerView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.StateColorUtils;
import com.ixvetia.wisefarm.vm.PolicyTriggerViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 策略-触发器
 */
public class PolicyTriggerFragment extends BaseFragment implements IPolicyTriggerView {

    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Outer scroll container. The list inside it has nested scrolling turned off, so the page
     * loading set up in initRecyclerView listens for scrolling here and not on the list.
     */
    @BindView(R.id.nsv_root)
    NestedScrollView nsvRoot;

    private Unbinder unbinder;
    private NullDataView nullDataView;

    private PolicyTriggerViewModel policyTriggerViewModel;
    private CommonAdapter<TriggerListBean> triggerAdapter;
    /**
     * Adapter position of the row whose play bar was last toggled, or -1 for none. A full reload
     * sets it back to -1, because old positions no longer match the new rows.
     */
    private int mSelectedPos = -1;

    public PolicyTriggerFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty, so getArguments() in onCreate is non-null but holds nothing
     * to read.
     */
    public static PolicyTriggerFragment newInstance() {
        PolicyTriggerFragment fragment = new PolicyTriggerFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_policy_trigger, container, false);
        // Binding must come before the view model and init, because every init step works on bound
        // views such as llRoot, swipeRefresh, rvVideo and nsvRoot.
        unbinder = ButterKnife.bind(this, view);

        policyTriggerViewModel = new PolicyTriggerViewModel(this);

        init();

        return view;
    }

    /**
     * The views are built before initData starts the first load, so nullDataView, swipeRefresh and
     * the adapter already exist when list results are delivered.
     */
    private void init(){
        initView();
        initSwipeRefresh();
        initRecyclerView();

        initData();
    }

    private void initView(){
        // The empty-state view is placed in llRoot. Its retry runs the same full load as swipe
        // refresh, which replaces the whole list through setTriggerPolicyListData.
        nullDataView = new NullDataView(getContext(), llRoot, new NullDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                policyTriggerViewModel.loadTriggerPolicyListData();
            }
        });
    }

    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                policyTriggerViewModel.loadTriggerPolicyListData();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        rvVideo.setLayoutManager(layoutManager);
        rvVideo.setHasFixedSize(true);
        // With nested scrolling off, nsvRoot does all the scrolling, and its listener drives
        // paging.
        rvVideo.setNestedScrollingEnabled(false);
        rvVideo.setItemAnimator(new DefaultItemAnimator());
        rvVideo.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL, R.drawable.divider_small));
        rvVideo.setLayoutManager(layoutManager);
        rvVideo.setFocusable(false);

        // The adapter starts empty. Rows arrive only through setTriggerPolicyListData and
        // addTriggerPolicyListData.
        rvVideo.setAdapter(triggerAdapter = new CommonAdapter<TriggerListBean>(
                getContext(), R.layout.item_policy_trigger, new ArrayList<TriggerListBean>()) {
            @Override
            protected void convert(ViewHolder viewHolder, final TriggerListBean bean, final int position) {
                viewHolder.setText(R.id.tv_trigger_name, bean.getTriggerName());
                TextView tvStatusName = viewHolder.getView(R.id.tv_state_name);
                // A disabled trigger shows not_enable in colorOverdue and shows and tints the
                // icon. The enabled branch clears the tint a reused row view may keep.
                if (bean.isSwitchStatus()) {
                    ((ImageView) viewHolder.getView(R.id.icon)).clearColorFilter();
                    tvStatusName.setTextColor(ContextCompat.getColorStateList(PolicyTriggerFragment.this.getContext(),
                            StateColorUtils.getTriggerColor(bean.getTriggerState())));
                    tvStatusName.setText(bean.getStateName());
                } else {
                    tvStatusName.setTextColor(ContextCompat.getColorStateList(
                            PolicyTriggerFragment.this.getContext(), R.color.colorOverdue));
                    tvStatusName.setText(R.string.not_enable);

                    ImageView ivIcon = viewHolder.getView(R.id.icon);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setColorFilter(ContextCompat.getColor(PolicyTriggerFragment.this.getContext(),
                            R.color.colorOverdue));
                }
                // A rebound row shows the play bar only if it is the selected one.
                viewHolder.setVisible(R.id.policy_play, mSelectedPos == position);
                if (mSelectedPos == position) {
                    viewHolder.setBackgroundColor(R.id.policy_list, ContextCompat.getColor(
                            PolicyTriggerFragment.this.getContext(), R.color.windowBackground));
                } else {
                    viewHolder.setBackgroundRes(R.id.policy_list, R.drawable.itm_default_selector);
                }

                // The play bar opens the detail screen that matches this trigger's type and mode.
                viewHolder.setOnClickListener(R.id.policy_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There are four separate checks: device or alarm type, each with either
                        // timed or condition mode. Each match starts its own screen with the id
                        // passed as a String, and a pair that matches none of them opens nothing.
                        if (bean.getTriggeType() == Constants.TRIGGE_TYPE_DEVICE && bean.getTriggeMode() == Constants.TRIGGE_MODE_TIME) {
                            // 定时-设备
                            moveToPolicyTriggerTimeDeviceView(String.valueOf(bean.getTriggerId()));
                        }
                        if (bean.getTriggeType() == Constants.TRIGGE_TYPE_DEVICE && Constants.TRIGGE_MODE_CONDITION == bean.getTriggeMode()) {
                            // 传感器设备
                            moveToPolicyTriggerSensorDeviceView(String.valueOf(bean.getTriggerId()));
                        }
                        if (Constants.TRIGGE_TYPE_ALARM == bean.getTriggeType() && bean.getTriggeMode() == Constants.TRIGGE_MODE_TIME) {
                            // 定时-信息
                            moveToPolicyTriggerTimeMessageView(String.valueOf(bean.getTriggerId()));
                        }
                        if (Constants.TRIGGE_TYPE_ALARM == bean.getTriggeType() && Constants.TRIGGE_MODE_CONDITION == bean.getTriggeMode()) {
                            // 传感器信息
                            moveToPolicyTriggerSensorMessageView(String.valueOf(bean.getTriggerId()));
                        }
                    }
                });

                viewHolder.setOnClickListener(R.id.policy_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The previous selection is reset first. If its row is laid out and is a
                        // different row, it collapses straight away. If no holder exists at
                        // mSelectedPos, notifyItemChanged asks for a rebind, where convert applies
                        // the state from mSelectedPos.
                        ViewHolder selectVH = (ViewHolder) rvVideo
                                .findViewHolderForLayoutPosition(mSelectedPos);
                        if (selectVH != null) {
                            if (mSelectedPos != position) {
                                selectVH.setVisible(R.id.policy_play, false);
                                selectVH.setBackgroundRes(R.id.policy_list, R.drawable.itm_default_selector);
                            }
                        } else {
                            notifyItemChanged(mSelectedPos);
                        }
                        // Then this row is toggled. A different row always expands, and the same
                        // row expands if its play bar is gone and collapses otherwise. Example:
                        // with row 2 selected and on screen, tapping row 5 collapses row 2,
                        // expands row 5 and sets mSelectedPos to 5; tapping row 5 again hides its
                        // bar.
                        if (mSelectedPos != position) {
                            viewHolder.setVisible(R.id.policy_play, true);
                            viewHolder.setBackgroundColor(R.id.policy_list, ContextCompat.getColor(
                                    PolicyTriggerFragment.this.getContext(), R.color.windowBackground));
                        } else if (View.GONE == viewHolder.getView(R.id.policy_play).getVisibility()) {
                            viewHolder.setVisible(R.id.policy_play, true);
                            viewHolder.setBackgroundColor(R.id.policy_list, ContextCompat.getColor(
                                    PolicyTriggerFragment.this.getContext(), R.color.windowBackground));
                        } else {
                            viewHolder.setVisible(R.id.policy_play, false);
                            viewHolder.setBackgroundRes(R.id.policy_list, R.drawable.itm_default_selector);
                        }
                        // The position is stored even when this tap has just collapsed the row.
                        mSelectedPos = position;

                    }
                });
            }
        });

        // Scrolling the outer container appends the next page through the view model;
        // PageNestedScrollListener decides when addData is called.
        nsvRoot.setOnScrollChangeListener(new PageNestedScrollListener() {
            @Override
            public void addData() {
                policyTriggerViewModel.addTriggerPolicyListData();
            }
        });
    }

    private void initData() {
        policyTriggerViewModel.loadTriggerPolicyListData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView once the view is torn down.
        unbinder.unbind();
    }

    @Override
    public ViewGroup getRootView() {
        // The same llRoot that holds the empty-state view.
        return llRoot;
    }

    @Override
    public void moveToPolicyTriggerSensorDeviceView(String triggerId) {
        // Each of the four move methods starts its activity with the id under the key "triggerId";
        // PolicyTriggerSensorDeviceActivity.getTriggerId reads the same key.
        Intent intent = new Intent(getContext(), PolicyTriggerSensorDeviceActivity.class);
        intent.putExtra("triggerId", triggerId);
        startActivity(intent);
    }

    @Override
    public void moveToPolicyTriggerTimeDeviceView(String triggerId) {
        Intent intent = new Intent(getContext(), PolicyTriggerTimeDeviceActivity.class);
        intent.putExtra("triggerId", triggerId);
        startActivity(intent);
    }

    @Override
    public void moveToPolicyTriggerSensorMessageView(String triggerId) {
        Intent intent = new Intent(getContext(), PolicyTriggerSensorMessageActivity.class);
        intent.putExtra("triggerId", triggerId);
        startActivity(intent);
    }

    @Override
    public void moveToPolicyTriggerTimeMessageView(String triggerId) {
        Intent intent = new Intent(getContext(), PolicyTriggerTimeMessageActivity.class);
        intent.putExtra("triggerId", triggerId);
        startActivity(intent);
    }

    @Override
    public void setTriggerPolicyListData(List<TriggerListBean> list) {
        // A full reload: the error view is hidden, the selection is dropped, and the rows are
        // replaced. The empty view comes back only when the new list leaves the adapter with zero
        // items.
        nullDataView.dismissErrorView();
        mSelectedPos = -1;
        triggerAdapter.clear();
        triggerAdapter.addAll(list);
        if (triggerAdapter.getItemCount() <= 0) {
            nullDataView.showErrorView();
        }
    }

    @Override
    public void addTriggerPolicyListData(List<TriggerListBean> list) {
        // Appends a page without touching the selection or the empty view, so rows already shown
        // keep their positions and still match mSelectedPos.
        triggerAdapter.addAll(list);
    }

    @Override
    public void hideRefreshing() {
        // Stops the spinner only if it is running, so the call is harmless after loads that were
        // not started by a pull.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}

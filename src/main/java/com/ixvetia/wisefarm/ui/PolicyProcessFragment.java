/*
 * Shows a paged list of processes, each with a status, progress and a nested list of task records,
 * and lets the user open details, select a row or send a start, pause or recover command.
 * PolicyProcessViewModel is built with this fragment as its IPolicyProcessView. Lists reach the
 * fragment through setProcessPolicyListData for a first load or reload, and through
 * addProcessPolicyListData for the next page when the scroll view reaches the bottom. Flow-state
 * broadcasts received while the view exists change matching process and task beans in place.
 * mSelectedPos is shared between row binding and the row click handler and is reset to -1 on every
 * full reload. The receiver is registered in onCreateView and unregistered in onDestroyView, so it
 * is live only while a view exists.
 */
package com.ixvetia.wisefarm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.ixvetia.viewlibrary.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.util.NullDataView;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.ProcesslistBean;
import com.ixvetia.wisefarm.bean.TaskListBean;
import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.listener.PageNestedScrollListener;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IPolicyProcessView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.PermissionsContext;
import com.ixvetia.wisefarm.utils.StateColorUtils;
import com.ixvetia.wisefarm.vm.PolicyProcessViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;
import com.ixvetia.wisefarm.widget.ProcessView;
import com.ixvetia.wisefarm.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IPolicyProcessView so the view model can push lists and stop the refresh spinner
 * through the overridden methods at the end of the class.
 */
public class PolicyProcessFragment extends BaseFragment implements IPolicyProcessView{

    //列表项选中记录位置
    private int mSelectedPos = -1;
    /**
     * Empty or error overlay placed inside llRoot. setProcessPolicyListData shows it when a full
     * load yields no rows, and its retry callback runs the same first-page load as initData.
     */
    private NullDataView nullDataView;
    /**
     * Created in onCreateView before init(), because the refresh listeners, the paging listener
     * and initData all call into it.
     */
    private PolicyProcessViewModel policyProcessViewModel;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.nsv_root)
    NestedScrollView nsvRoot;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.rv_video)
    RecyclerView rvVideo;

    /**
     * Holds the ButterKnife binding for the current view. onDestroyView releases it.
     */
    private Unbinder unbinder;

    /**
     * Adapter for the outer process list. It starts with an empty backing list and is filled only
     * through setProcessPolicyListData and addProcessPolicyListData.
     */
    private CommonAdapter<ProcesslistBean> processAdapter;
    /**
     * Reassigned on every outer row bind, so it always refers to the task adapter of the row bound
     * most recently, not to any particular process.
     */
    private CommonAdapter<TaskListBean> recordAdapter;


    public PolicyProcessFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty, and onCreate reads nothing from it.
     */
    public static PolicyProcessFragment newInstance() {
        PolicyProcessFragment fragment = new PolicyProcessFragment();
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
        // Views are bound before the view model and init() run, because init() touches llRoot,
        // swipeRefresh, rvVideo and nsvRoot right away.
        View view = inflater.inflate(R.layout.fragment_policy_process, container, false);
        unbinder = ButterKnife.bind(this, view);
        policyProcessViewModel = new PolicyProcessViewModel(this);
        init();
        initReceive();
        return view;
    }

    /**
     * Order matters here. nullDataView and processAdapter must exist before initData starts a
     * load, because the result callbacks use both of them.
     */
    private void init(){
        initView();
        initSwipeRefresh();
        initRecyclerView();
        initData();
    }

    /**
     * The retry button on the empty view calls loadProcessPolicyListData, the same call used for
     * the first load, not the reload used by swipe-to-refresh.
     */
    private void initView(){
        nullDataView = new NullDataView(getContext(), llRoot, new NullDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                policyProcessViewModel.loadProcessPolicyListData();
            }
        });
    }

    private void initSwipeRefresh(){
        swipeRefresh.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent);

        // A pull-down gesture asks for a reload. The spinner stays on until the view model calls
        // hideRefreshing.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                policyProcessViewModel.reLoadProcessPolicyListData();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvVideo.setLayoutManager(layoutManager);
        // Nested scrolling is turned off, so nsvRoot scrolls the whole list as one block. Paging
        // therefore comes from nsvRoot's scroll listener and not from the RecyclerView.
        rvVideo.setHasFixedSize(true);
        rvVideo.setNestedScrollingEnabled(false);
        rvVideo.setItemAnimator(new DefaultItemAnimator());
        rvVideo.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL,
                R.drawable.divider_small));
        rvVideo.setFocusable(false);
        // convert binds one process row at a time. Rows are recycled, so every view state it
        // changes is set again in each branch.
        rvVideo.setAdapter(processAdapter = new CommonAdapter<ProcesslistBean>(getContext(), R.layout.item_policy_process, new ArrayList<ProcesslistBean>()) {
            @Override
            protected void convert(ViewHolder viewHolder, final ProcesslistBean bean, final int position) {
                final RecyclerView rlvRecord = viewHolder.getView(R.id.rlv_record);
                viewHolder.setText(R.id.tv_process_name, bean.getProcessName());
                TextView tvProcessStatusName = viewHolder.getView(R.id.tv_process_status_name);
                final ProcessView itvStatus = viewHolder.getView(R.id.itv_status);
                final RoundProgressBar rpbStatus = viewHolder.getView(R.id.rpb_status);
                // Enabled processes show their real status. Disabled ones fall to the else branch,
                // which greys the row out.
                if(bean.isSwitchStatus()){
                    // a row view reused from a disabled process keeps its colours
                    viewHolder.setTextColor(R.id.tv_process_name, ContextCompat.getColor(getContext(), R.color.textColor));
                    ((ImageView) viewHolder.getView(R.id.iv_icon)).clearColorFilter();
                    itvStatus.setVisibility(View.VISIBLE);
                    itvStatus.setStatus(bean.getStatusDiv());
                    tvProcessStatusName.setTextColor(ContextCompat.getColorStateList
                            (getContext(), StateColorUtils.getProcessColor(bean.getStatusDiv())));
                    tvProcessStatusName.setText(bean.getStatusDivView());
                    // Each status picks either a status icon or the progress ring. EXECUTING and
                    // SUSPEND show the ring filled from getFinishWorkValue and hide the icon. All
                    // other statuses, including unknown ones, show an icon and hide the ring.
                    if(TextUtils.equals(bean.getStatusDiv(), Constants.REPORT_PROCESS_TYPE_TODO)){
                        viewHolder.setImageResource(R.id.iv_icon, R.drawable.ic_policy_process);
                        viewHolder.setVisible(R.id.iv_icon, true);
                        rpbStatus.setVisibility(View.GONE);
                    }else if(TextUtils.equals(bean.getStatusDiv(), Constants.REPORT_PROCESS_TYPE_EXECUTING)){
                        rpbStatus.setProgress(bean.getFinishWorkValue());
                        rpbStatus.setVisibility(View.VISIBLE);
                        viewHolder.setVisible(R.id.iv_icon, false);
                    }else if(TextUtils.equals(bean.getStatusDiv(), Constants.REPORT_PROCESS_TYPE_SUSPEND)){
                        rpbStatus.setProgress(bean.getFinishWorkValue());
                        rpbStatus.setVisibility(View.VISIBLE);
                        viewHolder.setVisible(R.id.iv_icon, false);
                    }else if(TextUtils.equals(bean.getStatusDiv(), Constants.REPORT_PROCESS_TYPE_FAIL)){
                        viewHolder.setImageResource(R.id.iv_icon, R.drawable.ic_implement_fail);
                        viewHolder.setVisible(R.id.iv_icon, true);
                        rpbStatus.setVisibility(View.GONE);
                        // For a failed process this fixed colour replaces the state-list colour
                        // set just above.
                        tvProcessStatusName.setTextColor(Color.parseColor("#F9BD08"));
                    }else if(TextUtils.equals(bean.getStatusDiv(), Constants.REPORT_PROCESS_TYPE_COMPLETE)){
                        viewHolder.setImageResource(R.id.iv_icon, R.drawable.ic_implement_success);
                        viewHolder.setVisible(R.id.iv_icon, true);
                        rpbStatus.setVisibility(View.GONE);
                    }else if(TextUtils.equals(bean.getStatusDiv(), Constants.REPORT_PROCESS_TYPE_OVERDUE)){
                        viewHolder.setImageResource(R.id.iv_icon, R.drawable.ic_policy_process);
                        viewHolder.setVisible(R.id.iv_icon, true);
                        rpbStatus.setVisibility(View.GONE);
                    }else {
                        viewHolder.setImageResource(R.id.iv_icon, R.drawable.ic_policy_process);
                        viewHolder.setVisible(R.id.iv_icon, true);
                        rpbStatus.setVisibility(View.GONE);
                    }
                }else {
                    tvProcessStatusName.setTextColor(ContextCompat.getColorStateList
                            (getContext(), R.color.colorOverdue));
                    viewHolder.setTextColor(R.id.tv_process_name, ContextCompat.getColor(getContext(), R.color.colorOverdue));
                    tvProcessStatusName.setText(R.string.not_enable);
                    ImageView ivIcon = viewHolder.getView(R.id.iv_icon);
                    ivIcon.setImageResource(R.drawable.ic_policy_process);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOverdue));
                    itvStatus.setVisibility(View.GONE);
                    rpbStatus.setVisibility(View.GONE);
                }
                // The selection look is set again on each bind, so a recycled holder does not keep
                // another row's highlight. Unselected failed rows keep their colorFail background.
                if (mSelectedPos == position) {
                    viewHolder.setVisible(R.id.policy_play, true);
                    viewHolder.setBackgroundColor(R.id.policy_list, ContextCompat.getColor(getContext(), R.color.windowBackground));
                } else {
                    viewHolder.setVisible(R.id.policy_play, false);
                    if(TextUtils.equals(bean.getStatusDiv(), Constants.REPORT_PROCESS_TYPE_FAIL)) {
                        viewHolder.setBackgroundRes(R.id.policy_list, R.color.colorFail);
                    }else {
                        viewHolder.setBackgroundRes(R.id.policy_list, R.drawable.itm_default_selector);
                    }
                }
                // Moves the single selection. Example: mSelectedPos is -1 and the user taps row 2.
                // No holder is found at -1, so the else branch runs. Row 2 then shows policy_play
                // on windowBackground, and mSelectedPos becomes 2. A second tap on row 2 finds its
                // own holder with play visible, so the last branch hides play and restores the
                // default or fail background.
                viewHolder.setOnClickListener(R.id.policy_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewHolder selectVH = (ViewHolder) rvVideo.findViewHolderForLayoutPosition(mSelectedPos);
                        if (selectVH != null) {
                            if (mSelectedPos != position) {
                                selectVH.setVisible(R.id.policy_play, false);
                                if(TextUtils.equals(processAdapter.getItem(mSelectedPos).getStatusDiv(), Constants.REPORT_PROCESS_TYPE_FAIL)) {
                                    selectVH.setBackgroundRes(R.id.policy_list, R.color.colorFail);
                                }else {
                                    selectVH.setBackgroundRes(R.id.policy_list, R.drawable.itm_default_selector);
                                }
                            }
                        }else {
                            // The previous row is off screen and has no holder. Its rebind runs in
                            // a later layout pass, after mSelectedPos has been set to the new
                            // position below, so convert draws it unselected.
                            notifyItemChanged(mSelectedPos);
                        }
                        if (mSelectedPos != position) {
                            viewHolder.setVisible(R.id.policy_play, true);
                            viewHolder.setBackgroundColor(R.id.policy_list, ContextCompat.getColor(getContext(), R.color.windowBackground));
                        } else if(View.GONE == viewHolder.getView(R.id.policy_play).getVisibility()) {
                            viewHolder.setVisible(R.id.policy_play, true);
                            viewHolder.setBackgroundColor(R.id.policy_list, ContextCompat.getColor(getContext(), R.color.windowBackground));
                        }else {
                            selectVH.setVisible(R.id.policy_play, false);
                            if(TextUtils.equals(processAdapter.getItem(mSelectedPos).getStatusDiv(), Constants.REPORT_PROCESS_TYPE_FAIL)) {
                                selectVH.setBackgroundRes(R.id.policy_list, R.color.colorFail);
                            }else {
                                selectVH.setBackgroundRes(R.id.policy_list, R.drawable.itm_default_selector);
                            }
                        }
                        mSelectedPos = position;
                    }
                });
                viewHolder.setOnClickListener(R.id.itv_details, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The process id is sent as a string extra to the detail screen.
                        moveToPolicyProcessDetailView(String.valueOf(bean.getProcessId()));
                    }
                });
                viewHolder.setOnClickListener(R.id.itv_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without the "enable" permission no command is sent. The tap only leaves
                        // the toggle visible.
                        if (!PermissionsContext.getInstance().checkPermission("enable")){
                            itvStatus.setVisibility(View.VISIBLE);
                            return;
                        }
                        int command = -1;
                        switch (bean.getStatusDiv()){
                            case Constants.REPORT_PROCESS_TYPE_TODO:
                                command = 0;
                                break;
                            case Constants.REPORT_PROCESS_TYPE_EXECUTING:
                                command = 1;
                                break;
                            case Constants.REPORT_PROCESS_TYPE_SUSPEND:
                                command = 2;
                                break;
                            case Constants.REPORT_PROCESS_TYPE_FAIL:
                                command = 3;
                                break;
                            case Constants.REPORT_PROCESS_TYPE_COMPLETE:
                                command = 4;
                                break;
                            case Constants.REPORT_PROCESS_TYPE_OVERDUE:
                                command = 5;
                                break;
                            default:
                                break;
                        }
                        switch (command){
                            case 0:
                                policyProcessViewModel.setProcessCommand(String.valueOf(bean.getProcessId()), bean.getProcessName(), "continue");
                                break;
                            case 1:
                                policyProcessViewModel.setProcessCommand(String.valueOf(bean.getProcessId()), bean.getProcessName(), "pause");
                                break;
                            case 2:
                                policyProcessViewModel.setProcessCommand(String.valueOf(bean.getProcessId()), bean.getProcessName(), "continue");
                                break;
                            case 3:
                                policyProcessViewModel.setProcessCommand(String.valueOf(bean.getProcessId()), bean.getProcessName(), "recover");
                                break;
                            default:
                                break;
                        }
                    }
                });
                // The "more" button appears only when the process has at least one task. A null
                // list counts as empty.
                if(bean.getTaskList() == null || bean.getTaskList().size() <= 0){
                    viewHolder.setVisible(R.id.btn_more, false);
                }else {
                    viewHolder.setVisible(R.id.btn_more, true);
                }
                viewHolder.setOnClickListener(R.id.btn_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moveToPolicyProcessTaskView(String.valueOf(bean.getProcessId()), bean.getProcessName());
                    }
                });
                // The nested list gets a new layout manager and adapter on every bind. The adapter
                // wraps bean.getTaskList() directly, so the broadcast's in-place task edits show
                // up the next time the outer row is bound.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                rlvRecord.setLayoutManager(layoutManager);
                rlvRecord.setHasFixedSize(true);
                rlvRecord.setNestedScrollingEnabled(false);
                rlvRecord.setItemAnimator(new DefaultItemAnimator());
                rlvRecord.setFocusable(false);
                rlvRecord.setAdapter(recordAdapter = new CommonAdapter<TaskListBean>(getContext(), R.layout.item_policy_process_record, bean.getTaskList()) {
                    @Override
                    protected void convert(final ViewHolder viewHolder, final TaskListBean taskListBean, final int position) {
                        // Rows alternate backgrounds by position. Positions 0 and 2 use the
                        // default selector, and 1 and 3 use the gray one.
                        if(position%2 == 0){
                            viewHolder.setBackgroundRes(R.id.ll_bg, R.drawable.itm_default_selector);
                        }else {
                            viewHolder.setBackgroundRes(R.id.ll_bg, R.drawable.itm_gray_selector);
                        }
                        viewHolder.setText(R.id.tv_time, taskListBean.getTaskTime());
                        viewHolder.setText(R.id.tv_state, taskListBean.getTaskStateView());
                        TextView tvState = viewHolder.getView(R.id.tv_state);
                        // The state label's background is tinted from the task state, using the
                        // same colour lookup as the process status text.
                        ViewCompat.setBackgroundTintList(tvState, ContextCompat.getColorStateList
                                (getContext(), StateColorUtils.getProcessColor(taskListBean.getTaskState())));
                    }
                });
                recordAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The task id is read from the bound process's own list at the clicked
                        // position. It does not come from recordAdapter, which may belong to
                        // another row.
                        moveToPolicyProcessTaskDetailView(String.valueOf(bean.getTaskList().get(position).getTaskId()));
                    }
                });
            }
        });

        //监听 NestedScrollView上拉加载
        nsvRoot.setOnScrollChangeListener(new PageNestedScrollListener() {
            @Override
            public void addData() {
                // Asks for the next page. New rows are appended through addProcessPolicyListData.
                policyProcessViewModel.addProcessPolicyListData();
            }
        });
    }

    private void initData(){

        // The first page load for this view. Retry from nullDataView uses the same call.
        policyProcessViewModel.loadProcessPolicyListData();

    }



    /**
     * Handles flow-state messages. A process whose id, as a string, equals the message's flow id
     * gets the parsed progress. Its status code and display text are mapped through the two MQTT
     * lookup maps, and any task whose id equals the FTaskId gets the same mapping. For example,
     * progress "45" sets finishWorkValue to 45. A non-numeric progress throws inside the try, is
     * swallowed, and leaves that row and all later rows unchanged.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MqttBean bean = intent.getParcelableExtra("message");
            Log.e(TAG, bean.toString());
            try {
                for( int i= 0; i < processAdapter.getItemCount(); i++){
                    ProcesslistBean process = processAdapter.getItem(i);
                    if(TextUtils.equals(bean.getFlowId(), String.valueOf(process.getProcessId()))){
                        process.setFinishWorkValue(Integer.parseInt(bean.getProgress()));
                        process.setStatusDiv(Constants.MQTT_REPORT_PROCESS_TYPE.get(bean.getCode()));
                        process.setStatusDivView(Constants.MQTT_REPORT_PROCESS_TYPE_VIEW.get((bean.getCode())));
                        List<TaskListBean> taskList = process.getTaskList();
                        // A null task list is skipped. Only the process fields change in that
                        // case.
                        if(taskList != null){
                            for(int j = 0; j< taskList.size(); j++){
                                TaskListBean taskListBean = process.getTaskList().get(j);
                                if(TextUtils.equals(bean.getFTaskId(), String.valueOf(taskListBean.getTaskId()))){
                                    taskListBean.setTaskState(Constants.MQTT_REPORT_PROCESS_TYPE.get(bean.getCode()));
                                    taskListBean.setTaskStateView(Constants.MQTT_REPORT_PROCESS_TYPE_VIEW.get(bean.getCode()));
                                    // The same bean object is stored back at index j. The fields
                                    // changed above have already altered the list's element.
                                    taskList.set(j, taskListBean);
                                }
                            }
                            process.setTaskList(taskList);
                        }
                        // Writes the updated bean back at index i through the adapter. Every row
                        // with a matching id is updated, not only the first.
                        processAdapter.set(i, process);
                    }
                }
            }catch (Exception e){
            }
        }
    };

    private void initReceive() {
        // Registered with Constants.PERMISSION_BROADCAST, so Android delivers only broadcasts from
        // senders that hold that permission. Each onCreateView registers once, matching the single
        // unregister in onDestroyView.
        getActivity().registerReceiver(mReceiver, new IntentFilter(Constants.ACTION_FLOW_STATE), Constants.PERMISSION_BROADCAST, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here ends the in-place updates whenever the view is torn down, while the
        // fragment itself may live on.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public ViewGroup getRootView() {
        // Returns the same llRoot that nullDataView draws into.
        return llRoot;
    }


    @Override
    public void moveToPolicyProcessDetailView(String processId) {
        Intent intent = new Intent(getContext(), PolicyProcessDetailActivity.class);
        // Detail, task list and task detail screens each receive their ids as string extras under
        // fixed keys.
        intent.putExtra("processId", processId);
        startActivity(intent);
    }

    @Override
    public void moveToPolicyProcessTaskView(String processId, String processName) {
        Intent intent = new Intent(getContext(), PolicyProcessTaskActivity.class);
        intent.putExtra("processId", processId);
        // The task list screen also gets the process name along with the id.
        intent.putExtra("processName", processName);
        startActivity(intent);
    }

    @Override
    public void moveToPolicyProcessTaskDetailView(String taskId) {
        Intent intent = new Intent(getContext(), PolicyProcessTaskDetailActivity.class);
        intent.putExtra("taskId", taskId);
        startActivity(intent);
    }

    @Override
    public void setProcessPolicyListData(List<ProcesslistBean> processlist) {
        nullDataView.dismissErrorView();
        // A full reload replaces every position, so the selection is cleared to -1 before the new
        // rows arrive. The empty view is hidden first and shown again only when the new list has
        // no rows.
        mSelectedPos = -1;
        processAdapter.clear();
        processAdapter.addAll(processlist);
        if(processAdapter.getItemCount() <= 0){
            nullDataView.showErrorView();
        }
    }

    @Override
    public void addProcessPolicyListData(List<ProcesslistBean> processlist) {
        // Appending leaves the existing positions unchanged, so mSelectedPos stays valid and the
        // empty view is not touched.
        processAdapter.addAll(processlist);
    }

    @Override
    public void hideRefreshing() {
        // Turns the spinner off only when it is running, so calling this after a non-refresh load
        // does nothing.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

}

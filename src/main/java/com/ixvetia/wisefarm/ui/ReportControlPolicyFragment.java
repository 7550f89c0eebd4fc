/*
 * Shows control-policy reports: the user picks a strategy from a popup list and a begin/end
 * date-time range, and the matching report rows appear in a RecyclerView with pull-to-refresh and
 * paging on scroll. onCreateView binds the views, creates the view model with this fragment as its
 * view, then runs init, which wires the popup, pickers, refresh and list before asking for the
 * strategy list. Results come back through setStrategyListData, which selects the first strategy
 * and triggers a report reload, and through setPolicyReportListData and addPolicyReportListData,
 * which replace or append rows. The current selection and range live in fields and are exposed as
 * strings through the view getters.
 */
package com.ixvetia.wisefarm.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvetia.viewlibrary.adapter.listview.BaseListAdapter;
import com.ixvetia.viewlibrary.adapter.listview.BaseListViewHolder;
import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.util.NullDataView;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.StartegyListBean;
import com.ixvetia.wisefarm.bean.response.SelectStratrgyListResponse;
import com.ixvetia.wisefarm.listener.PageNestedScrollListener;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IReportControlPolicyView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.DateTimePickerDialogUtils;
import com.ixvetia.wisefarm.utils.StateColorUtils;
import com.ixvetia.wisefarm.vm.ReportControlPolicyViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment listing control policy reports.
 * Use the {@link ReportControlPolicyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReportControlPolicyFragment extends BaseFragment implements IReportControlPolicyView {

    @BindView(R.id.btn_policy_name)
    Button btnPolicyName;
    @BindView(R.id.pop_window_view)
    View popWindowView;
    @BindView(R.id.btn_begin_date)
    Button btnBeginDate;
    @BindView(R.id.btn_begin_time)
    Button btnBeginTime;
    @BindView(R.id.btn_end_date)
    Button btnEndDate;
    @BindView(R.id.btn_end_time)
    Button btnEndTime;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.nsv_root)
    NestedScrollView nsvRoot;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields must not be touched
     * after unbinding.
     */
    private Unbinder unbinder;

    /**
     * Both calendars are handed to DateTimePickerDialogUtils along with the button that displays
     * them, and getBeginDateTime and getEndDateTime read them at call time.
     */
    private Calendar beginDateTime;
    private Calendar endDateTime;

    /**
     * Null until a strategy is chosen, and set to "-1" by pull-to-refresh until a non-empty
     * strategy list selects its first item.
     */
    private String selectStrategyType;

    /**
     * Same lifecycle as selectStrategyType: null at first, "-1" after a refresh, otherwise the id
     * of the chosen strategy as a string.
     */
    private String selectStrategyId;

    /**
     * Empty-state view attached to llRoot, shown when a full report load returns no rows.
     */
    private NullDataView nullDataView;

    /**
     * Report rows; created in initRecyclerView, so setPolicyReportListData and
     * addPolicyReportListData depend on init having run.
     */
    private CommonAdapter<StartegyListBean> policyReportAdapter;

    /**
     * Backs the strategy popup; refilled by setStrategyListData and read by position in the popup
     * click handler.
     */
    private BaseListAdapter<SelectStratrgyListResponse.StrategyListBean> policyAdapter;

    /**
     * Created in onCreateView before init, because initData and every listener call into it.
     */
    private ReportControlPolicyViewModel reportControlPolicyViewModel;

    public ReportControlPolicyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     */
    public static ReportControlPolicyFragment newInstance() {
        // The Bundle is empty, so getArguments is non-null but carries nothing for onCreate to
        // read.
        ReportControlPolicyFragment fragment = new ReportControlPolicyFragment();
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
        View view = inflater.inflate(R.layout.fragment_report_control_policy, container, false);
        // Binding must come before init, because every init step uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        reportControlPolicyViewModel = new ReportControlPolicyViewModel(this);
        // init must follow the view-model creation on the previous line, since its last step calls
        // loadStrategyListData.
        init();
        return view;
    }

    private void init() {
        // Must exist before any report data arrives, because setPolicyReportListData calls it
        // unconditionally.
        nullDataView = new NullDataView(getContext(), llRoot);
        initPolicyPopupWindow();
        initDatePicker();
        initSwipeRefresh();
        initRecyclerView();
        // initData runs last, after both adapters exist, so that the strategy and report callbacks
        // have adapters to fill.
        initData();
    }

    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorAccent);
        // A pull resets both selection fields to "-1" and reloads the strategy list; a non-empty
        // result then overwrites them with the first strategy, and an empty one leaves "-1".
        // hideRefreshing stops the spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                selectStrategyId = "-1";
                selectStrategyType = "-1";
                reportControlPolicyViewModel.loadStrategyListData();
            }
        });
    }

    private void initData() {
       reportControlPolicyViewModel.loadStrategyListData();
    }

    private void initPolicyPopupWindow() {
        // Each popup row uses item_popupwind_area_list and shows only the strategy name in
        // android.R.id.text1.
        policyAdapter = new BaseListAdapter<SelectStratrgyListResponse.StrategyListBean>
                (getContext(), new ArrayList<>(), R.layout.item_popupwind_area_list) {
            @Override
            public void convert(BaseListViewHolder baseListViewHolder,
                                SelectStratrgyListResponse.StrategyListBean strategyListBean) {
                baseListViewHolder.setText(android.R.id.text1, strategyListBean.getStrategyName());
            }
        };

        // Declared final so the click listeners below can show and dismiss the same popup
        // instance.
        final ListPopupWindow mListPop = new ListPopupWindow(getContext());// 初始化一个ListPopupWindow
        mListPop.setAdapter(policyAdapter);// 设置adapter
        mListPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 系统常量，设置宽度为WRAP_CONTENT
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 系统常量，设置高度为WRAP_CONTENT
        // Positioned relative to popWindowView rather than the policy button itself.
        mListPop.setAnchorView(popWindowView);// 用于设置弹出菜单的位置
        mListPop.setModal(true);// 设置是否是模式

        // A pick copies the strategy name, id and type into the button and fields, then calls
        // loadStrategyControlReportListData, not the reLoad variant used elsewhere, before closing
        // the popup.
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                btnPolicyName.setText(policyAdapter.getItem(position).getStrategyName());
                selectStrategyId = String.valueOf(policyAdapter.getItem(position).getStrategyId());
                selectStrategyType
                        = String.valueOf(policyAdapter.getItem(position).getStrategyType());
                reportControlPolicyViewModel.loadStrategyControlReportListData();
                mListPop.dismiss();
            }
        });
        // Opens the popup over whatever policyAdapter holds; before the strategy list arrives it
        // has no rows.
        btnPolicyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListPop.show();
            }
        });
    }

    private void initDatePicker() {
        // The default range is the last 24 hours, so begin is yesterday at the current time and
        // end is now.
        beginDateTime = Calendar.getInstance();
        // Adding -1 to DAY_OF_MONTH rolls the month and year back as needed, so the first of a
        // month becomes the last day of the previous month.
        beginDateTime.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.MONTH is zero-based, so March (2) is shown as 3; year, month and day are joined
        // with "-" and not padded.
        btnBeginDate.setText(beginDateTime.get(Calendar.YEAR) + "-" +
                (beginDateTime.get(Calendar.MONTH) + 1) + "-"
                + beginDateTime.get(Calendar.DAY_OF_MONTH));
        // Hour and minute are each formatted with the format_time string resource and joined with
        // ":".
        btnBeginTime.setText(String.format(getString(R.string.format_time),
                beginDateTime.get(Calendar.HOUR_OF_DAY))
                + ":"
                + String.format(getString(R.string.format_time),
                beginDateTime.get(Calendar.MINUTE)));

        // Taken a moment after beginDateTime, so the two can differ by more than a day by a few
        // milliseconds.
        endDateTime = Calendar.getInstance();
        btnEndDate.setText(endDateTime.get(Calendar.YEAR) + "-" +
                (endDateTime.get(Calendar.MONTH) + 1) + "-"
                + endDateTime.get(Calendar.DAY_OF_MONTH));
        btnEndTime.setText(String.format(getString(R.string.format_time),
                endDateTime.get(Calendar.HOUR_OF_DAY))
                + ":"
                + String.format(getString(R.string.format_time),
                endDateTime.get(Calendar.MINUTE)));
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // Nested scrolling is off so that nsvRoot scrolls the whole page, which lets its scroll
        // listener drive paging; auto-measure lets the list size itself to its rows inside the
        // scroll view.
        rvContent.setHasFixedSize(true);
        rvContent.setNestedScrollingEnabled(false);
        //SET ANIMATOR , DECORATION
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL,
                R.drawable.divider_small));
        //SET DATA
        rvContent.setLayoutManager(layoutManager);
        rvContent.setFocusable(false);
        // The adapter is assigned to the field inline, so policyReportAdapter is ready once this
        // statement runs.
        rvContent.setAdapter(policyReportAdapter
                = new CommonAdapter<StartegyListBean>(getContext(),
                R.layout.item_report_control_list, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder viewHolder,
                                   StartegyListBean item,
                                   int position) {
                viewHolder.setText(R.id.tv_name, item.getStrategyName());
                viewHolder.setText(R.id.tv_operator_user_name,
                        String.format(getString(R.string.operator), item.getUserName()));
                viewHolder.setText(R.id.tv_operate_time, item.getOperateTime());
                // The icon is chosen by the strategy div: the controller constant gives the
                // trigger icon and the process constant gives the process icon; only these two
                // values set an icon here.
                if (TextUtils.equals(Constants.REPORT_CONTROL_POLICY_CONTROLLER, item.getStrategyDiv())) {
                    viewHolder.setImageResource(R.id.icon, R.drawable.ic_policy_trigger);
                } else if (TextUtils.equals(Constants.REPORT_CONTROL_POLICY_PROCESS, item.getStrategyDiv())) {
                    viewHolder.setImageResource(R.id.icon, R.drawable.ic_policy_process);
                }

                // Background tint and text colour come from the same StateColorUtils resource,
                // keyed by the operate div code, while the label uses the separate display text.
                TextView tvOperateDiv = viewHolder.getView(R.id.tv_operate_div);
                tvOperateDiv.setText(item.getOperateDivView());
                ViewCompat.setBackgroundTintList(tvOperateDiv,
                        ContextCompat.getColorStateList(ReportControlPolicyFragment.this.getContext(),
                                StateColorUtils.getControlColor(item.getOperateDiv())));
                tvOperateDiv.setTextColor(ContextCompat.getColorStateList(ReportControlPolicyFragment.this.getContext(),
                        StateColorUtils.getControlColor(item.getOperateDiv())));

                // Same pattern as the operate div badge, keyed by the operate result code.
                TextView tvOperateState = viewHolder.getView(R.id.tv_operate_state);
                tvOperateState.setText(item.getOperateReslutView());
                ViewCompat.setBackgroundTintList(tvOperateState,
                        ContextCompat.getColorStateList(ReportControlPolicyFragment.this.getContext(),
                                StateColorUtils.getControlColor(item.getOperateReslut())));
                tvOperateState.setTextColor(ContextCompat.getColorStateList(ReportControlPolicyFragment.this.getContext(),
                        StateColorUtils.getControlColor(item.getOperateReslut())));
            }
        });

        // When PageNestedScrollListener decides to page, addData asks the view model to append the
        // next page of reports.
        nsvRoot.setOnScrollChangeListener(new PageNestedScrollListener() {
            @Override
            public void addData() {
                reportControlPolicyViewModel.addStrategyControlReportListData();
            }
        });
    }


    @Override
    public ViewGroup getRootView() {
        // The same container the empty-state view is attached to.
        return llRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The four buttons share one handler, and each opens a picker for the matching calendar and
     * button. The callbacks ignore the values they receive and only trigger a reload, so the range
     * that is sent comes from the calendar given to the utility.
     */
    @OnClick({R.id.btn_begin_date, R.id.btn_begin_time, R.id.btn_end_date, R.id.btn_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_begin_date:
                DateTimePickerDialogUtils.showDatePickerDialog(getContext(), beginDateTime,
                        btnBeginDate, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker,
                                                  int year, int
                                                          monthOfYear, int dayOfMonth) {
                                reportControlPolicyViewModel.reLoadStrategyControlReportListData();
                            }
                        });
                break;
            case R.id.btn_begin_time:
                DateTimePickerDialogUtils.showTimePickerDialog(getContext(),
                        beginDateTime, btnBeginTime, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                reportControlPolicyViewModel.reLoadStrategyControlReportListData();
                            }
                        });
                break;
            case R.id.btn_end_date:
                DateTimePickerDialogUtils.showDatePickerDialog(getContext(),
                        endDateTime, btnEndDate, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker,
                                                  int year, int
                                                          monthOfYear, int dayOfMonth) {
                                reportControlPolicyViewModel.reLoadStrategyControlReportListData();
                            }
                        });
                break;
            case R.id.btn_end_time:
                DateTimePickerDialogUtils.showTimePickerDialog(getContext(),
                        endDateTime, btnEndTime, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                reportControlPolicyViewModel.reLoadStrategyControlReportListData();
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void setStrategyListData(
            List<SelectStratrgyListResponse.StrategyListBean> listData) {
        // The popup contents are replaced. An empty list leaves the count at 0, so the selection
        // is unchanged and no report reload happens.
        policyAdapter.clear();
        policyAdapter.addAll(listData);

        // For example, with three strategies returned, the first becomes the selection, its name
        // goes on the button, and reLoadStrategyControlReportListData runs for it.
        if (policyAdapter.getCount() > 0) {
            btnPolicyName.setText(policyAdapter.getItem(0).getStrategyName());
            selectStrategyId = String.valueOf(policyAdapter.getItem(0).getStrategyId());
            selectStrategyType
                    = String.valueOf(policyAdapter.getItem(0).getStrategyType());

            reportControlPolicyViewModel.reLoadStrategyControlReportListData();
        }
    }

    @Override
    public void setPolicyReportListData(List<StartegyListBean> listData) {
        // The empty view is hidden first, so a previous empty state does not linger over new rows;
        // it is shown again only if the replaced list ends up with zero items.
        nullDataView.dismissErrorView();
        policyReportAdapter.clear();
        policyReportAdapter.addAll(listData);
        if (policyReportAdapter.getItemCount() <= 0) {
            nullDataView.showErrorView();
        }
    }

    @Override
    public void addPolicyReportListData(List<StartegyListBean> listData) {
        // Appends a page without touching the empty-state view, so an empty page simply adds
        // nothing.
        policyReportAdapter.addAll(listData);
    }

    @Override
    public String getSelectStrategyType() {
        return selectStrategyType;
    }

    @Override
    public String getSelectStrategyId() {
        return selectStrategyId;
    }

    @Override
    public String getEndDateTime() {
        // Epoch milliseconds of the end calendar, sent as a decimal string.
        return String.valueOf(endDateTime.getTimeInMillis());
    }

    @Override
    public String getBeginDateTime() {
        // Epoch milliseconds of the begin calendar in the same string form.
        return String.valueOf(beginDateTime.getTimeInMillis());
    }

    @Override
    public void hideRefreshing() {
        // Only clears the spinner when one is showing, so calls after a popup or picker load, with
        // no pull in progress, do nothing.
        if(swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}

/*
 * Lists alarm reports within a begin-to-end date-time window, with pull-to-refresh, loading more
 * on scroll, and a detail dialog per item. The window is held in two Calendar fields that start at
 * one day ago and now. The view model reads the window through getBeginDateTime and getEndDateTime
 * as epoch-millisecond strings. The initial load, a refresh and any picker change all call
 * loadReportAlarmListData. setAlarmReportListData replaces the list and manages the empty-state
 * view, while addAlarmReportListData appends the extra rows fetched when the scroll listener asks
 * for more. Tapping an item opens a dialog and marks the item read on both the server side call
 * and the local row.
 */
package com.ixvetia.wisefarm.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.util.NullDataView;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.AlarmListBean;
import com.ixvetia.wisefarm.listener.PageNestedScrollListener;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IReportAlarmView;
import com.ixvetia.wisefarm.utils.DateTimePickerDialogUtils;
import com.ixvetia.wisefarm.vm.ReportAlarmViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;
import com.ixvetia.wisefarm.widget.WarnMessageDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportAlarmFragment extends BaseFragment implements IReportAlarmView {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.nsv_root)
    NestedScrollView nsvRoot;

    @BindView(R.id.btn_begin_date)
    Button btnBeginDate;

    @BindView(R.id.btn_begin_time)
    Button btnBeginTime;

    @BindView(R.id.btn_end_date)
    Button btnEndDate;

    @BindView(R.id.btn_end_time)
    Button btnEndTime;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private Unbinder unbinder;

    private Calendar beginDateTime;

    private Calendar endDateTime;

    private ReportAlarmViewModel reportAlarmViewModel;

    private CommonAdapter<AlarmListBean> alarmReportAdapter;

    private NullDataView nullDataView;

    public ReportAlarmFragment() {
    }

    /**
     * Attaches an empty arguments bundle; no arguments are read back.
     */
    public static ReportAlarmFragment newInstance() {
        ReportAlarmFragment fragment = new ReportAlarmFragment();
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
        View view = inflater.inflate(R.layout.fragment_report_alarm, container, false);
        // The Unbinder is kept so onDestroyView can release the bindings for this view instance.
        unbinder = ButterKnife.bind(this, view);
        // Created before init, because initData and the listeners set up in init call the view
        // model.
        reportAlarmViewModel = new ReportAlarmViewModel(this);
        init();
        return view;
    }

    private void init() {

        // The empty-state helper is attached to llRoot; setAlarmReportListData shows and dismisses
        // it.
        nullDataView = new NullDataView(getContext(), llRoot);

        // The pickers are initialised before initData, so beginDateTime and endDateTime are set
        // before the first load can read them through the getters.
        initDatePicker();

        initRecyclerView();

        initSwipeRefresh();

        initData();
    }

    private void initSwipeRefresh() {
        // Refreshing reloads the whole list; setAlarmReportListData stops the spinner when the
        // data comes back.
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark, R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reportAlarmViewModel.loadReportAlarmListData();
            }
        });
    }

    private void initData() {
        reportAlarmViewModel.loadReportAlarmListData();
    }

    private void initDatePicker() {

        beginDateTime = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so the begin moment is exactly one
        // day before now.
        beginDateTime.add(Calendar.DATE, -1);
        // Calendar.MONTH is zero-based, hence the +1; a MONTH of 0 shows as 1. Day and month are
        // not zero-padded here, unlike the time label.
        btnBeginDate.setText(beginDateTime.get(Calendar.YEAR)
                + "-" + (beginDateTime.get(Calendar.MONTH) + 1) + "-"
                + beginDateTime.get(Calendar.DAY_OF_MONTH));
        // Hour and minute are each formatted with the format_time resource and joined with a
        // colon.
        btnBeginTime.setText(String.format(getString(R.string.format_time),
                beginDateTime.get(Calendar.HOUR_OF_DAY)) + ":" +
                String.format(getString(R.string.format_time),
                        beginDateTime.get(Calendar.MINUTE)));

        // The end of the window is the moment the view is created.
        endDateTime = Calendar.getInstance();
        btnEndDate.setText(endDateTime.get(Calendar.YEAR)
                + "-" + (endDateTime.get(Calendar.MONTH) + 1) + "-"
                + endDateTime.get(Calendar.DAY_OF_MONTH));
        btnEndTime.setText(String.format(getString(R.string.format_time),
                endDateTime.get(Calendar.HOUR_OF_DAY)) + ":" +
                String.format(getString(R.string.format_time),
                        endDateTime.get(Calendar.MINUTE)));

    }

    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        // Fixed size and disabled nested scrolling let the NestedScrollView do the scrolling,
        // which is what lets nsvRoot's scroll listener detect when to load more.
        rvContent.setHasFixedSize(true);
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL, R.drawable.divider_small));
        rvContent.setFocusable(false);
        // Each row shows name, message and time; the iv_read marker is visible only while the item
        // is unread.
        rvContent.setAdapter(alarmReportAdapter = new CommonAdapter<AlarmListBean>(getContext(),
                R.layout.item_report_alarm_list, new ArrayList<AlarmListBean>()) {
            @Override
            protected void convert(ViewHolder viewHolder, AlarmListBean item, int pos) {
                viewHolder.setText(R.id.tv_title, item.getAlarmName());
                viewHolder.setText(R.id.tv_msg, item.getAlarmMsg());
                viewHolder.setText(R.id.tv_update_time, item.getAlarmTime());
                viewHolder.setVisible(R.id.iv_read, !item.isRead());
            }
        });

        // On tap, the dialog opens, the view model is told the alarmId as a string, and the marker
        // is hidden on the tapped view at once. The bean is then set to read and stored back with
        // set, so a recycled or rebound row keeps the marker hidden.
        alarmReportAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
                showWarnMessageDialog(alarmReportAdapter.getItem(pos));
                reportAlarmViewModel.setReportAlarmMessageRead(
                        String.valueOf(alarmReportAdapter.getItem(pos).getAlarmId()));
                view.findViewById(R.id.iv_read).setVisibility(View.GONE);

                AlarmListBean bean = alarmReportAdapter.getItem(pos);
                bean.setRead(true);
                alarmReportAdapter.set(pos, bean);
            }
        });

        // When the listener's addData hook fires, more rows are requested; they arrive through
        // addAlarmReportListData.
        nsvRoot.setOnScrollChangeListener(new PageNestedScrollListener() {
            @Override
            public void addData() {
                reportAlarmViewModel.addReportAlarmListData();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released here because the fragment can outlive its view and get a new view
        // later.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_begin_date, R.id.btn_begin_time,
            R.id.btn_end_date, R.id.btn_end_time})
    public void onClick(View view) {

        // Each button opens the date or time picker for its own Calendar and button. The callbacks
        // ignore the values passed to them and only reload, so the range sent comes from
        // beginDateTime and endDateTime through the getters.
        switch (view.getId()) {
            case R.id.btn_begin_date:
                DateTimePickerDialogUtils.showDatePickerDialog(getContext(),
                        beginDateTime, btnBeginDate, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                //刷新列表
                                reportAlarmViewModel.loadReportAlarmListData();
                            }
                        });
                break;

            case R.id.btn_begin_time:
                DateTimePickerDialogUtils.showTimePickerDialog(getContext(),
                        beginDateTime, btnBeginTime, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                //刷新列表
                                reportAlarmViewModel.loadReportAlarmListData();
                            }
                        });
                break;

            case R.id.btn_end_date:
                DateTimePickerDialogUtils.showDatePickerDialog(getContext(),
                        endDateTime, btnEndDate, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                //刷新列表
                                reportAlarmViewModel.loadReportAlarmListData();
                            }
                        });
                break;

            case R.id.btn_end_time:
                DateTimePickerDialogUtils.showTimePickerDialog(getContext(),
                        endDateTime, btnEndTime, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                //刷新列表
                                reportAlarmViewModel.loadReportAlarmListData();
                            }
                        });

                break;
        }
    }

    @Override
    public void showWarnMessageDialog(AlarmListBean bean) {
        // The dialog shows the alarm name, time and message of the tapped item.
        WarnMessageDialog dialog = WarnMessageDialog.createDialog(getContext());
        dialog.setTitle(bean.getAlarmName());
        dialog.setDateTime(bean.getAlarmTime());
        dialog.setMessage(bean.getAlarmMsg());
        dialog.show();
    }

    @Override
    public String getEndDateTime() {
        // Epoch milliseconds as a decimal string; a Calendar at 1000 ms past the epoch yields
        // "1000".
        return String.valueOf(endDateTime.getTimeInMillis());
    }

    @Override
    public String getBeginDateTime() {
        return String.valueOf(beginDateTime.getTimeInMillis());
    }

    @Override
    public void setAlarmReportListData(List<AlarmListBean> listData) {
        // Stops the spinner when the load came from a pull-to-refresh; other loads leave it
        // untouched.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        // The empty view is dismissed first and shown again only if the replaced list ends up with
        // zero items, so an empty result shows the empty state and any data hides it.
        nullDataView.dismissErrorView();

        alarmReportAdapter.clear();
        alarmReportAdapter.addAll(listData);

        if (alarmReportAdapter.getItemCount() <= 0)
            nullDataView.showErrorView();
    }

    @Override
    public void addAlarmReportListData(List<AlarmListBean> listData) {
        // Appends without clearing and without touching the empty view, so an empty extra page
        // leaves the list as it was.
        alarmReportAdapter.addAll(listData);
    }
}

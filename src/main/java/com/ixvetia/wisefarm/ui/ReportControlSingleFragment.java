/*
 * Shows a filtered, paged list of control-strategy operation records, with a
 * ReportControlSingleViewModel doing the loading and calling back through
 * IReportControlSingleView. Creating the view binds the widgets, builds the view model, sets the
 * default time window, the facility popup, swipe refresh and the list, then asks for the facility
 * list. When the facility list arrives, its first entry becomes the selection and the records
 * reload. Picking another facility or changing any date or time reloads them too, and scrolling
 * the outer NestedScrollView appends further pages. The view model reads the current filter back
 * through getSelectFacilityId, getBeginDateTime and getEndDateTime, so those fields are the state
 * the two sides share.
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
import com.ixvetia.wisefarm.bean.FacilityListBean;
import com.ixvetia.wisefarm.bean.StartegyListBean;
import com.ixvetia.wisefarm.listener.PageNestedScrollListener;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IReportControlSingleView;
import com.ixvetia.wisefarm.utils.DateTimePickerDialogUtils;
import com.ixvetia.wisefarm.utils.GlideHelper;
import com.ixvetia.wisefarm.utils.StateColorUtils;
import com.ixvetia.wisefarm.vm.ReportControlSingleViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportControlSingleFragment extends BaseFragment implements IReportControlSingleView {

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
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.btn_facility_name)
    Button btnFacilityName;
    @BindView(R.id.pop_window_view)
    View popWindowView;
    @BindView(R.id.nsv_root)
    NestedScrollView nsvRoot;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    private Unbinder unbinder;
    /**
     * Start of the report time window. It is created in initDatePicker and handed to the picker
     * helper, and its millisecond value is what the view model reads.
     */
    private Calendar beginDateTime;
    private Calendar endDateTime;
    private BaseListAdapter<FacilityListBean> facilityAdapter;
    /**
     * Id of the chosen facility, kept as text. It is null until the facility list first loads. A
     * pull to refresh sets it to "-1", and it keeps that value if the new list comes back empty.
     */
    private String selectFacilityId;
    private CommonAdapter<StartegyListBean> singleReportAdapter;
    private ReportControlSingleViewModel reportControlSingleViewModel;
    /**
     * Empty-state placeholder attached to llRoot, shown when a full reload yields no records.
     */
    private NullDataView nullDataView;


    public ReportControlSingleFragment() {
        // Required empty public constructor
    }

    public static ReportControlSingleFragment newInstance() {
        ReportControlSingleFragment fragment = new ReportControlSingleFragment();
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
        View view = inflater.inflate(R.layout.fragment_report_control_single, container, false);
        // Views must be bound before init, which touches every bound widget. The Unbinder is kept
        // so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        // The view model gets this fragment as its view and calls back into it. It must exist
        // before init, whose last step uses it to start loading.
        reportControlSingleViewModel = new ReportControlSingleViewModel(this);
        init();
        return view;
    }

    private void init() {
        nullDataView = new NullDataView(getContext(), llRoot);
        initDatePicker();

        initFacilityPopupWindow();

        initSwipeRefresh();

        initRecyclerView();

        // Loading runs last so that the adapters filled by setFacilityListData and
        // setSingleReportListData already exist when results come back.
        initData();

    }

    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The selection is reset before the facility list reloads, so until the new list
                // arrives the view model sees "-1" rather than the old facility.
                // setFacilityListData then replaces it with the first entry.
                selectFacilityId = "-1";
                reportControlSingleViewModel.loadFacilityListData();
            }
        });
    }

    private void initData() {
        reportControlSingleViewModel.loadFacilityListData();
    }

    private void initDatePicker() {
        beginDateTime = Calendar.getInstance();
        // The default window covers the last day: begin is the current moment moved back one day,
        // and end is the current moment.
        beginDateTime.add(Calendar.DATE, -1);
        // Calendar.MONTH counts from zero, hence the +1, so month index 4 shows as 5. The date
        // parts are not padded, while hours and minutes go through the format_time string.
        btnBeginDate.setText(beginDateTime.get(Calendar.YEAR) + "-" + (beginDateTime.get(Calendar.MONTH) + 1) + "-" + beginDateTime.get(Calendar.DAY_OF_MONTH));
        btnBeginTime.setText(String.format(getString(R.string.format_time), beginDateTime.get(Calendar.HOUR_OF_DAY)) + ":" +
                String.format(getString(R.string.format_time), beginDateTime.get(Calendar.MINUTE)));

        endDateTime = Calendar.getInstance();
        btnEndDate.setText(endDateTime.get(Calendar.YEAR) + "-" + (endDateTime.get(Calendar.MONTH) + 1) + "-" + endDateTime.get(Calendar.DAY_OF_MONTH));
        btnEndTime.setText(String.format(getString(R.string.format_time), endDateTime.get(Calendar.HOUR_OF_DAY)) + ":" +
                String.format(getString(R.string.format_time), endDateTime.get(Calendar.MINUTE)));
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvContent.setHasFixedSize(true);
        // The list sits inside nsvRoot, which does the scrolling. Nested scrolling is turned off
        // so the RecyclerView does not scroll on its own and the paging listener on nsvRoot sees
        // the movement.
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, R.drawable.divider_small));
        rvContent.setLayoutManager(layoutManager);
        rvContent.setFocusable(false);


        // Starts with an empty list. setSingleReportListData replaces its contents, and
        // addSingleReportListData appends to them.
        rvContent.setAdapter(singleReportAdapter = new CommonAdapter<StartegyListBean>(getContext(), R.layout.item_report_control_list, new ArrayList<StartegyListBean>()) {

            @Override
            protected void convert(ViewHolder viewHolder, StartegyListBean bean, int position) {
                GlideHelper.loadSensorTypeImage(getContext(), bean.getsUrl(), viewHolder.getView(R.id.icon));
                viewHolder.setText(R.id.tv_name, bean.getStrategyName());
                viewHolder.setText(R.id.tv_operator_user_name, String.format(getString(R.string.operator), bean.getUserName()));
                viewHolder.setText(R.id.tv_operate_time, bean.getOperateTime());

                TextView tvOperateDiv = viewHolder.getView(R.id.tv_operate_div);
                tvOperateDiv.setText(bean.getOperateDivView());

                // The operation-type chip and the result chip each take their background tint and
                // text colour from the state list that StateColorUtils.getControlColor picks for
                // the raw code. Their text comes from the matching ...View getter.
                ViewCompat.setBackgroundTintList(tvOperateDiv, ContextCompat.getColorStateList(getContext(), StateColorUtils.getControlColor(bean.getOperateDiv())));
                tvOperateDiv.setTextColor(ContextCompat.getColorStateList(getContext(), StateColorUtils.getControlColor(bean.getOperateDiv())));
                TextView tvOperateState = viewHolder.getView(R.id.tv_operate_state);
                tvOperateState.setText(bean.getOperateReslutView());
                ViewCompat.setBackgroundTintList(tvOperateState, ContextCompat.getColorStateList(getContext(), StateColorUtils.getControlColor(bean.getOperateReslut())));
                tvOperateState.setTextColor(ContextCompat.getColorStateList(getContext(), StateColorUtils.getControlColor(bean.getOperateReslut())));

            }

        });


        // Paging is driven by the outer scroll view rather than the RecyclerView. addData asks the
        // view model for more rows, and those reach addSingleReportListData, which appends them
        // without clearing.
        nsvRoot.setOnScrollChangeListener(new PageNestedScrollListener() {
            @Override
            public void addData() {
                reportControlSingleViewModel.addSingleControlReportListData();

            }

        });
    }


    private void initFacilityPopupWindow() {
        facilityAdapter = new BaseListAdapter<FacilityListBean>(getContext(), new ArrayList<FacilityListBean>(), R.layout.item_popupwind_area_list) {
            @Override
            public void convert(BaseListViewHolder baseListViewHolder, FacilityListBean bean) {
                baseListViewHolder.setText(android.R.id.text1, bean.getSenserTypeName());
            }
        };

        // Declared final so the item and button listeners can reach it. It lists the same adapter
        // that setFacilityListData refills.
        final ListPopupWindow mListPop = new ListPopupWindow(getContext());

        mListPop.setAdapter(facilityAdapter);

        mListPop.setWidth(ListPopupWindow.WRAP_CONTENT);
        mListPop.setHeight(ListPopupWindow.WRAP_CONTENT);
        mListPop.setAnchorView(popWindowView);
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label and selected id are updated before the load starts, so the view model
                // reads the newly chosen facility.
                btnFacilityName.setText(facilityAdapter.getItem(position).getSenserTypeName());
                selectFacilityId = String.valueOf(facilityAdapter.getItem(position).getSenserTypeId());
                reportControlSingleViewModel.loadSingleControlReportListData();
                mListPop.dismiss();
            }
        });
        btnFacilityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPop.show();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which clears the bound view fields. View-model
        // callbacks that arrive later would meet those cleared fields.
        unbinder.unbind();
    }

    @Override
    public ViewGroup getRootView() {
        return llRoot;
    }

    @Override
    public void setFacilityListData(List<FacilityListBean> listData) {
        // Clearing before adding makes a refresh replace the list rather than append to it. With
        // at least one facility, the first one becomes the selection and a full record reload
        // starts. With none, the button text, id and record list are left as they were.
        facilityAdapter.clear();
        facilityAdapter.addAll(listData);
        if (facilityAdapter.getCount() > 0) {
            btnFacilityName.setText(facilityAdapter.getItem(0).getSenserTypeName());
            selectFacilityId = String.valueOf(facilityAdapter.getItem(0).getSenserTypeId());
            reportControlSingleViewModel.reLoadSingleControlReportListData();
        }
    }

    @Override
    public void setSingleReportListData(List<StartegyListBean> listData) {
        // The placeholder is hidden first and shown again only when the replacement list is empty,
        // so an earlier empty state does not linger over new rows.
        nullDataView.dismissErrorView();
        singleReportAdapter.clear();
        singleReportAdapter.addAll(listData);
        if (singleReportAdapter.getItemCount() <= 0) {
            nullDataView.showErrorView();
        }
    }

    @Override
    public void addSingleReportListData(List<StartegyListBean> listData) {
        // Appends a page without touching the placeholder, so an empty extra page leaves both the
        // existing rows and the empty state unchanged.
        singleReportAdapter.addAll(listData);
    }

    @Override
    public String getSelectFacilityId() {
        return selectFacilityId;
    }

    @OnClick({R.id.btn_begin_date, R.id.btn_begin_time, R.id.btn_end_date, R.id.btn_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_begin_date:
                DateTimePickerDialogUtils.showDatePickerDialog(getContext(), beginDateTime, btnBeginDate, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picked values arrive as arguments but are not used here. The reload
                        // reads the window back through getBeginDateTime and getEndDateTime, from
                        // the Calendar that was passed to the helper.
                        reportControlSingleViewModel.reLoadSingleControlReportListData();
                    }
                });
                break;
            case R.id.btn_begin_time:
                DateTimePickerDialogUtils.showTimePickerDialog(getContext(), beginDateTime, btnBeginTime, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        reportControlSingleViewModel.reLoadSingleControlReportListData();
                    }
                });
                break;
            case R.id.btn_end_date:
                DateTimePickerDialogUtils.showDatePickerDialog(getContext(), endDateTime, btnEndDate, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        reportControlSingleViewModel.reLoadSingleControlReportListData();
                    }
                });
                break;
            case R.id.btn_end_time:
                DateTimePickerDialogUtils.showTimePickerDialog(getContext(), endDateTime, btnEndTime, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        reportControlSingleViewModel.reLoadSingleControlReportListData();
                    }
                });
                break;
        }
    }

    @Override
    public String getEndDateTime() {
        // Sent as epoch milliseconds in decimal text; for example, one second past the epoch gives
        // "1000".
        return String.valueOf(endDateTime.getTimeInMillis());
    }

    @Override
    public String getBeginDateTime() {
        return String.valueOf(beginDateTime.getTimeInMillis());
    }

    @Override
    public void hideRefreshing() {
        // The spinner is cleared only if it is running, so this can be called after any load,
        // whether or not a pull to refresh started it.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}

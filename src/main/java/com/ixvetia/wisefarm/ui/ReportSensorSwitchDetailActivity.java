/*
 * Shows one sensor's details and the list of its switch events inside a begin/end time window.
 * onCreate binds the views, builds the view model with this activity as its view, then sets up the
 * empty-data view, the two calendars, the toolbar and the list, and finally asks the view model to
 * load. The view-interface getters hand out the sensor id from the launching intent and the window
 * as millisecond strings. The setters fill the header and replace the list. Each of the four date
 * and time buttons opens a picker on its calendar, and a value being set triggers a reload.
 */
package com.ixvetia.wisefarm.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;
import com.ixvetia.viewlibrary.util.NullDataView;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.AppReportDetailValueBean;
import com.ixvetia.wisefarm.bean.ReportListBean;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IReportSensorSwitchDetailView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.DateTimePickerDialogUtils;
import com.ixvetia.wisefarm.utils.GlideHelper;
import com.ixvetia.wisefarm.utils.StateColorUtils;
import com.ixvetia.wisefarm.vm.ReportSensorSwitchDetailViewModel;
import com.ixvetia.wisefarm.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportSensorSwitchDetailActivity extends BaseActivity implements IReportSensorSwitchDetailView
{

	/**
	 * Bound by ButterKnife.bind in onCreate, so these are null until that call has run.
	 */
	@BindView(R.id.tv_title) TextView              tvTitle;
	@BindView(R.id.tv_name) TextView              tvName;
	@BindView(R.id.tv_area) TextView              tvArea;
	@BindView(R.id.tv_sid) TextView              tvSid;
	@BindView(R.id.iv_online_status_icon) ImageView         ivOnlineStatusIcon;
	@BindView(R.id.tv_online_state) TextView              tvOnlineState;
	@BindView(R.id.app_bar_layout) AppBarLayout         appBarLayout;
	@BindView(R.id.iv_icon) ImageView         ivIcon;
	@BindView(R.id.btn_begin_date) Button              btnBeginDate;
	@BindView(R.id.btn_begin_time) Button              btnBeginTime;
	@BindView(R.id.btn_end_date) Button              btnEndDate;
	@BindView(R.id.btn_end_time) Button              btnEndTime;
	@BindView(R.id.rv_report) RecyclerView          rvReport;
	@BindView(R.id.toolbar) Toolbar               toolbar;

	@BindView(R.id.ll_root)
	LinearLayout llRoot;

	/**
	 * Created after binding with this activity as its view, and used by initData and by every
	 * picker callback.
	 */
	private ReportSensorSwitchDetailViewModel reportSensorSwitchDetailViewModel;

	/**
	 * The report window: begin defaults to one day before the screen opened and end to the moment
	 * it opened. getBeginDateTime and getEndDateTime read these at call time.
	 */
	private Calendar beginDateTime;
	private Calendar endDateTime;

	/**
	 * Starts with an empty list. setReportListData replaces its whole contents.
	 */
	private CommonAdapter<ReportListBean> reportAdapter;

	/**
	 * Attached to llRoot and shown by setReportListData whenever the list ends up with zero rows.
	 */
	private NullDataView nullDataView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_sensor_switch_detail);
		// Binding must come before init, because every init step touches bound views.
		ButterKnife.bind(this);
		// The view model must exist before init, since initData calls into it.
		reportSensorSwitchDetailViewModel = new ReportSensorSwitchDetailViewModel(this);
		init();
	}

	private void init()
	{
		// 初始化空视图
		nullDataView = new NullDataView(getContext(), llRoot);

		// initData runs last, after the calendars, toolbar and adapter exist, so whatever the load
		// reads or fills is already set up.
		initDatePicker();
		initToolBar();
		initRecyclerView();
		initData();
	}

	private void initData()
	{
		reportSensorSwitchDetailViewModel.loadReportSenserData();
	}

	private void initRecyclerView()
	{
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setSmoothScrollbarEnabled(true);
		layoutManager.setAutoMeasureEnabled(true);
		rvReport.setHasFixedSize(true);
		// With nested scrolling off and auto-measure on, the list measures to its full content
		// height and scrolls with its parent rather than by itself.
		rvReport.setNestedScrollingEnabled(false);
		rvReport.setItemAnimator(new DefaultItemAnimator());
		rvReport.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, R.drawable.divider_small));
		rvReport.setLayoutManager(layoutManager);
		rvReport.setFocusable(false);
		// Each row shows the execution time and a status label whose background tint depends on
		// the sensor value.
		rvReport.setAdapter(reportAdapter = new CommonAdapter<ReportListBean>(getContext(), R.layout.item_report_sensor_switch, new ArrayList<ReportListBean>())
		{
			@Override
			protected void convert(ViewHolder viewHolder, ReportListBean bean, int position)
			{
				viewHolder.setText(R.id.tv_switch_time, bean.getExecuteTime());

				// The constant is on the left, so a null sensor value falls through to the opened
				// label instead of throwing.
				if (Constants.SENSOR_CLOSE.equals(bean.getSenserValue()))
				{
					viewHolder.setText(R.id.tv_switch_status, "已关闭");
				}
				else
				{
					viewHolder.setText(R.id.tv_switch_status, "已打开");
				}

				TextView textView = viewHolder.getView(R.id.tv_switch_status);
				// getSwitchTypeColor returns a color resource id that is resolved to a state list,
				// so the tint can differ between open and closed rows.
				ViewCompat.setBackgroundTintList(textView, ContextCompat.getColorStateList(ReportSensorSwitchDetailActivity.this.getContext(), StateColorUtils.getSwitchTypeColor(bean.getSenserValue())));

			}
		});
	}

	private void initDatePicker()
	{
		beginDateTime = Calendar.getInstance();
		// Moves back exactly one calendar day and keeps the clock time, e.g. day 10 at 14:05
		// becomes day 9 at 14:05.
		beginDateTime.add(Calendar.DAY_OF_MONTH, -1);

		// Calendar.MONTH is zero-based, hence the +1. A month index of 2 shows as 3, and the parts
		// are not zero-padded.
		btnBeginDate.setText(beginDateTime.get(Calendar.YEAR) + "-" + (beginDateTime.get(Calendar.MONTH) + 1) + "-" + beginDateTime.get(Calendar.DAY_OF_MONTH));
		// Hour and minute each go through the format_time string resource and are joined with a
		// colon.
		btnBeginTime.setText(String.format(getString(R.string.format_time), beginDateTime.get(Calendar.HOUR_OF_DAY)) + ":" + String.format(getString(R.string.format_time), beginDateTime.get(Calendar.MINUTE)));

		// The end defaults to the current moment, so the default window is the last 24 hours.
		endDateTime = Calendar.getInstance();
		btnEndDate.setText(endDateTime.get(Calendar.YEAR) + "-" + (endDateTime.get(Calendar.MONTH) + 1) + "-" + endDateTime.get(Calendar.DAY_OF_MONTH));
		btnEndTime.setText(String.format(getString(R.string.format_time), endDateTime.get(Calendar.HOUR_OF_DAY)) + ":" + String.format(getString(R.string.format_time), endDateTime.get(Calendar.MINUTE)));
	}

	private void initToolBar()
	{
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			// The built-in title is hidden because the text is shown in tvTitle instead.
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		// getTitle().toString() is a String, so this calls the overridden setTitle(String) below,
		// which writes the activity label into tvTitle.
		setTitle(getTitle().toString());

		// This depends on the home-as-up step above having given the toolbar a navigation icon to
		// tint.
		DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		});
	}

	@Override
	public void setTitle(String title)
	{
		tvTitle.setText(title);
	}

	@Override
	public String getSenserId()
	{
		// Returns null when the launching intent carries no "senserId" extra.
		return getIntent().getStringExtra("senserId");
	}

	@OnClick({R.id.btn_begin_date, R.id.btn_begin_time, R.id.btn_end_date, R.id.btn_end_time})
	public void onClick(View view)
	{
		// The helper receives the calendar and the button for the chosen field. The listener only
		// asks the view model to reload, which then reads the window again through the getters.
		switch (view.getId())
		{
			case R.id.btn_begin_date:
				DateTimePickerDialogUtils.showDatePickerDialog(getContext(), beginDateTime, btnBeginDate, new DatePickerDialog.OnDateSetListener()
				{
					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
					{
						reportSensorSwitchDetailViewModel.reLoadReportSenserData();
					}
				});
				break;
			case R.id.btn_begin_time:
				DateTimePickerDialogUtils.showTimePickerDialog(getContext(), beginDateTime, btnBeginTime, new TimePickerDialog.OnTimeSetListener()
				{
					@Override
					public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute)
					{
						reportSensorSwitchDetailViewModel.reLoadReportSenserData();
					}
				});
				break;
			case R.id.btn_end_date:
				DateTimePickerDialogUtils.showDatePickerDialog(getContext(), endDateTime, btnEndDate, new DatePickerDialog.OnDateSetListener()
				{
					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
					{
						reportSensorSwitchDetailViewModel.reLoadReportSenserData();
					}
				});
				break;
			case R.id.btn_end_time:
				DateTimePickerDialogUtils.showTimePickerDialog(getContext(), endDateTime, btnEndTime, new TimePickerDialog.OnTimeSetListener()
				{
					@Override
					public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute)
					{
						reportSensorSwitchDetailViewModel.reLoadReportSenserData();
					}
				});
				break;
		}
	}

	@Override
	public String getEndDateTime()
	{
		// Epoch milliseconds as a decimal string, for example 1700000000000 becomes
		// "1700000000000".
		return String.valueOf(endDateTime.getTimeInMillis());
	}

	@Override
	public String getBeginDateTime()
	{
		return String.valueOf(beginDateTime.getTimeInMillis());
	}

	@Override
	public void setSenserDetailData(AppReportDetailValueBean bean)
	{
		GlideHelper.loadSensorTypeImage(getContext(), bean.getsUrl(), ivIcon);
		tvName.setText(bean.getSennserName());
		tvArea.setText(bean.getAreaName());
		// The SID line uses the id from the intent, not a value from the bean.
		tvSid.setText(String.format(getString(R.string.sid), getSenserId()));
		// The online flag chooses both the status text and its icon together.
		if (bean.isOnlineStatus())
		{
			tvOnlineState.setText(R.string.online);
			ivOnlineStatusIcon.setImageResource(R.drawable.ic_home_online);
		}
		else
		{
			tvOnlineState.setText(R.string.offline);
			ivOnlineStatusIcon.setImageResource(R.drawable.ic_home_offline);
		}
	}

	@Override
	public void setReportListData(List<ReportListBean> listData)
	{
		// 重置空视图
		nullDataView.dismissErrorView();
		// Clearing first makes each call replace the rows rather than append to them.
		reportAdapter.clear();
		reportAdapter.addAll(listData);
		// The count is taken after the add, so an empty result shows the empty-data view again.
		// The dismiss above keeps an earlier empty state from lingering once rows arrive.
		if (reportAdapter.getItemCount() <= 0)
		{
			nullDataView.showErrorView();
		}
	}
}

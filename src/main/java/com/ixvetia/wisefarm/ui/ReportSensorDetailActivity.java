/*
 * Shows the report detail for one numeric sensor: a header with icon, name, area and online state,
 * max/avg/min statistics, and a line chart over a chosen time range. onCreate binds the views,
 * seeds the range to the last 24 hours, sets up the toolbar and asks ReportSensorDetailViewModel,
 * built with this activity as its view, to load data. The activity supplies the sensor id from the
 * launching intent and the range bounds as millisecond strings, and setSenserDetailData and
 * setEChartData fill the screen. Each of the four date and time buttons opens a picker on the
 * shared begin or end Calendar and reloads once a value is set.
 */
package com.ixvetia.wisefarm.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.AppReportDetailValueBean;
import com.ixvetia.wisefarm.bean.ReportListBean;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IReportSensorDetailView;
import com.ixvetia.wisefarm.utils.ChartHelper;
import com.ixvetia.wisefarm.utils.DateTimePickerDialogUtils;
import com.ixvetia.wisefarm.utils.GlideHelper;
import com.ixvetia.wisefarm.vm.ReportSensorDetailViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class ReportSensorDetailActivity extends BaseActivity implements IReportSensorDetailView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_online_state)
    TextView tvOnlineState;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.iv_online_status_icon)
    ImageView ivOnlineStatusIcon;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.btn_begin_date)
    Button btnBeginDate;
    @BindView(R.id.btn_begin_time)
    Button btnBeginTime;
    @BindView(R.id.btn_end_date)
    Button btnEndDate;
    @BindView(R.id.btn_end_time)
    Button btnEndTime;
    @BindView(R.id.tv_max_value)
    TextView tvMaxValue;
    @BindView(R.id.tv_max_unit)
    TextView tvMaxUnit;
    @BindView(R.id.tv_max_value_time)
    TextView tvMaxValueTime;
    @BindView(R.id.tv_avg_value)
    TextView tvAvgValue;
    @BindView(R.id.tv_avg_unit)
    TextView tvAvgUnit;
    @BindView(R.id.tv_min_value)
    TextView tvMinValue;
    @BindView(R.id.tv_min_unit)
    TextView tvMinUnit;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.tv_min_value_time)
    TextView tvMinValueTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sid)
    TextView tvSid;
    @BindView(R.id.line_chart)
    LineChartView lineChart;
    @BindView(R.id.iv_chart_data_null)
    ImageView ivChartDataNull;
    @BindView(R.id.fl_line_chart)
    FrameLayout flLineChart;

    /**
     * Every load goes through this, both the first one and each reload after a picker is set.
     */
    private ReportSensorDetailViewModel reportSensorDetailViewModel;
    /**
     * Start of the range; the same Calendar instance is handed to both begin pickers and read by
     * getBeginDateTime, so any change made to it shows up in the next call. endDateTime plays the
     * same role for the end of the range.
     */
    private Calendar beginDateTime;
    private Calendar endDateTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_sensor_detail);
        // Views must be bound before init, because initDatePicker writes into the buttons and
        // initToolBar uses the toolbar.
        ButterKnife.bind(this);
        // Created before init, since initData calls it.
        reportSensorDetailViewModel = new ReportSensorDetailViewModel(this);
        init();
    }

    private void init() {
        initDatePicker();
        initToolBar();
        initData();
    }

    private void initData() {
        reportSensorDetailViewModel.loadReportSenserData();
    }

    private void initDatePicker() {
        beginDateTime = Calendar.getInstance();
        // The start is one day before the current moment, so the default range covers the last 24
        // hours up to now.
        beginDateTime.add(Calendar.DATE, -1);
        // Calendar.MONTH is zero-based, hence the +1: March is stored as 2 and shown as 3. The
        // parts are joined with dashes and are not zero-padded, so the fifth day shows as "5".
        btnBeginDate.setText(beginDateTime.get(Calendar.YEAR) + "-" + (beginDateTime.get(Calendar.MONTH) + 1) + "-" + beginDateTime.get(Calendar.DAY_OF_MONTH));
        // The hour comes from HOUR_OF_DAY (0 to 23); the hour and the minute are each formatted
        // through the format_time resource and then joined with a colon.
        btnBeginTime.setText(String.format(getString(R.string.format_time), beginDateTime.get(Calendar.HOUR_OF_DAY)) + ":" + String.format(getString(R.string.format_time), beginDateTime.get(Calendar.MINUTE)));

        endDateTime = Calendar.getInstance();
        btnEndDate.setText(endDateTime.get(Calendar.YEAR) + "-" + (endDateTime.get(Calendar.MONTH) + 1) + "-" + endDateTime.get(Calendar.DAY_OF_MONTH));
        btnEndTime.setText(String.format(getString(R.string.format_time), endDateTime.get(Calendar.HOUR_OF_DAY)) + ":" + String.format(getString(R.string.format_time), endDateTime.get(Calendar.MINUTE)));
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden; the text goes to tvTitle through setTitle below.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // getTitle() returns a CharSequence, and converting it to String selects the
        // setTitle(String) overload below, which writes to tvTitle.
        setTitle(getTitle().toString());
        // The navigation icon comes from setDisplayHomeAsUpEnabled above, so this tint has to
        // follow that call; it turns the back arrow white.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public String getSenserId() {
        // "senserId" is the key that ReportSensorFragment puts when it opens this screen; the
        // value is read again from the intent on each call.
        return getIntent().getStringExtra("senserId");
    }

    /**
     * One handler serves all four range buttons. Each case passes the matching Calendar and button
     * to DateTimePickerDialogUtils. The listener ignores the values it is given and only triggers
     * a reload.
     */
    @OnClick({R.id.btn_begin_date, R.id.btn_begin_time, R.id.btn_end_date, R.id.btn_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_begin_date:
                DateTimePickerDialogUtils.showDatePickerDialog(getContext(), beginDateTime, btnBeginDate, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        reportSensorDetailViewModel.loadReportSenserData();
                    }
                });
                break;
            case R.id.btn_begin_time:
                DateTimePickerDialogUtils.showTimePickerDialog(getContext(), beginDateTime, btnBeginTime, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        reportSensorDetailViewModel.loadReportSenserData();
                    }
                });
                break;
            case R.id.btn_end_date:
                DateTimePickerDialogUtils.showDatePickerDialog(getContext(), endDateTime, btnEndDate, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        reportSensorDetailViewModel.loadReportSenserData();
                    }
                });
                break;
            case R.id.btn_end_time:
                DateTimePickerDialogUtils.showTimePickerDialog(getContext(), endDateTime, btnEndTime, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        reportSensorDetailViewModel.loadReportSenserData();
                    }
                });
                break;
        }
    }

    @Override
    public String getEndDateTime() {
        // Sent as epoch milliseconds in decimal text; for example, one day after the epoch is
        // "86400000".
        return String.valueOf(endDateTime.getTimeInMillis());
    }

    @Override
    public String getBeginDateTime() {
        return String.valueOf(beginDateTime.getTimeInMillis());
    }

    /**
     * Fills the header and the statistics block from a single bean.
     */
    @Override
    public void setSenserDetailData(AppReportDetailValueBean bean) {
        // 设置头部信息
        GlideHelper.loadSensorTypeImage(getContext(), bean.getsUrl(), ivIcon);
        tvName.setText(bean.getSennserName());
        tvArea.setText(bean.getAreaName());
        // The id line uses the id from the intent, not a field of the bean.
        tvSid.setText(String.format(getString(R.string.sid), getSenserId()));
        //根据在线状态设置状态文字和图标
        if (bean.isOnlineStatus()) {
            tvOnlineState.setText(R.string.online);
            ivOnlineStatusIcon.setImageResource(R.drawable.ic_home_online);
        } else {
            tvOnlineState.setText(R.string.offline);
            ivOnlineStatusIcon.setImageResource(R.drawable.ic_home_offline);
        }

        //设置统计数据
        tvMaxValue.setText(bean.getMaxValue());
        // All three unit labels show the same bean.getUnit().
        tvMaxUnit.setText(bean.getUnit());
        tvMaxValueTime.setText(bean.getMaxValueTime());
        tvAvgValue.setText(bean.getAvgValue());
        tvAvgUnit.setText(bean.getUnit());
        tvMinValue.setText(bean.getMinValue());
        tvMinUnit.setText(bean.getUnit());
        tvMinValueTime.setText(bean.getMinValueTime());
    }

    /**
     * Turns the report rows into chart points: x is the row index and y is the parsed sensor
     * value.
     */
    @Override
    public void setEChartData(List<ReportListBean> listBeen) {
        // A null list is treated as empty, so the size check and the loop need no null guard.
        if (listBeen == null) {
            listBeen = new ArrayList<>();
        }
        //判断源数据不为空
        if (listBeen.size() <= 0) {
            // With no rows, the placeholder image is shown and the chart frame is hidden; the
            // chart is still built below, with zero points.
            ivChartDataNull.setVisibility(View.VISIBLE);
            flLineChart.setVisibility(View.GONE);
        } else {
            ivChartDataNull.setVisibility(View.GONE);
            flLineChart.setVisibility(View.VISIBLE);
        }

        try {
            List<PointValue> mPointValues = new ArrayList<PointValue>();
            List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
            for (int i = 0; i < listBeen.size(); i++) {
                // For example, three rows give x positions 0, 1 and 2, each labelled with that
                // row's executeTime.
                mAxisXValues.add(new AxisValue(i).setLabel(listBeen.get(i).getExecuteTime()));
                // Float.parseFloat throws on a null or non-numeric value. That aborts the whole
                // build, so one bad row means the chart is not updated, and the visibility set
                // above stays as it is.
                mPointValues.add(new PointValue(i, Float.parseFloat(listBeen.get(i).getSenserValue())));
            }
            ChartHelper chartHelper = new ChartHelper(getContext(), lineChart, mPointValues, mAxisXValues);
            chartHelper.initData();
        } catch (Exception e) {
            // The toast says the chart data is abnormal and cannot be displayed.
            showToastMsg("图表数据异常，无法显示");
        }
    }
}

/*
 * Displays one sensor's details and a line chart of its readings over a chosen time window. A
 * ReportSensorAddDetailViewModel does the loading and pushes results back through
 * IReportSensorAddDetailView. onCreate binds the layout, creates the view model, sets the default
 * window and the toolbar, then starts the load. The sensor id comes from the launching intent, and
 * the window is read back as epoch milliseconds from two Calendar fields that the picker buttons
 * edit. Every date or time change reruns the same load, and its results land in
 * setSenserDetailData for the header and setEChartData for the chart.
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
import com.ixvetia.wisefarm.ui.view.IReportSensorAddDetailView;
import com.ixvetia.wisefarm.utils.ChartHelper;
import com.ixvetia.wisefarm.utils.DateTimePickerDialogUtils;
import com.ixvetia.wisefarm.utils.GlideHelper;
import com.ixvetia.wisefarm.vm.ReportSensorAddDetailViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class ReportSensorAddDetailActivity extends BaseActivity implements IReportSensorAddDetailView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_sid)
    TextView tvSid;
    @BindView(R.id.tv_online_state)
    TextView tvOnlineState;
    @BindView(R.id.iv_online_status_icon)
    ImageView ivOnlineStatusIcon;
    @BindView(R.id.tv_current_value)
    TextView tvCurrentValue;
    @BindView(R.id.tv_current_unit)
    TextView tvCurrentUnit;
    @BindView(R.id.tv__current_value_time)
    TextView tvCurrentValueTime;
    @BindView(R.id.tv_increment_value)
    TextView tvIncrementValue;
    @BindView(R.id.tv_increment_unit)
    TextView tvIncrementUnit;
    @BindView(R.id.tv_increment_value_time)
    TextView tvIncrementValueTime;
    @BindView(R.id.btn_begin_date)
    Button btnBeginDate;
    @BindView(R.id.btn_begin_time)
    Button btnBeginTime;
    @BindView(R.id.btn_end_date)
    Button btnEndDate;
    @BindView(R.id.btn_end_time)
    Button btnEndTime;
    @BindView(R.id.line_chart)
    LineChartView lineChart;
    @BindView(R.id.iv_chart_data_null)
    ImageView ivChartDataNull;
    @BindView(R.id.fl_line_chart)
    FrameLayout flLineChart;


    /**
     * Start of the queried window, shared between the picker helper and the getters the view model
     * reads.
     */
    private Calendar beginDateTime;
    private Calendar endDateTime;
    private ReportSensorAddDetailViewModel reportSensorAddDetailViewModel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_sensor_add_detail);
        // Binding must come before init, because initDatePicker and initToolBar write to bound
        // views.
        ButterKnife.bind(this);

        reportSensorAddDetailViewModel = new ReportSensorAddDetailViewModel(this);

        init();
    }

    private void init() {
        initDatePicker();

        initToolBar();

        initData();
    }

    private void initData() {
        reportSensorAddDetailViewModel.loadReportSenserData();
    }

    private void initDatePicker() {
        beginDateTime = Calendar.getInstance();
        // The default window runs from this moment yesterday to now. The month is shifted by one
        // because Calendar.MONTH counts from zero, so index 0 shows as 1.
        beginDateTime.add(Calendar.DATE, -1);
        btnBeginDate.setText(beginDateTime.get(Calendar.YEAR) + "-" + (beginDateTime.get(Calendar.MONTH) + 1) + "-" + beginDateTime.get(Calendar.DAY_OF_MONTH));
        btnBeginTime.setText(String.format(getString(R.string.format_time), beginDateTime.get(Calendar.HOUR_OF_DAY)) + ":" +
                String.format(getString(R.string.format_time), beginDateTime.get(Calendar.MINUTE)));

        endDateTime = Calendar.getInstance();
        btnEndDate.setText(endDateTime.get(Calendar.YEAR) + "-" + (endDateTime.get(Calendar.MONTH) + 1) + "-" + endDateTime.get(Calendar.DAY_OF_MONTH));
        btnEndTime.setText(String.format(getString(R.string.format_time), endDateTime.get(Calendar.HOUR_OF_DAY)) + ":" +
                String.format(getString(R.string.format_time), endDateTime.get(Calendar.MINUTE)));
    }

    //设置toolbar
    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden so that only tvTitle shows text. The home button
            // becomes a navigation icon whose click ends in onBackPressed.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // getTitle returns a CharSequence. Converting it to String routes the call to the
        // setTitle(String) override below, which writes into tvTitle instead of the action bar.
        setTitle(getTitle().toString());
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
        // Returns null when the intent carries no senserId extra. The value is read from the
        // intent afresh on each call.
        return getIntent().getStringExtra("senserId");
    }


    @OnClick({R.id.btn_begin_date, R.id.btn_begin_time, R.id.btn_end_date, R.id.btn_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_begin_date:
                DateTimePickerDialogUtils.showDatePickerDialog(getContext(), beginDateTime, btnBeginDate, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Any date or time change reruns the full load. The picked values are
                        // ignored here, since the view model reads the window through
                        // getBeginDateTime and getEndDateTime.
                        reportSensorAddDetailViewModel.loadReportSenserData();
                    }
                });
                break;
            case R.id.btn_begin_time:
                DateTimePickerDialogUtils.showTimePickerDialog(getContext(), beginDateTime, btnBeginTime, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        reportSensorAddDetailViewModel.loadReportSenserData();
                    }
                });
                break;
            case R.id.btn_end_date:
                DateTimePickerDialogUtils.showDatePickerDialog(getContext(), endDateTime, btnEndDate, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        reportSensorAddDetailViewModel.loadReportSenserData();
                    }
                });
                break;
            case R.id.btn_end_time:
                DateTimePickerDialogUtils.showTimePickerDialog(getContext(), endDateTime, btnEndTime, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        reportSensorAddDetailViewModel.loadReportSenserData();
                    }
                });
                break;
        }
    }


    @Override
    public String getEndDateTime() {
        return String.valueOf(endDateTime.getTimeInMillis());
    }

    @Override
    public String getBeginDateTime() {
        return String.valueOf(beginDateTime.getTimeInMillis());
    }

    @Override
    public void setSenserDetailData(AppReportDetailValueBean bean) {
        GlideHelper.loadSensorTypeImage(getContext(), bean.getsUrl(), ivIcon);
        tvName.setText(bean.getSennserName());
        tvArea.setText(bean.getAreaName());
        // The id shown is the one from the intent, not a field of the loaded bean. The current and
        // increment values below share the bean's single unit.
        tvSid.setText(String.format(getString(R.string.sid), getSenserId()));
        if (bean.isOnlineStatus()) {
            tvOnlineState.setText(R.string.online);
            ivOnlineStatusIcon.setImageResource(R.drawable.ic_home_online);
        } else {
            tvOnlineState.setText(R.string.offline);
            ivOnlineStatusIcon.setImageResource(R.drawable.ic_home_offline);
        }

        tvCurrentValue.setText(bean.getCurrentValue());
        tvCurrentUnit.setText(bean.getUnit());
        tvCurrentValueTime.setText(bean.getCurrentValueTime());
        tvIncrementValue.setText(bean.getIncrementValue());
        tvIncrementUnit.setText(bean.getUnit());
        tvIncrementValueTime.setText(bean.getIncrementValueTime());
    }

    @Override
    public void setEChartData(List<ReportListBean> listBeen) {
        // A null list is treated as empty, so the size check and the loop below need no extra
        // guard.
        if (listBeen == null) {
            listBeen = new ArrayList<>();
        }
        // With zero entries, the no-data image shows and the chart frame is hidden. The chart is
        // still rebuilt from the empty lists afterwards.
        if (listBeen.size() <= 0) {
            ivChartDataNull.setVisibility(View.VISIBLE);
            flLineChart.setVisibility(View.GONE);
        } else {
            ivChartDataNull.setVisibility(View.GONE);
            flLineChart.setVisibility(View.VISIBLE);
        }
        try {
            List<PointValue> mPointValues = new ArrayList<PointValue>();
            List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
            // 数据加载
            for (int i = 0; i < listBeen.size(); i++) {
                // Each entry becomes x position i, labelled with its execute time and plotted at
                // its parsed value. For example, values "12.5" and "13" give the points (0, 12.5)
                // and (1, 13.0).
                mAxisXValues.add(new AxisValue(i).setLabel(listBeen.get(i).getExecuteTime()));
                mPointValues.add(new PointValue(i,Float.parseFloat(listBeen.get(i).getSenserValue())));
            }

            ChartHelper chartHelper = new ChartHelper(getContext(), lineChart, mPointValues, mAxisXValues);
            chartHelper.initData();
        } catch (Exception e) {
            // A value that Float.parseFloat rejects, a null value, or any failure inside
            // ChartHelper lands here. A toast is shown, and the visibility set above stays as it
            // is.
            showToastMsg("图表数据异常，无法显示");
        }
    }

}

/*
 * Edits the do-not-disturb message settings: whether messages are received, the start and end of
 * the quiet window, and whether navigation is shown. onCreate binds the views, builds the view
 * model around this view, then sets up the toolbar, switch listeners and calendars before asking
 * the view model to load the stored config, which is shown through setViewData. The time rows open
 * a picker that writes into a calendar and its label. The finish menu item hands saving to the
 * view model, which can read the current state back through the getters here; these parse the hour
 * and minute out of the label text.
 */
package com.ixvetia.wisefarm.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.ISettingUndisturbSetView;
import com.ixvetia.wisefarm.utils.DateTimePickerDialogUtils;
import com.ixvetia.wisefarm.utils.MsgConfig;
import com.ixvetia.wisefarm.vm.SettingUndisturbSetViewModel;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Calendar;

public class SettingUndisturbSetActivity extends BaseActivity implements ISettingUndisturbSetView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.sb_is_receive_msg)
    SwitchButton sbIsReceiveMsg;
    @BindView(R.id.sb_is_show_nav)
    SwitchButton sbIsShowNav;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.rl_receive_msg)
    RelativeLayout rlReceiveMsg;
    @BindView(R.id.rl_show_nav)
    RelativeLayout rlShowNav;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R.id.rl_is_receive_msg)
    RelativeLayout rlIsReceiveMsg;
    @BindView(R.id.rl_is_show_nav)
    RelativeLayout rlIsShowNav;

    /**
     * Hold the times the picker edits; each is passed to the picker together with the label it
     * updates.
     */
    private Calendar beginDateTime;
    private Calendar endDateTime;

    private SettingUndisturbSetViewModel settingUndisturbSetViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_undisturb_set);
        ButterKnife.bind(this);

        settingUndisturbSetViewModel = new SettingUndisturbSetViewModel(this);
        // Must run after the view model exists, because initData calls it; initDatePicker also
        // runs before initData, so the calendars are non-null if the loaded config reaches
        // setViewData before init returns.
        init();
    }

    private void init() {
        initToolBar();
        initView();
        initDatePicker();
        initData();
    }

    private void initDatePicker() {
        beginDateTime = Calendar.getInstance();
        endDateTime = Calendar.getInstance();
    }

    private void initView() {
        // Show-nav on hides the rlShowNav row and off shows it, mirroring what setViewData sets
        // directly.
        sbIsShowNav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    rlShowNav.setVisibility(View.GONE);
                } else {
                    rlShowNav.setVisibility(View.VISIBLE);
                }
            }
        });

        // Receive-message on hides the rlReceiveMsg row and shows both time rows; off does the
        // reverse. The time rows are only toggled here, not in setViewData.
        sbIsReceiveMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    rlReceiveMsg.setVisibility(View.GONE);
                    rlStartTime.setVisibility(View.VISIBLE);
                    rlEndTime.setVisibility(View.VISIBLE);
                } else {
                    rlReceiveMsg.setVisibility(View.VISIBLE);
                    rlStartTime.setVisibility(View.GONE);
                    rlEndTime.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        settingUndisturbSetViewModel.loadUndisturbConfigData();
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is turned off, so the title is shown in tvTitle through the
            // setTitle override below.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(getTitle().toString());
        // Tints the up arrow white to suit the toolbar.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting_undisturb_set, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_finish:
                settingUndisturbSetViewModel.setUndisturbConfigData();
                break;
            default:
                break;
        }
        // Returns true for every item, handled or not, so no selection is passed on.
        return true;
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setViewData(MsgConfig.ConfigObj config) {
        sbIsReceiveMsg.setChecked(config.isReceiveMsg());
        if (!config.isReceiveMsg()){
            rlReceiveMsg.setVisibility(View.VISIBLE);
        } else {
            rlReceiveMsg.setVisibility(View.GONE);
        }

        // Only hour and minute are overwritten; the date parts keep the values from when the
        // calendars were created.
        beginDateTime.set(Calendar.HOUR_OF_DAY,config.getStartHour());
        beginDateTime.set(Calendar.MINUTE,config.getStartMinute());
        endDateTime.set(Calendar.HOUR_OF_DAY,config.getEndHour());
        endDateTime.set(Calendar.MINUTE,config.getEndMinute());

        // Each label is two numbers formatted by the same format_time string and joined by a
        // colon, which is the shape splitTime expects when reading them back.
        tvStartTime.setText(
                String.format(getString(R.string.format_time),config.getStartHour())
                +":"+String.format(getString(R.string.format_time),config.getStartMinute()));
        tvEndTime.setText(
                String.format(getString(R.string.format_time),config.getEndHour())
                        +":"+String.format(getString(R.string.format_time),config.getEndMinute()));

        sbIsShowNav.setChecked(config.isShowNav());
        if (!config.isShowNav()){
            rlShowNav.setVisibility(View.VISIBLE);
        } else {
            rlShowNav.setVisibility(View.GONE);
        }
    }

    /**
     * Splits on ":" and parses the part at index; any failure gives 0, such as text with no colon
     * when index is 1, or a part that is not a number. For example, "22:30" gives 22 at index 0
     * and 30 at index 1.
     */
    private int splitTime(String time,int index){
        try {
            String[] times = time.split(":");
            return Integer.parseInt(times[index]);
        } catch (Exception e){
            return 0;
        }
    }

    @Override
    public boolean isReceiveMsg() {
        return sbIsReceiveMsg.isChecked();
    }

    @Override
    public int getStartHour() {
        // Reads the label text rather than beginDateTime, so the value returned is whatever the
        // picker or setViewData last wrote to tvStartTime.
        return splitTime(tvStartTime.getText().toString(),0);
    }

    @Override
    public int getStartMinute() {
        return splitTime(tvStartTime.getText().toString(),1);
    }

    @Override
    public int getEndHour() {
        return splitTime(tvEndTime.getText().toString(),0);
    }

    @Override
    public int getEndMinute() {
        return splitTime(tvEndTime.getText().toString(),1);
    }

    @Override
    public boolean isShowNav() {
        return sbIsShowNav.isChecked();
    }

    @Override
    public ViewGroup getRootView() {
        return llRoot;
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick({R.id.rl_is_receive_msg,R.id.rl_end_time,R.id.rl_is_show_nav,R.id.rl_start_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time:
                // The picker gets both the calendar and the label so a chosen time updates both of
                // them.
                DateTimePickerDialogUtils.showTimePickerDialog(getContext(),beginDateTime,tvStartTime);
                break;
            case R.id.rl_end_time:
                DateTimePickerDialogUtils.showTimePickerDialog(getContext(),endDateTime,tvEndTime);
                break;
            case R.id.rl_is_show_nav:
                // Tapping the whole row flips the switch, which triggers the visibility listener
                // set up in initView.
                sbIsShowNav.setChecked(!sbIsShowNav.isChecked());
                break;
            case R.id.rl_is_receive_msg:
                sbIsReceiveMsg.setChecked(!sbIsReceiveMsg.isChecked());
                break;
        }
    }
}

/*
 * Shows the logged-in user's name, phone, current farm and farm introduction, and lets users other
 * than the ordinary type switch farms. onCreate binds the views, creates the view model around
 * this view, sets up the toolbar and switch button, then asks the view model to load the profile,
 * which is displayed through setUserInfoData. The switch button opens SettingFarmSwitchActivity
 * for a result, and a RESULT_OK reply triggers a reload. Going back always reports RESULT_OK to
 * the caller.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.UserInfoBean;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IUserInfoView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.vm.UserInfoViewModel;

public class UserInfoActivity extends BaseActivity implements IUserInfoView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.switch_farm)
    ImageButton switchFarm;
    @BindView(R.id.tv_farm_name)
    TextView tvFarmName;
    @BindView(R.id.tv_farm_info)
    TextView tvFarmInfo;

    private UserInfoViewModel userInfoViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        userInfoViewModel = new UserInfoViewModel(this);
        init();
    }

    private void init() {
        initToolBar();
        initView();

        // 加载用户信息数据
        initData();
    }

    // 加载用户信息数据
    private void initData() {
        userInfoViewModel.loadUserInfoData();
    }

    private void initView() {
        // 用户类型为 03 时隐藏切换养殖场按钮
        if (TextUtils.equals(Constants.USER_TYPE_ORDINARY,userInfoViewModel.getLoginInfo().getUserDiv())){
            // INVISIBLE rather than GONE keeps the button's space, so the surrounding layout does
            // not shift.
            switchFarm.setVisibility(View.INVISIBLE);
        }

        // ImageButton 按下 变换图标
        switchFarm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swaps to the pressed icon on touch down and back on release.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    ((ImageButton) v).setImageResource(R.drawable.ic_farm_change_press);
                } else if (event.getAction() == MotionEvent.ACTION_UP){
                    ((ImageButton) v).setImageResource(R.drawable.ic_farm_change);
                }
                // Returning false leaves the touch unconsumed, so the button's normal click
                // handling, and with it onClick, still runs.
                return false;
            }
        });
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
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
    public void moveToFarmSwitchView() {
        Intent intent = new Intent(this, SettingFarmSwitchActivity.class);
        // Only resultCode is checked in onActivityResult; this request code is never compared.
        startActivityForResult(intent, 1);
    }

    @Override
    public void setUserInfoData(UserInfoBean bean) {
        tvUserName.setText(bean.getRealName());
        tvPhoneNum.setText(bean.getMobileNo());
        // The summary string is appended directly after the farm name.
        tvFarmName.setText(bean.getFarmName() + getString(R.string.summary));
        // The leading full-width spaces indent the first line of the introduction.
        tvFarmInfo.setText("　　" + bean.getFarmIntro());
    }

    @OnClick({R.id.switch_farm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_farm:
                // 跳转养殖场切换界面
                moveToFarmSwitchView();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity; it is always RESULT_OK,
        // whether or not anything changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result of RESULT_OK reloads the profile, so a farm switch shows the new farm's
        // details.
        switch (resultCode) {
            // 切换养殖场完毕 刷新数据
            case RESULT_OK:
                initData();
                break;
        }

    }
}

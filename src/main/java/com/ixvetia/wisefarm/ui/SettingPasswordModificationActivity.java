/*
 * Password change screen with a toolbar back arrow, three password fields and a confirm button.
 * Confirming hands the work to SettingPasswordModificationViewModel, which holds this activity as
 * its ISettingPasswordModificationView and can read the fields through the three getters. setTitle
 * writes into the toolbar's own TextView, because the action bar's built-in title is switched off.
 */
package com.ixvetia.wisefarm.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.ISettingPasswordModificationView;
import com.ixvetia.wisefarm.vm.SettingPasswordModificationViewModel;

/**
 * 修改密码页面
 */
public class SettingPasswordModificationActivity extends BaseActivity implements ISettingPasswordModificationView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_new_password)
    EditText etConfirmNewPassword;

    private SettingPasswordModificationViewModel settingPasswordModificationViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password_modification);
        ButterKnife.bind(this);

        // Created with this activity as its view, after ButterKnife.bind so that the fields exist.
        settingPasswordModificationViewModel = new SettingPasswordModificationViewModel(this);
        initToolBar();
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Passing a String picks the setTitle(String) overload below over
        // Activity.setTitle(CharSequence), so the activity's own title ends up in tvTitle.
        setTitle(getTitle().toString());

        // Relies on the navigation icon created by setDisplayHomeAsUpEnabled above. Without it,
        // getNavigationIcon returns null.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow acts like the back key and returns to the previous screen.
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        settingPasswordModificationViewModel.changePwd();
    }

    @Override
    public String getOldPassword() {
        // Read fresh on each call; an empty field gives an empty string.
        return etOldPassword.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return etNewPassword.getText().toString();
    }

    @Override
    public String getConfirmNewPassword() {
        return etConfirmNewPassword.getText().toString();
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}

/*
 * Login screen that binds the account and password fields and hands the login work to
 * LoginViewModel, which receives this activity as its ILoginView. The getters return the current
 * field text, and moveToMenuView opens MenuActivity as the only screen of a fresh task.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.ILoginView;
import com.ixvetia.wisefarm.vm.LoginViewModel;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;

    private LoginViewModel loginViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        loginViewModel = new LoginViewModel(this);
        // 退出登录时带回的账号
        etUserName.setText(getIntent().getStringExtra("userName"));
    }

    @OnClick(R.id.btn_login)
    public void onClick() {
        loginViewModel.login();
    }

    @Override
    public String getUserName() {
        // Returns the field's current text, an empty string when nothing is typed.
        return etUserName.getText().toString();
    }

    @Override
    public String getUserPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public void moveToMenuView() {
        Intent intent = new Intent(this, MenuActivity.class);
        // 新的主页面替换任务中的所有页面
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Closes the login screen too, so it does not stay behind once the menu has started.
        finish();
    }
}

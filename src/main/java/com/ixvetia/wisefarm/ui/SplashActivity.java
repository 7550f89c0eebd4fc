/*
 * Startup screen: shows its layout, then hands itself to a SplashViewModel and asks it whether the
 * user is logged in. As the ISplashView, its moveToLoginView and moveToMenuView open the next
 * screen and close this one.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.ISplashView;
import com.ixvetia.wisefarm.vm.SplashViewModel;

/**
 * 启动页：已登录进入主页面，否则进入登录页面
 */
public class SplashActivity extends BaseActivity implements ISplashView {

    private SplashViewModel splashViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashViewModel = new SplashViewModel(this);
        splashViewModel.isLogin();
    }

    @Override
    public void moveToLoginView() {
        startActivity(new Intent(this, LoginActivity.class));
        // finish takes the splash screen off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void moveToMenuView() {
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }
}

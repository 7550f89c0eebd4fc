/*
 * Main screen that pairs a navigation drawer and a toolbar message badge with five fragments that
 * share R.id.content_main, one shown at a time. onCreate binds the views, creates MenuViewModel
 * with this activity as its IMenuView, and asks it for sidebar header data. When setSidebarHeader
 * is called, initFragment rebuilds all five fragments and leaves HomeFragment visible. After that,
 * the drawer, switchPolicyFragment and updateFragment move between fragments through the shared
 * lastFragment field. Between onStart and onStop, an alarm broadcast receiver is registered, and
 * each broadcast it receives turns on the badge.
 */
package com.ixvetia.wisefarm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IMenuView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.vm.MenuViewModel;
import com.ixvetia.wisefarm.widget.BadgeActionProvider;

import java.util.Timer;
import java.util.TimerTask;

public class MenuActivity extends BaseActivity implements IMenuView,
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so it is shared by every MenuActivity instance. It is volatile because the Timer
     * thread in exitBy2Click resets it while the main thread reads it.
     */
    private static volatile Boolean isExit = false;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private BadgeActionProvider mActionProvider;
    // The unread count can arrive before onCreateOptionsMenu has created mActionProvider.
    private boolean badgeWanted = false;
    private MenuViewModel menuViewModel;

    private HomeFragment homeFragment = null;
    private MonitorFragment monitorFragment = null;
    private PolicyFragment policyFragment = null;
    private ReportFragment reportFragment = null;
    private SettingFragment settingFragment = null;

    /**
     * The fragment currently visible in content_main, or null when none is. initFragment and both
     * switch methods read and update it, and it must always match what the last transaction
     * showed.
     */
    private Fragment lastFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        // The view model gets this activity as its IMenuView, so the results of its loads come
        // back through setTitle, setSidebarHeader, showBadge and the other overrides below.
        menuViewModel = new MenuViewModel(this);
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is intentionally not saved, so fragments are not restored by the FragmentManager
    }

    private void init() {
        initToolBar();
        initNavigationView();
        initData();
    }

    /**
     * The built-in title is hidden because setTitle writes into tvTitle on the toolbar instead.
     */
    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true); // 默认显示图标
        }

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar's toggle icon match whether the drawer is currently open.
        toggle.syncState();
    }

    private void initNavigationView() {
        navView.setNavigationItemSelectedListener(this);
        navView.setCheckedItem(R.id.nav_home);
        // Header index 0 is the only header this class reads; setSidebarHeader fills user_name in
        // the same view.
        ImageView headView = navView.getHeaderView(0).findViewById(R.id.user_imageView);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToUserInfoView();
            }
        });
    }

    private void initReceive() {
        // Only broadcasts from senders holding Constants.PERMISSION_BROADCAST are delivered. Each
        // registration here is paired with the unregister in onStop.
        registerReceiver(mReceiver, new IntentFilter(Constants.ACTION_ALARM_MSG), Constants.PERMISSION_BROADCAST, null);
    }

    /**
     * Reads the "message" extra as a MqttBean, logs it and turns on the toolbar badge.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MqttBean mqttBean = intent.getParcelableExtra("message");
            Log.e(TAG, mqttBean.toString());
            showBadge();
        }
    };

    private void initData() {
        // No fragments exist yet at this point; they are created when the view model reports back
        // through setSidebarHeader.
        menuViewModel.loadSidebarHeaderData();
    }

    /**
     * Every call site passes null, so each call removes the fragments of the previous call, builds
     * five new instances and replaces the stored references. Each switchFragment() hides the
     * previous fragment, so only the last one added stays visible.
     */
    public void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // The removal runs first, with commitNow, so the old instances are gone before new
            // ones are added to the same container.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : new Fragment[]{monitorFragment, policyFragment, reportFragment, settingFragment, homeFragment}) {
                if (fragment != null) {
                    ft.remove(fragment);
                }
            }
            ft.commitNow();
            // Reset so the first switchFragment below does not try to hide a fragment that was
            // just removed.
            lastFragment = null;

            // Trace: monitor is added and shown; policy hides monitor and is added; report,
            // setting and home follow the same way. Home ends visible and becomes lastFragment.
            monitorFragment = MonitorFragment.newInstance();
            switchFragment(monitorFragment);

            policyFragment = PolicyFragment.newInstance();
            switchFragment(policyFragment);

            reportFragment = ReportFragment.newInstance();
            switchFragment(reportFragment);

            settingFragment = SettingFragment.newInstance();
            switchFragment(settingFragment);

            // 保证HomeFragment 最后被加载
            homeFragment = HomeFragment.newInstance();
            switchFragment(homeFragment);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_message);
        // menu_menu must declare a BadgeActionProvider on action_message, or this cast fails.
        mActionProvider = (BadgeActionProvider) MenuItemCompat.getActionProvider(menuItem);
        mActionProvider.setOnClickListener(0, new BadgeActionProvider.OnClickListener() {
            @Override
            public void onClick(int id) {
                // Opens AlarmActivity through the same path as a normal menu selection, then
                // clears the badge.
                onOptionsItemSelected(menuItem);
                mActionProvider.hideBadge();
            }
        });
        // Applies a badge request that arrived before the menu existed, and clears the flag so it
        // is applied only once.
        if (badgeWanted) {
            mActionProvider.showBadge();
            badgeWanted = false;
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mActionProvider.setIcon(R.drawable.ic_menu_message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_message starts anything; true is returned for every item.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_message:
                startActivity(new Intent(getContext(), AlarmActivity.class));
                break;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            exitBy2Click();
        }
    }

    /**
     * Trace: the first back press sets isExit and shows a toast, and 2000 ms later the timer
     * clears it. A second press within that window starts the home screen. Each first press
     * creates a new Timer.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            showToastMsg(R.string.exit_double_click);
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000);
        } else {
            // Launching the home category puts the app in the background without finishing this
            // activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }

        // Each case creates its fragment lazily if initFragment has not run or the field is still
        // null, then shows it. Returning true marks the item as checked in the drawer.
        switch (id) {
            case R.id.nav_home:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                }
                switchFragment(homeFragment);
                break;
            case R.id.nav_monitor:
                if (monitorFragment == null) {
                    monitorFragment = MonitorFragment.newInstance();
                }
                switchFragment(monitorFragment);
                break;
            case R.id.nav_policy:
                if (policyFragment == null) {
                    policyFragment = PolicyFragment.newInstance();
                }
                switchFragment(policyFragment);
                break;
            case R.id.nav_report:
                if (reportFragment == null) {
                    reportFragment = ReportFragment.newInstance();
                }
                switchFragment(reportFragment);
                break;
            case R.id.nav_setting:
                if (settingFragment == null) {
                    settingFragment = SettingFragment.newInstance();
                }
                switchFragment(settingFragment);
                break;
        }

        return true;
    }

    /**
     * Does nothing when the fragment is already visible. Otherwise it hides the previous fragment
     * and adds the new one on first use, or shows it if already added. commitNow keeps isAdded()
     * and lastFragment in step for the next call.
     */
    private void switchFragment(Fragment fragment) {
        if (lastFragment != fragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (lastFragment != null) {
                ft.hide(lastFragment);
            }
            if (!fragment.isAdded()) {
                ft.add(R.id.content_main, fragment);
            } else {
                ft.show(fragment);
            }
            ft.commitNow();
            lastFragment = fragment;
        }
    }

    /**
     * Follows the same steps as switchFragment for policyFragment, and also checks nav_policy,
     * because this switch does not come from a drawer selection.
     */
    public void switchPolicyFragment() {
        if (policyFragment == null) {
            policyFragment = PolicyFragment.newInstance();
        }
        if (lastFragment != policyFragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (lastFragment != null) {
                ft.hide(lastFragment);
            }
            if (!policyFragment.isAdded()) {
                ft.add(R.id.content_main, policyFragment);
            } else {
                ft.show(policyFragment);
            }
            ft.commitNow();
            lastFragment = policyFragment;
            navView.setCheckedItem(R.id.nav_policy);
        }
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setSidebarHeader(String userName) {
        TextView tvUsername = navView.getHeaderView(0).findViewById(R.id.user_name);
        tvUsername.setText(userName);
        // Every call removes and rebuilds all five fragments, so any state held in them is lost
        // and HomeFragment is shown again.
        initFragment(null);
    }

    @Override
    public void moveToUserInfoView() {
        Intent intent = new Intent(this, UserInfoActivity.class);
        // This request code is matched in onActivityResult to rebuild the fragments.
        startActivityForResult(intent, USER_INFO);
    }

    @Override
    public void updateFragment() {
        // initFragment leaves HomeFragment visible, so the drawer's checked item is reset to home
        // to match.
        initFragment(null);
        navView.setCheckedItem(R.id.nav_home);
    }

    @Override
    public void showBadge() {
        // Before onCreateOptionsMenu runs there is no provider, so the request is stored and
        // applied there.
        if (mActionProvider == null) {
            badgeWanted = true;
        } else {
            mActionProvider.showBadge();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code USER_INFO has an effect. Every other result is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case USER_INFO:
                        updateFragment();
                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the badge only reacts to broadcasts while
        // the activity is started.
        initReceive();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mReceiver);
    }
}

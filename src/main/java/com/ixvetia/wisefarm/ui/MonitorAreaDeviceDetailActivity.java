/*
 * Shows one area's devices as three swipeable pages under a tab strip, with a toolbar whose up
 * arrow acts as back. onCreate inflates the layout and binds the views with ButterKnife, then init
 * sets the title, toolbar, tab bar and pager in that order. The tab bar is wired to the same
 * ViewPager that receives the three fragments, so tab position i and page position i must refer to
 * the same device group. The area id is not stored; getAreaId reads it from the launching Intent
 * each time it is asked.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.adapter.SampleFragmentPagerAdapter;
import com.ixvetia.wisefarm.ui.base.BaseActivity;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaDeviceDetailView;
import com.ixvetia.wisefarm.widget.TabBar;

import java.util.ArrayList;
import java.util.List;

public class MonitorAreaDeviceDetailActivity extends BaseActivity implements IMonitorAreaDeviceDetailView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_bar)
    TabBar tabBar;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_monitor_area_device_detail)
    CoordinatorLayout activityMonitorAreaDeviceDetail;
    /**
     * Extra key that getAreaId reads. A caller that puts the area id under any other key gets null
     * back from getAreaId.
     */
    private final static String AREA_ID = "AREA_ID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_area_device_detail);
        // Binding must come after setContentView so the @BindView fields resolve against the
        // inflated layout, and before init, which uses every bound field.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // This resolves to the String overload below, which writes into the bound tvTitle rather
        // than the window title, so it only works after ButterKnife.bind has run.
        setTitle("设备");
        initToolBar();
        initTabBar();
        initViewPager();
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The action bar's own title is turned off so that only the custom tvTitle in the toolbar
        // shows text; the up arrow stays enabled.
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Tints the navigation icon that the up-enabled action bar puts on the toolbar, so it
        // relies on the block above having run first.
        DrawableCompat.setTint(toolbar.getNavigationIcon(), Color.WHITE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up goes through onBackPressed, so the arrow behaves exactly like the system back
                // button rather than navigating to a declared parent.
                onBackPressed();
            }
        });
    }

    private void initTabBar() {
        // Both image ids are 0 for every tab, so tabs carry titles only; the adapter below reads
        // just the title and toggles a triangle marker.
        List<TabBarItem> mTableItemList = new ArrayList<TabBarItem>();
        mTableItemList.add(new TabBarItem(0, 0, "物联网关"));
        mTableItemList.add(new TabBarItem(0, 0, "阀控器"));
        mTableItemList.add(new TabBarItem(0, 0, "虚拟设备"));
        DeviceTabBarAdapter adapter = new DeviceTabBarAdapter(this);
        adapter.setListItem(mTableItemList);
        tabBar.setAdapter(adapter);
        // Ties tab selection to vpContent's pages. The three titles above must stay in the same
        // order as the three fragments added in initViewPager.
        tabBar.setViewPager(vpContent);
    }

    private void initViewPager() {
        List<Fragment> fragmentsList = new ArrayList<Fragment>();
        DeviceUnionGatewayFragment deviceUnionGatewayFragment = DeviceUnionGatewayFragment.newInstance();
        DeviceValueControllerFragment deviceValueControllerFragment = DeviceValueControllerFragment.newInstance();
        DeviceVirtualFragment deviceVirtualFragment = DeviceVirtualFragment.newInstance();
        fragmentsList.add(deviceUnionGatewayFragment);
        fragmentsList.add(deviceValueControllerFragment);
        fragmentsList.add(deviceVirtualFragment);
        // With 3 pages, 3 - 1 = 2 keeps both neighbours of any page alive, so none of the three
        // fragments is torn down while swiping between them.
        vpContent.setOffscreenPageLimit(fragmentsList.size() - 1);
        vpContent.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        vpContent.setCurrentItem(0);
    }

    /**
     * Holds one tab's title plus normal and pressed image resource ids; the adapter in this class
     * reads only the title.
     */
    class TabBarItem {
        private int imageNormal;
        private int imagePress;
        private String title;

        public TabBarItem(int imageNormal, int imagePress, String title) {
            this.imageNormal = imageNormal;
            this.imagePress = imagePress;
            this.title = title;
        }

        public int getImageNormal() {
            return imageNormal;
        }

        public void setImageNormal(int imageNormal) {
            this.imageNormal = imageNormal;
        }

        public int getImagePress() {
            return imagePress;
        }

        public void setImagePress(int imagePress) {
            this.imagePress = imagePress;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Builds and restyles the tab views for TabBar: getView inflates a new tab, and selectView and
     * unSelectedView reuse an existing view, re-setting its title and showing or hiding its
     * triangle marker. colorNormal and colorPress start as the primary and primary-dark theme
     * colours and can be replaced through the setters.
     */
    class DeviceTabBarAdapter extends TabBar.TabBarAdapter<TabBarItem> {
        private Context mContext;
        private ColorStateList colorNormal;
        private ColorStateList colorPress;

        public DeviceTabBarAdapter(Context mContext) {
            this.mContext = mContext;
            colorNormal = ContextCompat.getColorStateList(mContext, R.color.colorPrimary);
            colorPress = ContextCompat.getColorStateList(mContext, R.color.colorPrimaryDark);
        }

        public void setColorNormal(ColorStateList colorNormal) {
            this.colorNormal = colorNormal;
        }

        public void setColorPress(ColorStateList colorPress) {
            this.colorPress = colorPress;
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false so the caller adds the view itself, while passing parent still
            // lets the item layout's size attributes be applied.
            View view = mInflater.inflate(R.layout.tab_device_item_view, parent, false);
            TabBarItem tabBarItem = getItem(position);
            TextView tvTitle = view.findViewById(R.id.tab_tv_title);
            tvTitle.setText(tabBarItem.getTitle());
            ImageView ivTriangle = view.findViewById(R.id.tab_iv_triangle);
            // A newly built tab shows its marker whatever its position; hiding it on unselected
            // tabs is left to unSelectedView.
            ivTriangle.setVisibility(View.VISIBLE);
            return view;

        }

        @Override
        public View selectView(View view, int position) {
            // Works on the view it was given and returns that same view instead of inflating a new
            // one.
            TabBarItem tabBarItem = getItem(position);
            TextView tvTitle = view.findViewById(R.id.tab_tv_title);
            tvTitle.setText(tabBarItem.getTitle());
            ImageView ivTriangle = view.findViewById(R.id.tab_iv_triangle);
            ivTriangle.setVisibility(View.VISIBLE);
            return view;
        }

        @Override
        public View unSelectedView(View view, int position) {
            TabBarItem tabBarItem = getItem(position);
            TextView tvTitle = view.findViewById(R.id.tab_tv_title);
            tvTitle.setText(tabBarItem.getTitle());
            ImageView ivTriangle = view.findViewById(R.id.tab_iv_triangle);
            // INVISIBLE rather than GONE keeps the triangle's space, so a tab does not change size
            // when selection moves away from it.
            ivTriangle.setVisibility(View.INVISIBLE);
            return view;
        }
    }

    @Override
    public void setTitle(String title) {
        // Implements the view interface's setTitle by writing into the toolbar's TextView; the
        // action bar's own title stays hidden by initToolBar.
        tvTitle.setText(title);
    }

    @Override
    public String getAreaId() {
        // Returns null when the launching Intent carries no extra under AREA_ID.
        return getIntent().getStringExtra(AREA_ID);
    }
}

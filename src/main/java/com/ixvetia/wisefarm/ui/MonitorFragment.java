/*
 * Hosts the monitoring section: a farm-name header and a tab bar over a pager of area, video and
 * category monitoring pages. onCreateView binds the views, creates the view model with this
 * fragment as its view, and runs init. init sets the title, builds the tabs and pager, and asks
 * for the farm name. The title is pushed to the hosting MenuActivity on creation and again each
 * time the fragment is shown after being hidden. The view model can move the pager through
 * setCurrentItem.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.adapter.SampleFragmentPagerAdapter;
import com.ixvetia.wisefarm.ui.base.BaseFragment;
import com.ixvetia.wisefarm.ui.view.IMonitorView;
import com.ixvetia.wisefarm.vm.MonitorViewModel;
import com.ixvetia.wisefarm.widget.TabBar;

import java.util.ArrayList;
import java.util.List;

public class MonitorFragment extends BaseFragment implements IMonitorView {

    @BindView(R.id.tv_farm_name)
    TextView tvFarmName;
    @BindView(R.id.tab_bar)
    TabBar tabBar;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private MonitorViewModel monitorViewModel;

    private Unbinder unbinder;

    /**
     * Arguments are an empty Bundle; nothing is read from them.
     */
    public static MonitorFragment newInstance() {
        MonitorFragment fragment = new MonitorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor, container, false);
        unbinder = ButterKnife.bind(this, view);
        monitorViewModel = new MonitorViewModel(this);
        init();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the section title each time this fragment becomes visible again after being
        // hidden.
        if (!hidden) {
            initTitle();
        }
    }

    public void init() {
        initTitle();
        initTabBar();
        initViewPager();
        initData();
    }

    private void initTitle() {
        setTitle(getResources().getString(R.string.monitor_control));
    }

    private void initData() {
        monitorViewModel.loadFarmName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife view references, since the views are gone after onDestroyView.
        unbinder.unbind();
    }

    /**
     * Page order fixes the tab mapping: 0 is area, 1 is video and 2 is category, matching the
     * order built in initTabBar.
     */
    private void initViewPager() {
        //构造适配器
        List<Fragment> fragmentsList = new ArrayList<>();
        MonitorAreaFragment monitorAreaFragment = MonitorAreaFragment.newInstance();
        MonitorVideoFragment monitorVideoFragment = MonitorVideoFragment.newInstance();
        MonitorCategoryFragment monitorCategoryFragment = MonitorCategoryFragment.newInstance();
        fragmentsList.add(monitorAreaFragment);
        fragmentsList.add(monitorVideoFragment);
        fragmentsList.add(monitorCategoryFragment);
        // With 3 pages the limit is 2, so from any page every other page stays within reach and
        // all three fragments are kept alive instead of being rebuilt on swipes.
        vpContent.setOffscreenPageLimit(fragmentsList.size() - 1);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        vpContent.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager(), fragmentsList));
        vpContent.setCurrentItem(0);
    }

    private void initTabBar() {
        List<TabBarItem> mTableItemList = new ArrayList<>();

        // Normal and pressed images are the same drawable, so selection is shown only by the
        // triangle marker, not by the icon.
        mTableItemList.add(new TabBarItem(R.drawable.ic_monitor_area_white, R.drawable.ic_monitor_area_white, "区域监控"));
        mTableItemList.add(new TabBarItem(R.drawable.ic_monitor_video_white, R.drawable.ic_monitor_video_white, "视频监控"));
        mTableItemList.add(new TabBarItem(R.drawable.ic_monitor_category_white, R.drawable.ic_monitor_category_white, "类别监控"));

        MonitorTabBarAdapter adapter = new MonitorTabBarAdapter(getContext());
        adapter.setListItem(mTableItemList);
        // These replace the constructor's defaults, making the pressed colour colorAccent instead
        // of colorPrimaryDark.
        adapter.setColorNormal(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        adapter.setColorPress(ContextCompat.getColorStateList(getContext(), R.color.colorAccent));
        tabBar.setAdapter(adapter);
        tabBar.setViewPager(vpContent);
    }

    /**
     * Builds the tab views and switches them between states. getView inflates a tab with its
     * normal image and a visible triangle. selectView swaps in the pressed image and keeps the
     * triangle. unSelectedView restores the normal image and hides the triangle, so only
     * unSelectedView hides it.
     */
    private class MonitorTabBarAdapter extends TabBar.TabBarAdapter<TabBarItem> {
        private Context mContext;
        private ColorStateList colorNormal;
        private ColorStateList colorPress;

        public MonitorTabBarAdapter(Context context) {
            mContext = context;
            colorNormal = ContextCompat.getColorStateList(context, R.color.colorPrimary);
            colorPress = ContextCompat.getColorStateList(context, R.color.colorPrimaryDark);
        }

        public void setColorNormal(ColorStateList colorNormal) {
            this.colorNormal = colorNormal;
        }

        public void setColorPress(ColorStateList colorPress) {
            this.colorPress = colorPress;
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.tab_monitor_item_view, parent, false);

            TabBarItem tabBarItem = getItem(position);
            ImageView imageView = view.findViewById(R.id.tab_iv_image);
            imageView.setImageResource(tabBarItem.getImageNormal());
            ImageView ivTriangle = view.findViewById(R.id.tab_iv_triangle);
            ivTriangle.setVisibility(View.VISIBLE);
            TextView textView = view.findViewById(R.id.tab_tv_title);
            textView.setText(tabBarItem.getTitle());
            return view;
        }

        @Override
        public View selectView(View convertView, int position) {
            TabBarItem tabBarItem = getItem(position);
            ImageView imageView = convertView.findViewById(R.id.tab_iv_image);
            imageView.setImageResource(tabBarItem.getImagePress());
            ImageView ivTriangle = convertView.findViewById(R.id.tab_iv_triangle);
            ivTriangle.setVisibility(View.VISIBLE);
            return convertView;
        }

        @Override
        public View unSelectedView(View convertView, int position) {
            TabBarItem tabBarItem = getItem(position);
            ImageView imageView = convertView.findViewById(R.id.tab_iv_image);
            imageView.setImageResource(tabBarItem.getImageNormal());
            ImageView ivTriangle = convertView.findViewById(R.id.tab_iv_triangle);
            ivTriangle.setVisibility(View.INVISIBLE);
            return convertView;
        }
    }

    /**
     * Holds one tab's two image resource ids and its label.
     */
    private class TabBarItem {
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
     * Casts the host activity, so this fragment must be hosted by a MenuActivity or a
     * ClassCastException is thrown.
     */
    @Override
    public void setTitle(String title) {
        ((MenuActivity) getActivity()).setTitle(title);
    }

    @Override
    public void setFarmName(String farmName) {
        tvFarmName.setText(farmName);
    }

    /**
     * Valid indexes are 0 to 2, one for each page added in initViewPager.
     */
    @Override
    public void setCurrentItem(int currentItem) {
        vpContent.setCurrentItem(currentItem);
    }
}

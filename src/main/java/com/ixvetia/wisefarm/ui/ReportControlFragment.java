/*
 * Hosts two report pages, policy control and single control, in a ViewPager with a custom TabBar
 * above it. onCreateView binds the views and builds the pager before the tab bar, because the tab
 * bar is linked to the already configured pager through setViewPager. Tab order matches page
 * order, so index 0 is policy and index 1 is single. The inner adapter inflates one view per tab
 * item and toggles a triangle marker between visible and invisible as tabs are selected and
 * unselected.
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
import com.ixvetia.wisefarm.ui.view.IReportControlView;
import com.ixvetia.wisefarm.widget.TabBar;

import java.util.ArrayList;
import java.util.List;

public class ReportControlFragment extends BaseFragment implements IReportControlView {

    private Unbinder unbinder;

    @BindView(R.id.tab_bar)
    TabBar tabBar;

    @BindView(R.id.vp_content)
    ViewPager vpContent;

    public ReportControlFragment() {

    }

    /**
     * The arguments bundle is empty; onCreate checks for it but reads nothing.
     */
    public static ReportControlFragment newInstance() {
        ReportControlFragment fragment = new ReportControlFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_control, container, false);
        // Bindings are kept in unbinder so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        initViewPager();
        initTabBar();
    }

    private void initViewPager() {
        List<Fragment> fragmentsList = new ArrayList<Fragment>();
        fragmentsList.add(ReportControlPolicyFragment.newInstance());
        fragmentsList.add(ReportControlSingleFragment.newInstance());
        // With two pages the limit is 1, so the other page stays alive while one is shown and is
        // not recreated on every switch.
        vpContent.setOffscreenPageLimit(fragmentsList.size() - 1);
        // The child fragment manager is used because the pages are nested inside this fragment.
        vpContent.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager(), fragmentsList));
        // The pager opens on the policy control page.
        vpContent.setCurrentItem(0);
    }

    private void initTabBar() {
        // Titles are listed in the same order as the fragments in initViewPager, so each tab maps
        // to its page by index.
        List<TabBarItem> tabItemList = new ArrayList<TabBarItem>();
        tabItemList.add(new TabBarItem(getString(R.string.policy_control_report)));
        tabItemList.add(new TabBarItem(getString(R.string.single_control_report)));
        ReportControlTabBarAdapter adapter = new ReportControlTabBarAdapter(getContext());
        adapter.setListItem(tabItemList);
        // These setters override the constructor defaults; in particular, the pressed colour
        // becomes colorAccent instead of colorPrimaryDark.
        adapter.setColorNormal(ContextCompat.getColorStateList(getContext(),
                R.color.colorPrimary));
        adapter.setColorPress(ContextCompat.getColorStateList(getContext(),
                R.color.colorAccent));
        tabBar.setAdapter(adapter);
        // Called after setAdapter, so the tab views exist before the pager is attached to them.
        tabBar.setViewPager(vpContent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * A tab entry holding only its display title.
     */
    private class TabBarItem {
        private String title;

        public TabBarItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Builds tab views from TabBarItem entries and marks the selected tab with the tab_iv_triangle
     * image.
     */
    private class ReportControlTabBarAdapter extends TabBar.TabBarAdapter<TabBarItem> {
        private Context mContext;
        private ColorStateList colorNormal;
        private ColorStateList colorPress;

        public ReportControlTabBarAdapter(Context context) {
            mContext = context;
            colorNormal = ContextCompat.getColorStateList(
                    mContext, R.color.colorPrimary);
            colorPress = ContextCompat.getColorStateList(
                    mContext, R.color.colorPrimaryDark);
        }

        public void setColorNormal(ColorStateList colorNormal) {
            this.colorNormal = colorNormal;
        }

        public void setColorPress(ColorStateList colorPress) {
            this.colorPress = colorPress;
        }

        @Override
        public View getView(int position, ViewGroup parent) {

            // Inflates with the context passed to the constructor, attaching to parent only for
            // layout parameters.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.tab_policy_item_view, parent, false);
            TabBarItem tabBarItem = getItem(position);

            ImageView ivTriangle = view.findViewById(R.id.tab_iv_triangle);
            // Every freshly built tab view starts with its triangle visible; selectView and
            // unSelectedView then set it per selection.
            ivTriangle.setVisibility(View.VISIBLE);

            TextView textView = view.findViewById(R.id.tab_tv_title);
            textView.setText(tabBarItem.getTitle());

            return view;
        }

        @Override
        public View selectView(View view, int position) {
            ImageView ivTriangle = view.findViewById(R.id.tab_iv_triangle);
            ivTriangle.setVisibility(View.VISIBLE);

            return view;
        }

        @Override
        public View unSelectedView(View view, int position) {
            ImageView ivTriangle = view.findViewById(R.id.tab_iv_triangle);
            // INVISIBLE rather than GONE keeps the triangle's space, so tabs do not shift when the
            // selection changes.
            ivTriangle.setVisibility(View.INVISIBLE);

            return view;
        }
    }

}

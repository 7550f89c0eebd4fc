/*
 * Report page that pairs a TabBar with a ViewPager of three child fragments. init sets the title,
 * fills the pager, and then builds the tab views from string resources in the same order, so tab i
 * selects page i. The title is written to the host MenuActivity and is written again each time the
 * fragment is shown.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.ixvetia.wisefarm.ui.view.IReportView;
import com.ixvetia.wisefarm.widget.TabBar;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ReportFragment} realize the report page: sensor, control and alarm reports under a TabBar.
 */
public class ReportFragment extends BaseFragment implements IReportView {
    @BindView(R.id.tab_bar)
    TabBar tabBar;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private Unbinder unbinder;

    /**
     * The arguments bundle is empty; no parameters are passed.
     */
    public static ReportFragment newInstance() {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        initTitle();
        initViewPager();
        initTabBar();
    }

    private void initTitle() {
        setTitle(getResources().getString(R.string.report_form));
    }

    private void initViewPager() {
        List<Fragment> fragmentsList = new ArrayList<>();
        fragmentsList.add(ReportSensorFragment.newInstance());
        fragmentsList.add(ReportControlFragment.newInstance());
        fragmentsList.add(ReportAlarmFragment.newInstance());
        // A limit of size - 1, here 3 - 1 = 2, keeps every page alive while any other is showing,
        // so switching tabs never recreates a report fragment.
        vpContent.setOffscreenPageLimit(fragmentsList.size() - 1);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        vpContent.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager(), fragmentsList));
        // Opens on the sensor report.
        vpContent.setCurrentItem(0);
    }

    private void initTabBar() {
        // Same order as fragmentsList.
        List<String> tabItemList = new ArrayList<>();
        tabItemList.add(getString(R.string.sensor_report));
        tabItemList.add(getString(R.string.control_report));
        tabItemList.add(getString(R.string.alarm_report));

        ReportTabBarAdapter adapter = new ReportTabBarAdapter(getContext());
        adapter.setListItem(tabItemList);

        // The pager was fully configured in initViewPager and the adapter is set before the pager
        // is linked, so both sides are ready when they are joined.
        tabBar.setAdapter(adapter);
        tabBar.setViewPager(vpContent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The host activity's title is shared with other fragments.
        if (!hidden) {
            initTitle();
        }
    }

    /**
     * Assumes the host is MenuActivity. Any other host makes the cast throw ClassCastException,
     * and a detached fragment's null activity throws NullPointerException.
     */
    @Override
    public void setTitle(String title) {
        ((MenuActivity) getActivity()).setTitle(title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    /**
     * Builds the views for the tabs. Selection is shown only by whether the triangle is visible.
     */
    private class ReportTabBarAdapter extends TabBar.TabBarAdapter<String> {
        /**
         * Context used only to get a LayoutInflater for the tab views.
         */
        private Context mContext;

        public ReportTabBarAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            // Inflated against the parent for its layout params but not attached here.
            View view = LayoutInflater.from(mContext).inflate(R.layout.tab_policy_item_view, parent, false);
            TextView textView = view.findViewById(R.id.tab_tv_title);
            // getItem gives the tab string set through setListItem. For example, position 0 is the
            // sensor report title.
            textView.setText(getItem(position));
            return view;
        }

        @Override
        public View selectView(View view, int position) {
            // The same view is returned after toggling, so no new view is built on selection.
            view.findViewById(R.id.tab_iv_triangle).setVisibility(View.VISIBLE);
            return view;
        }

        @Override
        public View unSelectedView(View view, int position) {
            // INVISIBLE rather than GONE keeps the triangle's space, so the tab's size does not
            // change with selection.
            view.findViewById(R.id.tab_iv_triangle).setVisibility(View.INVISIBLE);
            return view;
        }
    }
}

/*
 * Hosts two child pages, process control and trigger control, in a ViewPager switched by a custom
 * TabBar, and puts its title on the host activity. onCreateView inflates and binds the layout,
 * then sets the title, builds the pager and builds the tab bar in that order, so the pager already
 * has its adapter when the tab bar is linked to it. The title is set again whenever the fragment
 * is shown after being hidden. The inner adapter draws each tab and toggles a triangle marker
 * between selected and unselected tabs.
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
import com.ixvetia.wisefarm.ui.view.IPolicyView;
import com.ixvetia.wisefarm.widget.TabBar;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link PolicyFragment} realize the function page about strategy control.
 */
public class PolicyFragment extends BaseFragment implements IPolicyView {
    @BindView(R.id.tab_bar)
    TabBar tabBar;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private Unbinder unbinder;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PolicyFragment.
     */
    public static PolicyFragment newInstance() {
        // The arguments bundle is empty; attaching it still makes getArguments return non-null.
        PolicyFragment fragment = new PolicyFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_policy, container, false);
        // Binds against the inflated view before init reads the bound fields.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Init the fragment data, component or style and so on.
     */
    private void init() {
        initTitle();
        // The pager is built before the tab bar because initTabBar links the tab bar to it.
        initViewPager();
        initTabBar();
    }

    private void initTitle() {
        setTitle(getResources().getString(R.string.policy_control));
    }

    /**
     * Init and set ViewPager Content and adapter.
     */
    private void initViewPager() {
        List<Fragment> fragmentsList = new ArrayList<>();
        PolicyProcessFragment policyProcessFragment = PolicyProcessFragment.newInstance();
        PolicyTriggerFragment policyTriggerFragment = PolicyTriggerFragment.newInstance();
        fragmentsList.add(policyProcessFragment);
        fragmentsList.add(policyTriggerFragment);
        // With two pages this limit is 1, so the page not on screen stays alive instead of being
        // destroyed and rebuilt on every swipe.
        vpContent.setOffscreenPageLimit(fragmentsList.size() - 1);
        // The child fragment manager is used because the pages live inside this fragment and
        // follow its lifecycle.
        vpContent.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager(), fragmentsList));
        vpContent.setCurrentItem(0);
    }

    /**
     * Init and set TabBar item and adapter.
     */
    private void initTabBar() {
        List<TabBarItem> mTableItemList = new ArrayList<>();
        // Tab order must match the page order above: process control first, trigger control
        // second.
        mTableItemList.add(new TabBarItem("流程控制"));
        mTableItemList.add(new TabBarItem("触发控制"));

        PolicyTabBarAdapter mTableAdapter = new PolicyTabBarAdapter(getContext());

        mTableAdapter.setListItem(mTableItemList);
        // These replace the colours set in the adapter's constructor; the pressed colour becomes
        // colorAccent instead of colorPrimaryDark.
        mTableAdapter.setColorNormal(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        mTableAdapter.setColorPress(ContextCompat.getColorStateList(getContext(), R.color.colorAccent));

        tabBar.setAdapter(mTableAdapter);
        // Linked only after initViewPager has given the pager its adapter.
        tabBar.setViewPager(vpContent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the fragment becomes visible, because the host's title is shared and may have
        // been changed while it was hidden.
        if (!hidden) {
            initTitle();
        }
    }

    /**
     * Casts the host to MenuActivity, so under any other activity this throws ClassCastException.
     */
    @Override
    public void setTitle(String title) {
        ((MenuActivity) getActivity()).setTitle(title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, since the view can be destroyed while this fragment instance
        // stays alive.
        unbinder.unbind();
    }

    /**
     * Holds the label for one tab.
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
     * Builds the tab views for the TabBar; each tab shows its label and a triangle marker that
     * selectView shows and unSelectedView hides.
     */
    private class PolicyTabBarAdapter extends TabBar.TabBarAdapter<TabBarItem> {
        private Context mContext;

        private ColorStateList colorNormal;
        private ColorStateList colorPress;


        public PolicyTabBarAdapter(Context mContext) {
            this.mContext = mContext;
            // Defaults, replaced in initTabBar through the two setters.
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
            // A new view is inflated on every call and not attached to the parent; the parent is
            // used only for layout parameters.
            View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tab_policy_item_view, parent, false);
            TabBarItem tabBarItem = getItem(position);
            ImageView ivTriangle = view.findViewById(R.id.tab_iv_triangle);
            // Every tab starts with the triangle visible; it hides only when unSelectedView is
            // called for that tab.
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
            // INVISIBLE keeps the marker's space, so the tab does not change size when it loses
            // selection.
            ImageView ivTriangle = view.findViewById(R.id.tab_iv_triangle);
            ivTriangle.setVisibility(View.INVISIBLE);
            return view;
        }
    }
}

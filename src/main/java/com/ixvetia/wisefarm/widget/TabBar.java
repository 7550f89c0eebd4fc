/*
 * Builds a row of item views from a TabBarAdapter and keeps exactly one of them styled as
 * selected. setAdapter rebuilds the children and selects item 0. A click then notifies the item
 * listener, moves a bound ViewPager and restyles the items. A page change in that ViewPager
 * restyles them through the page listener. The adapter's item list should be filled before
 * setAdapter, since the views are built only at that point and later list changes do not rebuild
 * them.
 */
package com.ixvetia.wisefarm.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航栏
 */

public class TabBar extends LinearLayout {

    private List<View> mViewList;  // 保存视图的list对象
    private OnItemClickListener mItemClickListener;
    private TabBarAdapter tabBarAdapter; // 适配器
    private ViewPager viewPager;
    /**
     * Only onPageSelected acts, so selecting a page in the bound ViewPager moves the highlight to
     * that index. Scroll progress and scroll state changes are ignored.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectView(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // 暂无自定义属性
    }

    /**
     * Replaces all children with fresh views from the adapter. mViewList keeps them in adapter
     * order, so an index from a click or a page change picks the matching view.
     */
    private void createSubViews() {
        removeAllViews();
        mViewList = new ArrayList<>();

        // 初始化items
        for (int i = 0; i < tabBarAdapter.getCount(); i++) {
            mViewList.add(tabBarAdapter.getView(i, this));
        }

        // 添加到布局
        for (int i = 0; i < tabBarAdapter.getCount(); i++) {
            final int position = i;
            final View itemView = mViewList.get(i);
            // Every item gets weight 1, so the bar's space is split evenly; with four items, each
            // gets a quarter.
            itemView.setLayoutParams(new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            addView(itemView);

            // position and itemView are captured per item, so each listener reports its own index
            // and view.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(itemView, position);
                    }
                    // With a ViewPager bound, the pager's adapter and the bar must have the same
                    // item count; a mismatch throws RuntimeException when an item is clicked.
                    if (viewPager != null) {
                        // 绑定viewPager的情况下
                        if (viewPager.getAdapter().getCount() != mViewList.size()) {
                            throw new RuntimeException("viewPager 数量 和Tabbar item数量不同");
                        }
                        viewPager.setCurrentItem(position);
                    }
                    // The highlight is updated here directly. With a pager bound, setCurrentItem
                    // also fires onPageSelected when the page changes, which applies the same
                    // styling again.
                    selectView(position);
                }
            });
        }

        //默认选中第一个
        selectView(0);
    }

    /**
     * Calls the adapter's selectView for the item at position and unSelectedView for every other
     * item. A position at or past the count is ignored and leaves the styling unchanged; a
     * negative one unstyles all items.
     */
    private void selectView(int position) {
        if (position < tabBarAdapter.getCount()) {
            for (int i = 0; i < tabBarAdapter.getCount(); i++) {
                View view = mViewList.get(i);
                if (i == position) {
                    tabBarAdapter.selectView(view, i);
                } else {
                    tabBarAdapter.unSelectedView(view, i);
                }
            }
        }
    }

    /**
     * Moves the highlight without notifying the item listener or changing the ViewPager's page.
     */
    public void setItemCheck(int position) {
        selectView(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    /**
     * Rebuilds all item views immediately, so earlier views and their selection are discarded and
     * item 0 becomes selected.
     */
    public void setAdapter(TabBarAdapter adapter) {
        this.tabBarAdapter = adapter;

        // 初始化
        createSubViews();
    }

    /**
     * Links page selection in the pager to the bar's highlight, and lets item clicks set the
     * pager's current page.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Holds the item list and supplies one view per item, plus the styling for the selected and
     * unselected states; the bar calls getView once per item on each rebuild.
     */
    public abstract static class TabBarAdapter<T> {

        private List<T> mListItem;

        public List<T> getListItem() {
            return mListItem;
        }

        public void setListItem(List<T> listItem) {
            this.mListItem = listItem;
        }

        public int getCount() {
            // A null list counts as empty, so the bar then builds no items and selects nothing.
            return mListItem != null ? mListItem.size() : 0;
        }

        public T getItem(int position) {
            return mListItem.get(position);
        }

        public abstract View getView(int position, ViewGroup parent);

        /** 设置选中之后的样式 */
        public abstract View selectView(View selectedView, int position);

        /** 设置未选中的样式 */
        public abstract View unSelectedView(View view, int position);
    }

    public interface OnItemClickListener {

        /** item点击回调 */
        void onItemClick(View v, int position);
    }
}

package com.ixvetia.wisefarm.listener;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

/**
 * Calls {@link #addData()} when the scroll view reaches the bottom of its content.
 */
public abstract class PageNestedScrollListener implements NestedScrollView.OnScrollChangeListener {
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View contentView = v.getChildAt(0);
        // Fires only at the exact bottom. With content 2000, view 800 and padding 20 top and
        // bottom, scrollY must equal 1240.
        if(contentView.getHeight() == (v.getHeight() + scrollY - v.getPaddingTop() - v.getPaddingBottom())){
            addData();
        }
    }

    /**
     * Called on every scroll event that lands on the bottom, so a repeated bottom position can
     * call this more than once.
     */
    public abstract void addData();
}

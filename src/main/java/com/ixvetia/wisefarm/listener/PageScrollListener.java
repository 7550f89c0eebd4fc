package com.ixvetia.wisefarm.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Calls {@link #addData()} when a downward scroll leaves the list unable to scroll further down.
 */
public abstract class PageScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            addData();
        }
    }

    public abstract void addData();
}

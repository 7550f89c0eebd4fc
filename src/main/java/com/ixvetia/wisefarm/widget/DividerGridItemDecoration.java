/*
 * Draws grid dividers for a RecyclerView. getItemOffsets reserves the drawable's intrinsic width
 * to the right of every item and its intrinsic height below it, and onDraw paints the drawable
 * into that space for each visible child.
 */
package com.ixvetia.wisefarm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线: 每个格子的右边和下边
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerGridItemDecoration(Context context, int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 下边
            int top = child.getBottom() + params.bottomMargin;
            // The bottom divider runs past the right edge by the divider width, so it fills the
            // corner where a bottom and a right divider meet. For example, a 2px divider under a
            // child spanning 0–100 covers 0–102.
            mDivider.setBounds(child.getLeft() - params.leftMargin, top,
                    child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth(), top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
            // 右边
            int left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, child.getTop() - params.topMargin,
                    left + mDivider.getIntrinsicWidth(), child.getBottom() + params.bottomMargin);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets, including those in the last column and row.
        outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
    }
}

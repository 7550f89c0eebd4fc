/*
 * Caches a ListView row's child views by id, so each id is looked up in the row once; setText goes
 * through the same cached lookup.
 */
package com.ixvetia.viewlibrary.adapter.listview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of one ListView row: caches the row's child views by id.
 */
public class BaseListViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;

    public BaseListViewHolder(View convertView) {
        this.mConvertView = convertView;
        this.mViews = new SparseArray<>();
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: the caller's declared type decides, and a mismatch throws
        // ClassCastException where the result is assigned.
        return (T) view;
    }

    public BaseListViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}

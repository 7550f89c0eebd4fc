package com.ixvetia.viewlibrary.adapter.recyclerview;

import android.content.Context;

import com.ixvetia.viewlibrary.adapter.recyclerview.base.ItemViewDelegate;
import com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Adapter with a single row layout: every item is shown with layoutId and filled by convert. The
 * caller's list is kept, not copied.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);

        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                CommonAdapter.this.convert(holder, item, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}

/*
 * Adapts a caller-owned List to a ListView. getView inflates a row only when the ListView offers
 * none to recycle, stores a BaseListViewHolder in that row's tag and passes the holder and the
 * item to the subclass's convert. clear and addAll change the same list object the caller passed
 * in and then tell the ListView to redraw.
 */
package com.ixvetia.viewlibrary.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list of T: each row is inflated from layoutId once, its holder is kept
 * in the row's tag, and convert fills it.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Kept by reference, so clear and addAll change the caller's list, and changes made to it from
     * outside only show after notifyDataSetChanged.
     */
    protected List<T> mDatas;
    protected int mLayoutId;

    public BaseListAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new BaseListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set in the branch above, because every row
            // is created there.
            holder = (BaseListViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return convertView;
    }

    public abstract void convert(BaseListViewHolder holder, T item);

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }
}

/*
 * List adapter for monitoring zones: each row shows a zone type name, a colour bar picked by zone
 * type id, and a nested three-column grid of that zone's area names. getView reuses a row's holder
 * through the view tag, then on every call rebuilds the grid's layout manager and a fresh
 * CommonAdapter over the zone's area list. A tap on a grid cell goes to the single listener given
 * to setOnItemClickListener, together with the tapped MonitorAreaBean and its index within that
 * zone's list.
 */
package com.ixvetia.wisefarm.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.MonitorAreaBean;
import com.ixvetia.wisefarm.bean.MonitorAreaListBean;
import com.ixvetia.wisefarm.widget.DividerGridItemDecoration;

import java.util.List;

public class MonitorAreaAdapter extends BaseAdapter {
    private Context mContext;
    private List<MonitorAreaListBean> mlistData;
    /**
     * Optional; grid taps are dropped while this is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference, so later changes to it show up in the next getCount and
     * getView calls.
     */
    public MonitorAreaAdapter(Context context, List<MonitorAreaListBean> listData) {
        mContext = context;
        mlistData = listData;
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids stay tied to a row only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MonitorAreaListBean monitorAreaListBean = mlistData.get(position);
        final ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters declared on the row's root element
            // are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_monitor_area, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tvAreaType.setText(monitorAreaListBean.getZoneTypeName());
        // Ids 0, 1 and 2 each pick a colour; any other id sets none, so a recycled row keeps the
        // colour of the zone it last showed.
        if (0 == monitorAreaListBean.getZoneTypeId()) {
            viewHolder.vTitleIcon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.lightGreen));
        }
        if (1 == monitorAreaListBean.getZoneTypeId()) {
            viewHolder.vTitleIcon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorToDo));

        }
        if (2 == monitorAreaListBean.getZoneTypeId()) {
            viewHolder.vTitleIcon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorOverdue));
        }
        // Auto-measure with nested scrolling off lets the grid grow to fit its cells inside the
        // list row instead of scrolling on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        viewHolder.rvAreaName.setLayoutManager(layoutManager);
        viewHolder.rvAreaName.setHasFixedSize(true);
        viewHolder.rvAreaName.setNestedScrollingEnabled(false);
        viewHolder.rvAreaName.setItemAnimator(new DefaultItemAnimator());
        // Added once per row view, when it is inflated: a recycled view keeps its divider.
        if (convertView == null) {
            viewHolder.rvAreaName.addItemDecoration(new DividerGridItemDecoration(view.getContext(), R.drawable.divider_narrow));
        }
        // A new adapter on every bind, over the current zone's own area list, so a recycled row
        // never shows the previous zone's areas.
        CommonAdapter<MonitorAreaBean> commonAdapter = new CommonAdapter<MonitorAreaBean>(view.getContext(), R.layout.item_monitor_area_name, monitorAreaListBean.getAreaList()) {
            @Override
            protected void convert(com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder holder, MonitorAreaBean monitorAreaBean, int position) {
                holder.setText(R.id.tv_area_name, monitorAreaBean.getAreaName());
            }
        };
        viewHolder.rvAreaName.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position is the cell index inside this zone's grid, not the outer row position;
                // the captured monitorAreaListBean ties it to the right zone.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, monitorAreaListBean.getAreaList().get(position),position);
                }
            }
        });


        return view;
    }

    /**
     * ButterKnife.bind fills these fields from the row view; the holder is stored in the view tag
     * so getView can reuse it.
     */
    static class ViewHolder {
        @BindView(R.id.v_title_icon)
        View vTitleIcon;
        @BindView(R.id.tv_area_type)
        TextView tvAreaType;
        @BindView(R.id.rv_area_name)
        RecyclerView rvAreaName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Receives the tapped cell view, its area bean and that bean's index within its zone's area
     * list.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, MonitorAreaBean monitorAreaBean, int position);
    }
}

/*
 * List adapter for monitoring categories: each row shows a big-type name above a four-column grid
 * of its small types, each with a name and an icon loaded through GlideHelper. getView reuses the
 * row holder from the view tag, rebuilds the grid's layout manager and a fresh CommonAdapter on
 * each call, and adds the divider only when the row is first inflated. Tapping a cell opens a
 * screen chosen from the tapped type: device types go to the area device screen, the others are
 * routed by sensor value type, with the title, value type and small type id passed as string
 * extras.
 */
package com.ixvetia.wisefarm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.viewlibrary.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.MonitorTypeBean;
import com.ixvetia.wisefarm.bean.MonitorTypeListBean;
import com.ixvetia.wisefarm.ui.MonitorAreaDeviceDetailActivity;
import com.ixvetia.wisefarm.ui.MonitorCategorySwitchDetailActivity;
import com.ixvetia.wisefarm.ui.MonitorCategoryValueDetailActivity;
import com.ixvetia.wisefarm.ui.OtherSensorActivity;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.utils.GlideHelper;
import com.ixvetia.wisefarm.widget.DividerGridItemDecoration;

import java.util.List;

public class MonitorCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<MonitorTypeListBean> mlistData;
    //false表示不显示装饰器
    private boolean showDecoration = false;

    /**
     * The list is kept by reference, so later changes to it show up in the next getCount and
     * getView calls.
     */
    public MonitorCategoryAdapter(Context context, List<MonitorTypeListBean> listData) {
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
        // Final so the click listener below can capture this row's bean and look tapped cells up
        // in its own type list.
        final MonitorTypeListBean monitorTypeListBean = mlistData.get(position);
        final ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters declared on the row's root element
            // are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_monitor_category, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvParamType.setText(monitorTypeListBean.getBigTypeName());
        // Four columns; auto-measure with nested scrolling off lets the grid grow to fit its cells
        // inside the list row instead of scrolling on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 4);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        viewHolder.rvParams.setLayoutManager(layoutManager);
        viewHolder.rvParams.setHasFixedSize(true);
        viewHolder.rvParams.setNestedScrollingEnabled(false);
        viewHolder.rvParams.setItemAnimator(new DefaultItemAnimator());
        // Added once per row view, when it is inflated: a recycled view keeps its divider.
        if (convertView == null) {
            Log.e("TAG", "" + position);
            viewHolder.rvParams.addItemDecoration(new DividerGridItemDecoration(mContext, R.drawable.divider_narrow));
        }
        // A new adapter on every bind, over this row's type list, so a recycled row never shows
        // the previous row's types.
        CommonAdapter<MonitorTypeBean> monitorTypeAdapter = new CommonAdapter<MonitorTypeBean>(view.getContext(), R.layout.item_monitor_category_name, monitorTypeListBean.getMonitorTypeList()) {
            @Override
            protected void convert(com.ixvetia.viewlibrary.adapter.recyclerview.base.ViewHolder holder, MonitorTypeBean monitorTypeBean, int position) {
                ImageView ivParamIcon = holder.getView(R.id.iv_param_icon);
                holder.setText(R.id.tv_param_name, monitorTypeBean.getSmallTypeName());
                // The icon load uses the adapter's context, not the cell view's.
                GlideHelper.loadSensorTypeImage(mContext, monitorTypeBean.getTypeUrl(), ivParamIcon);
            }
        };
        viewHolder.rvParams.setAdapter(monitorTypeAdapter);
        monitorTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent;
                // Device types skip the value-type routing and open the device detail screen,
                // passing "-1" as the AREA_ID extra.
                if (monitorTypeListBean.getMonitorTypeList().get(position).isDevice()) {
                    intent = new Intent(view.getContext(), MonitorAreaDeviceDetailActivity.class);
                    intent.putExtra("AREA_ID", "-1");
                    view.getContext().startActivity(intent);
                } else {

                    // Value and add types open the numeric detail screen, switch and
                    // control-switch types the switch screen, and any other value the other-sensor
                    // screen.
                    switch (monitorTypeListBean.getMonitorTypeList().get(position).getSenserValueType()) {
                        case Constants.SENSER_VALUE_TYPE_VALUE:
                            //数值
                            intent = new Intent(view.getContext(), MonitorCategoryValueDetailActivity.class);
                            break;

                        case Constants.SENSER_VALUE_TYPE_SWITCH:
                            //开关
                            intent = new Intent(view.getContext(), MonitorCategorySwitchDetailActivity.class);
                            break;

                        case Constants.SENSER_VALUE_TYPE_CONTROL_SWITCH:
                            //开关
                            intent = new Intent(view.getContext(), MonitorCategorySwitchDetailActivity.class);
                            break;

                        case Constants.SENSER_VALUE_TYPE_ADD:
                            //数值
                            intent = new Intent(view.getContext(), MonitorCategoryValueDetailActivity.class);
                            break;

                        default:
                            intent = new Intent(view.getContext(), OtherSensorActivity.class);
                            break;

                    }
                    if (intent != null) {
                        // The title is read back from the tapped cell's name text, which convert
                        // filled from getSmallTypeName; both ids are sent as strings through
                        // String.valueOf.
                        intent.putExtra("title", ((TextView) view.findViewById(R.id.tv_param_name)).getText());
                        intent.putExtra("senserValueType", String.valueOf(monitorTypeListBean.getMonitorTypeList().get(position).getSenserValueType()));
                        intent.putExtra("smallTypeId", String.valueOf(monitorTypeListBean.getMonitorTypeList().get(position).getSmallTypeId()));
                        view.getContext().startActivity(intent);
                    }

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
        @BindView(R.id.tv_param_type)
        TextView tvParamType;
        @BindView(R.id.rv_params)
        RecyclerView rvParams;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

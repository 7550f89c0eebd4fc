/*
 * Shows an inflated error view in place of a container's children and puts them back on request.
 * showErrorView hides every child while recording each visibility, then appends the error view.
 * dismissErrorView removes it and restores the recorded values by child index, and a flag keeps
 * either call from running twice in a row. With a refresh listener, the error view's button
 * restores the children and then calls it.
 */
package com.ixvetia.viewlibrary.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixvetia.viewlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据为空 加载失败的view处理
 */
public class NullDataView {

    private View mErrorView = null;
    /**
     * True from the moment showErrorView adds the error view until dismissErrorView removes it.
     */
    private boolean mErrorShow = false;
    private Context context;
    private ViewGroup rootView;
    private OnRefreshListener mOnRefreshListener;
    private List<Integer> visibilities;

    public NullDataView(Context context, ViewGroup rootView, OnRefreshListener mOnRefreshListener) {
        this.context = context;
        this.rootView = rootView;
        this.mOnRefreshListener = mOnRefreshListener;
        visibilities = new ArrayList<>();
        initErrorView();
    }

    public NullDataView(Context context, ViewGroup rootView) {
        this(context, rootView, null);
    }

    private void initErrorView() {
        mErrorView = LayoutInflater.from(context).inflate(R.layout.layout_view_error, rootView, false);
        Button button = mErrorView.findViewById(R.id.btn_refresh);
        // Without a listener the refresh button is hidden.
        if (mOnRefreshListener == null) {
            button.setVisibility(View.GONE);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data views are back before onRefresh runs, so the refresh can show the error
                // view again.
                dismissErrorView();
                mOnRefreshListener.onRefresh();
            }
        });

    }

    /**
     * 隐藏数据视图
     */
    private void hideDataViews() {
        // Cleared each time so the list holds exactly one entry per child from the latest show.
        visibilities.clear();
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View subView = rootView.getChildAt(i);
            visibilities.add(subView.getVisibility());
            subView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示数据视图
     */
    private void showDataViews() {

        for (int i = 0; i < rootView.getChildCount(); i++) {
            View subView = rootView.getChildAt(i);
            subView.setVisibility(visibilities.get(i));
        }
    }


    public void showErrorView() {
        if (mErrorShow) {
            return;
        }
        mErrorShow = true;
        hideDataViews();
        rootView.addView(mErrorView);
    }

    public void dismissErrorView() {
        if (mErrorShow) {
            rootView.removeView(mErrorView);
            showDataViews();
            mErrorShow = false;
        }
    }


    public interface OnRefreshListener {
        public void onRefresh();
    }
}

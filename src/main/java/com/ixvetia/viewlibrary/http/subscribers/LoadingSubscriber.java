/*
 * Rx subscriber that swaps a container's content for an inflated loading view while a request
 * runs. onStart hides every current child of the root, recording each visibility in child order,
 * and appends the loading view. onNext removes the loading view and restores the recorded
 * visibilities by child index before calling the optional next listener. onError calls the
 * optional error listener first, then shows a short toast for network failures or logs any other
 * error, and only then removes the loading view.
 */
package com.ixvetia.viewlibrary.http.subscribers;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvetia.viewlibrary.R;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class LoadingSubscriber<T> extends Subscriber<T> {
    private ViewGroup rootView;
    private View mLoadingView;
    private Context context;
    /**
     * Visibility of each root child at the moment onStart hid it, stored in the same order as the
     * children.
     */
    private List<Integer> visibilities;

    private SubscriberOnNextListener<T> mSubscriberOnNextListener;
    private SubscriberOnErrorListener mSubscriberOnErrorListener;

    public LoadingSubscriber(Context context, ViewGroup rootView,
                             SubscriberOnNextListener<T> mOnNextListener) {
        this(context, rootView, mOnNextListener, null);
    }

    public LoadingSubscriber(Context context, ViewGroup rootView, SubscriberOnNextListener<T> mOnNextListener,
                             SubscriberOnErrorListener mSubscriberOnErrorListener) {
        this.mSubscriberOnNextListener = mOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.context = context;
        this.rootView = rootView;
        visibilities = new ArrayList<>();
        // Inflated once with the root supplying layout parameters but not attached; onStart adds
        // it as the last child.
        mLoadingView = LayoutInflater.from(context).inflate(R.layout.layout_view_cop, rootView, false);
    }

    /**
     * 隐藏数据视图
     */
    private void hideDataViews() {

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

        // Runs only after the loading view is removed, so child i is again the i-th hidden child;
        // e.g. children VISIBLE, GONE, VISIBLE were saved as [VISIBLE, GONE, VISIBLE] and get
        // those values back.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View subView = rootView.getChildAt(i);
            subView.setVisibility(visibilities.get(i));
        }
    }

    /*
     * 隐藏其它，添加自定义view，显示loading
     */
    private void showLoadingView() {
        hideDataViews();
        rootView.addView(mLoadingView);
    }

    /*
     * 去掉自定义view，显示其它数据view
     */
    private void dismissLoadingView() {
        // Removal has to come first: with the loading view still attached, the loop would reach
        // one index past the saved list.
        rootView.removeView(mLoadingView);
        showDataViews();
    }


    @Override
    public void onStart() {
        // 显示load视图
        showLoadingView();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The caller's error listener runs before the toast and before the loading view is taken
        // down.
        if (mSubscriberOnErrorListener != null) {
            mSubscriberOnErrorListener.onError(e);
        }
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT)
                    .show();
        } else if (e instanceof HttpException) {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            // Errors that are not timeouts, refused connections or HTTP errors are only logged;
            // string concatenation turns a null message into the text null.
            Log.e("Subscriber", e.getMessage() + "");
        }
        dismissLoadingView();
    }

    @Override
    public void onNext(T t) {
        // 隐藏load视图
        dismissLoadingView();
        // The loading view is already gone at this point, so the listener sees the data views
        // restored.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }
}

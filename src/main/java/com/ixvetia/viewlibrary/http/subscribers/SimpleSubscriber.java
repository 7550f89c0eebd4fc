/*
 * Rx subscriber with no UI of its own: each emitted item goes to an optional next listener, and an
 * error goes to an optional error listener. After that listener runs, a timeout, refused
 * connection or HTTP error becomes a short toast, and anything else becomes a log line.
 */
package com.ixvetia.viewlibrary.http.subscribers;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class SimpleSubscriber<T> extends Subscriber<T> {
    private Context context;

    private SubscriberOnNextListener<T> mSubscriberOnNextListener;
    private SubscriberOnErrorListener mSubscriberOnErrorListener;

    /**
     * Leaves the error listener null, so errors only produce the toast or the log entry.
     */
    public SimpleSubscriber(Context context, SubscriberOnNextListener<T> mOnNextListener) {
        this.mSubscriberOnNextListener = mOnNextListener;
        this.context = context;
    }

    public SimpleSubscriber(Context context, SubscriberOnNextListener<T> mOnNextListener,
                            SubscriberOnErrorListener mSubscriberOnErrorListener) {
        this.mSubscriberOnNextListener = mOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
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
            // String concatenation turns a null message into the text null before it is logged.
            Log.e("Subscriber", e.getMessage() + "");
        }
    }

    @Override
    public void onNext(T t) {
        // With no next listener, emitted items are dropped without any effect.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }
}

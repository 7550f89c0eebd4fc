package com.ixvetia.viewlibrary.http.subscribers;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ixvetia.viewlibrary.http.subscribers.listener.OnCancelListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.viewlibrary.http.subscribers.progress.ProgressDialogHandler;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * Same listener call and error toasts as SimpleSubscriber, with a progress dialog shown from
 * onStart until onCompleted or onError. Cancelling the dialog unsubscribes.
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements OnCancelListener {
    private Context context;

    private SubscriberOnNextListener<T> mSubscriberOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;

    public ProgressSubscriber(Context context, SubscriberOnNextListener<T> mOnNextListener) {
        this(context, null, mOnNextListener);
    }

    /**
     * A null progressMessage shows the handler's default text.
     */
    public ProgressSubscriber(Context context, String progressMessage,
                              SubscriberOnNextListener<T> mOnNextListener) {
        this.mSubscriberOnNextListener = mOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, progressMessage, this, true);
    }

    private void showProgressDialog() {
        mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
    }

    private void dismissProgressDialog() {
        mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT)
                    .show();
        } else if (e instanceof HttpException) {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("Subscriber", e.getMessage() + "");
        }
        dismissProgressDialog();
    }

    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

    @Override
    public void onCancel() {
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}

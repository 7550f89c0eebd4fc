/*
 * Ties a progress dialog to the life of a request. The subscriber posts show and dismiss messages
 * to a ProgressDialogHandler, which is also given this subscriber as its cancel listener.
 */
package com.ixvetia.viewlibrary.http.subscribers;

import android.content.Context;

import com.ixvetia.viewlibrary.http.subscribers.listener.OnCancelListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.viewlibrary.http.subscribers.progress.ProgressDialogHandler;

/**
 * SimpleSubscriber with a progress dialog shown from onStart until onCompleted or onError.
 * Cancelling the dialog unsubscribes.
 */
public class ProgressSubscriber<T> extends SimpleSubscriber<T> implements OnCancelListener {
    private ProgressDialogHandler mProgressDialogHandler;

    public ProgressSubscriber(Context context, SubscriberOnNextListener<T> mOnNextListener) {
        this(context, null, mOnNextListener);
    }

    /**
     * A null progressMessage shows the handler's default text.
     */
    public ProgressSubscriber(Context context, String progressMessage,
                              SubscriberOnNextListener<T> mOnNextListener) {
        super(context, mOnNextListener);
        mProgressDialogHandler = new ProgressDialogHandler(context, progressMessage, this, true);
    }

    private void showProgressDialog() {
        // obtainMessage plus sendToTarget only queues the message on the handler; the dialog
        // changes when the handler processes it, not during this call.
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
        // On completion only the dialog is dismissed; onError first passes the error to the
        // superclass.
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        dismissProgressDialog();
    }

    @Override
    public void onCancel() {
        // After unsubscribing, no more onNext, onError or onCompleted calls arrive; the check
        // keeps a repeated cancel from unsubscribing twice.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}

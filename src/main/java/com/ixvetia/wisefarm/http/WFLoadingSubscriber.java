/*
 * Subscriber for Api observables built on LoadingSubscriber, which is also given a root ViewGroup.
 * Both constructors keep the Context so that onError can use it after the base class has handled
 * the error. An error goes to super.onError first; an ApiException message is then shown as a
 * short toast, and an UnauthorizedException sends the user to LoginActivity.
 */
package com.ixvetia.wisefarm.http;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvetia.viewlibrary.http.ApiException;
import com.ixvetia.viewlibrary.http.UnauthorizedException;
import com.ixvetia.viewlibrary.http.subscribers.LoadingSubscriber;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnErrorListener;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.ui.LoginActivity;

public class WFLoadingSubscriber<T> extends LoadingSubscriber<T> {

    /**
     * Same Context that is passed to super, kept here for the toast and for startActivity.
     */
    private Context context;

    public WFLoadingSubscriber(Context context, ViewGroup rootView,
                               SubscriberOnNextListener<T> mSubscriberOnNextListener) {
        super(context, rootView, mSubscriberOnNextListener);
        this.context = context;
    }

    public WFLoadingSubscriber(Context context, ViewGroup rootView,
                               SubscriberOnNextListener<T> mSubscriberOnNextListener,
                               SubscriberOnErrorListener mSubscriberOnErrorListener) {
        super(context, rootView, mSubscriberOnNextListener, mSubscriberOnErrorListener);
        this.context = context;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (e instanceof ApiException) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // This check is separate from the toast check, so an error of both types gets both;
        // CLEAR_TOP closes activities above an existing LoginActivity in the task.
        if (e instanceof UnauthorizedException) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}

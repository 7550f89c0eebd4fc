/*
 * Subscriber for Api observables built on ProgressSubscriber, with an optional progress message,
 * and the same error handling as WFLoadingSubscriber. onError calls super.onError before acting.
 * It then toasts an ApiException message and opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP on
 * an UnauthorizedException.
 */
package com.ixvetia.wisefarm.http;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixvetia.viewlibrary.http.ApiException;
import com.ixvetia.viewlibrary.http.UnauthorizedException;
import com.ixvetia.viewlibrary.http.subscribers.ProgressSubscriber;
import com.ixvetia.viewlibrary.http.subscribers.listener.SubscriberOnNextListener;
import com.ixvetia.wisefarm.ui.LoginActivity;

public class WFProgressSubscriber<T> extends ProgressSubscriber<T> {

    private Context context;

    public WFProgressSubscriber(Context context, SubscriberOnNextListener<T> mSubscriberOnNextListener) {
        super(context, mSubscriberOnNextListener);
        this.context = context;
    }

    /**
     * progressMessage goes only to the base class; this class stores just the Context.
     */
    public WFProgressSubscriber(Context context, String progressMessage, SubscriberOnNextListener<T> mSubscriberOnNextListener) {
        super(context, progressMessage, mSubscriberOnNextListener);
        this.context = context;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (e instanceof ApiException) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (e instanceof UnauthorizedException) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}

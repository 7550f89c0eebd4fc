/*
 * Receives every error handed to the subscribers' onError, before their toasts.
 */
package com.ixvetia.viewlibrary.http.subscribers.listener;

public interface SubscriberOnErrorListener {
    public void onError(Throwable e);
}

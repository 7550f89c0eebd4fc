/*
 * Receives each item the subscribers get in onNext, typed by T.
 */
package com.ixvetia.viewlibrary.http.subscribers.listener;

public interface SubscriberOnNextListener<T> {
    public void onNext(T t);
}

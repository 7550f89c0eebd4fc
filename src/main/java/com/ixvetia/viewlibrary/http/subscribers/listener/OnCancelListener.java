/*
 * Callback that ProgressDialogHandler invokes when its cancelable dialog is cancelled.
 */
package com.ixvetia.viewlibrary.http.subscribers.listener;

public interface OnCancelListener {
    public void onCancel();
}

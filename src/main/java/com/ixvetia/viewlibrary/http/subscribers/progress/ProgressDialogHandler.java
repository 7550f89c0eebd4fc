/*
 * Handler that shows or dismisses a single progress dialog in response to messages whose what is
 * SHOW_PROGRESS_DIALOG or DISMISS_PROGRESS_DIALOG. Because the implicit Handler constructor binds
 * to the looper of the constructing thread, the dialog is touched only on that thread. A show
 * message builds the dialog lazily, and a dismiss message drops it, so a later show builds a fresh
 * one. Messages with any other what value are ignored.
 */
package com.ixvetia.viewlibrary.http.subscribers.progress;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixvetia.viewlibrary.http.subscribers.listener.OnCancelListener;
import com.ixvetia.viewlibrary.http.subscribers.progress.dialog.ProgressDialog;

public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    /**
     * Set when a show message builds the dialog and cleared by a dismiss message; while it is set,
     * further show messages do nothing.
     */
    private ProgressDialog pd;

    private Context context;
    private boolean cancelable;
    private OnCancelListener mOnCancelListener;
    private String mMessage;

    public ProgressDialogHandler(Context context, OnCancelListener mOnCancelListener,
                                 boolean cancelable) {
        this.context = context;
        this.mOnCancelListener = mOnCancelListener;
        this.cancelable = cancelable;
    }

    public ProgressDialogHandler(Context context, String message,
                                 OnCancelListener mOnCancelListener, boolean cancelable) {
        this(context, mOnCancelListener, cancelable);
        this.mMessage = message;
    }

    /**
     * Leaves the cancel listener null, so cancelling just closes the dialog.
     */
    public ProgressDialogHandler(Context context, String message,
                                 boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
        this.mMessage = message;
    }

    private void initProgressDialog() {
        // A second show message while a dialog is held leaves the existing one untouched.
        if (pd == null) {
            pd = ProgressDialog.createDialog(context);
            // A null or empty message falls back to the text loading.
            if (TextUtils.isEmpty(mMessage)) {
                pd.setMessage("loading");
            } else {
                pd.setMessage(mMessage);
            }
            pd.setCancelable(cancelable);

            if (cancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // 可取消时，点击屏幕其它区域，或者点击返回键 都可以取消loading对话框
                        if (mOnCancelListener != null) {
                            mOnCancelListener.onCancel();
                        }
                    }
                });

            }
            if (!pd.isShowing()) {
                pd.show();
            }
        }

    }

    private void dismissProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;

        }
    }

}

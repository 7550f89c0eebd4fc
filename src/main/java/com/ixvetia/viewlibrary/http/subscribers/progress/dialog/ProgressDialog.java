/*
 * Builds a themed dialog from a fixed layout through createDialog, the only way to get one because
 * the constructor is private; setMessage then fills the layout's message text.
 */
package com.ixvetia.viewlibrary.http.subscribers.progress.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixvetia.viewlibrary.R;

/**
 * Small dialog with a spinner and a message, shown while a request runs.
 */
public class ProgressDialog extends Dialog {

    private ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressDialog createDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.ProgressDialogStyle);
        dialog.setContentView(R.layout.layout_progress_dialog);
        return dialog;
    }

    public void setMessage(String message) {
        // Relies on createDialog having set the content view, since without it the lookup finds no
        // view.
        TextView tvMessage = findViewById(R.id.tv_progress_message);
        tvMessage.setText(message);
    }
}

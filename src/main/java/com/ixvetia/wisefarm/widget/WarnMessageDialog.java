/*
 * Builds a themed, centered warning dialog with a scrollable message, a date-time line, a title
 * and a confirm button that closes it. Instances should come from createDialog, because the
 * setters look up views in the layout that only createDialog sets. Once created, the setters can
 * be called in any order, before or after show.
 */
package com.ixvetia.wisefarm.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.utils.WindowUtils;

public class WarnMessageDialog extends Dialog {
    private Context context = null;

    public WarnMessageDialog(Context context) {
        super(context);
        this.context = context;
    }

    public WarnMessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public static WarnMessageDialog createDialog(Context context) {
        final WarnMessageDialog warnMessageDialog = new WarnMessageDialog(context, R.style.WarnMessageDialog);
        warnMessageDialog.setContentView(R.layout.dialog_warn_message);
        warnMessageDialog.setCanceledOnTouchOutside(true);
        Window window = warnMessageDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Width is 90% of the window width from WindowUtils, truncated to an int; 1080 px gives
        // 972. The height stays as the window's layout params already hold it.
        lp.width = (int) (WindowUtils.getWindowWidth(context) * 0.9);
        window.setAttributes(lp);
        TextView tvMessage = warnMessageDialog.findViewById(R.id.tv_message);
        // Lets a message longer than the text view scroll inside it.
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button btnConfirm = warnMessageDialog.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this dialog only if it is on screen.
                if (warnMessageDialog.isShowing()) {
                    warnMessageDialog.dismiss();
                }
            }
        });
        return warnMessageDialog;
    }

    public void setMessage(String message) {
        TextView tvMessage = findViewById(R.id.tv_message);
        // Two full-width spaces are prefixed to indent the first line of the message.
        tvMessage.setText("　　" + message);
    }

    public void setDateTime(String dateTime) {
        TextView tvDateTime = findViewById(R.id.tv_date_time);
        tvDateTime.setText(dateTime);
    }

    /**
     * Takes a String, so it overloads Dialog.setTitle(CharSequence) and writes into the layout's
     * tv_title view instead of the window title. Calls with a String argument resolve here.
     */
    public void setTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }
}

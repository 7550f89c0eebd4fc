/*
 * Runs an action once, five seconds after start, on the thread whose Looper backs the Handler, and
 * lets a caller cancel it before it fires. showDialogMsg uses it to show a message in a TextView
 * and hide it again after the delay.
 */
package com.ixvetia.wisefarm.utils;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

public abstract class WSTimer {

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Exceptions from the subclass action are printed here rather than passed on to
                // the Handler's looper.
                doSth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    protected abstract void doSth();

    public void start() {
        handler.postDelayed(runnable, 5000);
    }

    public void stop() {
        handler.removeCallbacks(runnable);
    }

    public static void showDialogMsg(final TextView tvDialog, String msg, WSTimer switchWSTimer) {
        tvDialog.setVisibility(View.VISIBLE);
        tvDialog.setText(msg);
        // Cancels the caller's earlier hide timer so it cannot hide the new message early; the
        // timer created below is not returned.
        if (switchWSTimer != null){
            switchWSTimer.stop();
        }
        WSTimer wsTimer = new WSTimer() {
            @Override
            protected void doSth() {
                tvDialog.setVisibility(View.INVISIBLE);
            }
        };
        wsTimer.start();
    }

}

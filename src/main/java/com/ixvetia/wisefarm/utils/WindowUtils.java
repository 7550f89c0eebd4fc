/*
 * Returns the pixel width of the default display, read into a fresh DisplayMetrics on each call,
 * so it follows the current orientation.
 */
package com.ixvetia.wisefarm.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * 屏幕宽度(px)
     */
    public static int getWindowWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}

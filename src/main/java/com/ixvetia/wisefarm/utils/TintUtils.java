/*
 * Tints views from a color resource id: an ImageView gets a color filter on its drawable, and any
 * other View gets a background tint list.
 */
package com.ixvetia.wisefarm.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

public class TintUtils {

    public static void setTini(Context context, ImageView imageView, @ColorRes int colorId) {
        imageView.setColorFilter(ContextCompat.getColor(context, colorId));
    }

    /**
     * Java picks the ImageView overload when the argument's static type is ImageView; this one is
     * used otherwise.
     */
    public static void setTini(Context context, View view, @ColorRes int colorId) {
        ViewCompat.setBackgroundTintList(view, ContextCompat.getColorStateList(context, colorId));
    }

}

/*
 * Loads a sensor type image into an ImageView with Glide, showing a placeholder while loading and
 * an error image on failure.
 */
package com.ixvetia.wisefarm.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvetia.wisefarm.R;

public class GlideHelper {

    public static void loadSensorTypeImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load("http://" + Constants.HOST + ":8082" + url)
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_error)
                .into(imageView);
    }
}

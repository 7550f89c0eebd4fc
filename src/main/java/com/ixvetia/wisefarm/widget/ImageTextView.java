/*
 * Compound view laid out horizontally and centred vertically, holding an image and a text inflated
 * from view_image_text. setImage and setText pass straight to those two children.
 */
package com.ixvetia.wisefarm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvetia.wisefarm.R;

/**
 * 图标 + 文字
 */
public class ImageTextView extends LinearLayout {

    private ImageView ivImage;
    private TextView tvText;

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        // Attaching to this layout places the inflated children inside it; the lookups below need
        // the layout to define both ids.
        LayoutInflater.from(context).inflate(R.layout.view_image_text, this, true);
        ivImage = findViewById(R.id.iv_itv_image);
        tvText = findViewById(R.id.tv_itv_text);
    }

    public void setImage(int resId) {
        ivImage.setImageResource(resId);
    }

    public void setText(String text) {
        tvText.setText(text);
    }
}

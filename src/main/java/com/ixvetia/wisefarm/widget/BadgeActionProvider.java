/*
 * Action-bar menu item made of an icon with a small badge dot, supplied as an ActionProvider. The
 * icon, the badge state and the click listener can be set before or after the framework calls
 * onCreateActionView. The setters store their values and apply them to the views once those exist,
 * and onCreateActionView applies the stored values when it inflates. Clicks are forwarded with the
 * number given to setOnClickListener.
 */
package com.ixvetia.wisefarm.widget;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixvetia.wisefarm.R;

/**
 * 带红点的菜单按钮
 */
public class BadgeActionProvider extends ActionProvider {

    private ImageView mIvIcon;
    private View mBadge;
    private int mIcon;
    private boolean mBadgeShown;
    /**
     * Number passed back to the listener, so that one handler can tell several badge items apart.
     */
    private int mWhat;
    private OnClickListener mOnClickListener;

    public BadgeActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_badge_provider, null);
        mIvIcon = view.findViewById(R.id.iv_badge_icon);
        mBadge = view.findViewById(R.id.v_badge);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null)
                    mOnClickListener.onClick(mWhat);
            }
        });
        // 视图创建前设置的图标和红点
        if (mIcon != 0)
            mIvIcon.setImageResource(mIcon);
        // GONE rather than INVISIBLE, so a hidden badge takes no space.
        mBadge.setVisibility(mBadgeShown ? View.VISIBLE : View.GONE);
        return view;
    }

    public void setOnClickListener(int what, OnClickListener onClickListener) {
        mWhat = what;
        mOnClickListener = onClickListener;
    }

    public void setIcon(int icon) {
        mIcon = icon;
        if (mIvIcon != null)
            mIvIcon.setImageResource(icon);
    }

    public void showBadge() {
        mBadgeShown = true;
        if (mBadge != null)
            mBadge.setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        mBadgeShown = false;
        if (mBadge != null)
            mBadge.setVisibility(View.GONE);
    }

    public interface OnClickListener {
        void onClick(int id);
    }
}

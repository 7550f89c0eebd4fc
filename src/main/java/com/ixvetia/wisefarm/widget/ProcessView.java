package com.ixvetia.wisefarm.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvetia.wisefarm.R;

/**
 * 处理流程展示控件
 */
public class ProcessView extends ImageTextView {

    private Context mContext;

    public ProcessView(Context context) {
        super(context);
        mContext = context;
    }

    public ProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Maps a status code to an icon and label. Codes 10, 100 and 80 and any unlisted code hide the
     * view. A null status throws NullPointerException from the string switch.
     */
    public void setStatus(String status) {
        switch (status) {
            case "30":
                // Codes 30 and 40 share the start icon and differ only in label.
                setImage(R.drawable.ic_policy_start);
                setText(mContext.getString(R.string.start));
                break;
            case "20":
                setImage(R.drawable.ic_policy_pause);
                setText(mContext.getString(R.string.pause));
                break;
            case "40":
                setImage(R.drawable.ic_policy_start);
                setText(mContext.getString(R.string.recovery));
                break;
            case "10":
            case "100":
            case "80":
                setVisibility(GONE);
                break;
            default:
                setVisibility(GONE);
                break;
        }

    }

}

package com.ixvetia.wisefarm.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.utils.Constants;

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
     * Maps a status code to an icon and label. To-do, complete, overdue and any unlisted code hide
     * the view. A null status throws NullPointerException from the string switch.
     */
    public void setStatus(String status) {
        switch (status) {
            case Constants.REPORT_PROCESS_TYPE_SUSPEND:
                // Suspended and failed share the start icon and differ only in label.
                setImage(R.drawable.ic_policy_start);
                setText(mContext.getString(R.string.start));
                break;
            case Constants.REPORT_PROCESS_TYPE_EXECUTING:
                setImage(R.drawable.ic_policy_pause);
                setText(mContext.getString(R.string.pause));
                break;
            case Constants.REPORT_PROCESS_TYPE_FAIL:
                setImage(R.drawable.ic_policy_start);
                setText(mContext.getString(R.string.recovery));
                break;
            case Constants.REPORT_PROCESS_TYPE_TODO:
            case Constants.REPORT_PROCESS_TYPE_COMPLETE:
            case Constants.REPORT_PROCESS_TYPE_OVERDUE:
                setVisibility(GONE);
                break;
            default:
                setVisibility(GONE);
                break;
        }

    }

}

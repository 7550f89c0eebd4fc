/*
 * Combines a switch with an overlay button that takes its clicks and a timer button that shows a
 * countdown in seconds. Clicks do not toggle the switch themselves. They report the requested
 * state to the listener, and the caller applies the result with setChecked. showTimer runs the
 * countdown on the Handler created with the view, and hideTimer stops it and resets it to 30
 * seconds.
 */
package com.ixvetia.wisefarm.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvetia.wisefarm.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 带倒计时的开关按钮
 */

public class WFSwitchButton extends RelativeLayout{
    private ViewHolder holder;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Seconds left to show. The runnable decrements this before displaying it, and both the end of
     * a countdown and hideTimer reset it to 30.
     */
    private int secondsLeft = 30;
    private Handler handler = new Handler();

    /**
     * Each run decrements first. Starting from 30, it shows 29s and then counts down once per
     * second to 0s. The next run reaches -1, hides the button and resets the count to 30, so the
     * timer stays visible for about 30 seconds.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(--secondsLeft >= 0) {
                holder.btnTimer.setText(secondsLeft + "s");
                holder.btnTimer.setVisibility(VISIBLE);
                handler.postDelayed(runnable, 1000);
            } else {
                holder.btnTimer.setVisibility(GONE);
                secondsLeft = 30;
            }
        }
    };

    public WFSwitchButton(Context context) {
        this(context, null);
    }

    public WFSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WFSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // the holder binds into them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_fw_switch_button, this, true);
        holder = new ViewHolder(view);
        initView();
    }

    /**
     * 设置switchbutton的可用性
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Clicks arrive through btnSwitch, so disabling also makes that button unclickable, not
        // only the switch.
        super.setEnabled(enabled);
        holder.btnSwitch.setClickable(enabled);
        holder.sbSwitch.setEnabled(enabled);
    }

    private void initView() {

        // Clicks land on btnSwitch and never toggle sbSwitch. The listener gets the switch's
        // requested (opposite) state, and the caller updates it through setChecked.
        holder.btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCheckedChangeListener != null)
                    onCheckedChangeListener.onCheckedChanged(holder.sbSwitch, !holder.sbSwitch.isChecked());
            }
        });

        holder.btnTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setChecked(boolean on) {
        holder.sbSwitch.setChecked(on);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * secondsLeft is not reset here, so calling this during a countdown continues from the current
     * count instead of restarting at 29s.
     */
    public void showTimer() {
        holder.btnTimer.setVisibility(VISIBLE);
        // A pending run is removed first, so only one countdown runs.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    public void hideTimer() {
        holder.btnTimer.setVisibility(GONE);
        // Removing the pending run and resetting the count makes the next showTimer start again at
        // 29s.
        handler.removeCallbacks(runnable);
        secondsLeft = 30;
    }

    static class ViewHolder {
        @BindView(R.id.sb_switch)
        SwitchButton sbSwitch;
        @BindView(R.id.btn_switch)
        Button btnSwitch;
        @BindView(R.id.btn_timer)
        Button btnTimer;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

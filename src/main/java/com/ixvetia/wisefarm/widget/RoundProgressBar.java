/*
 * Custom view that draws a ring progress indicator: a full grey ring, a primary-coloured arc
 * clockwise from the top that covers the progress share, and the percentage in the middle.
 * setProgress stores the value and invalidates, so onDraw repaints with it.
 */
package com.ixvetia.wisefarm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ixvetia.wisefarm.R;

/**
 * 圆环进度条, 进度 0-100, 中间显示百分比
 */
public class RoundProgressBar extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private int mProgress;
    private float mRingWidth;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ring is 4 dp thick, converted to pixels by the screen density.
        mRingWidth = 4 * getResources().getDisplayMetrics().density;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the ring width is taken off because the stroke straddles the circle's path; this
        // keeps it inside the view. For example, a 100px view with an 8px ring gives radius 46.
        float radius = size / 2f - mRingWidth / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.lightGray));
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Sweep is 3.6 degrees per percent, so 25 gives 90; the start at -90 is twelve o'clock.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.textColor));
        mPaint.setTextSize(size / 4f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Offsetting by half of descent plus ascent centres the text vertically on cy.
        canvas.drawText(mProgress + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
    }
}

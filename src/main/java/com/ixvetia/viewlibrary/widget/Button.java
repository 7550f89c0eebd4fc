/*
 * Draws the button's background itself as a filled, anti-aliased rounded rectangle whose four
 * corner radii and fill colour come from styled attributes and can be changed later through
 * setters. Construction reads the attributes in initAttrs, then loadBackground builds a fresh
 * ShapeDrawable from the current fields and installs it. Every radius setter,
 * setNormalBackgroundColor, setEnabledBtn and each touch event go through loadBackground again.
 * mBackgroundColor is the shared current colour: touch events swap it between the pressed and
 * normal lists, and loadBackground replaces it with the disabled list whenever enabledBtn is
 * false. Only the default colour of a list is painted.
 */
package com.ixvetia.viewlibrary.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixvetia.viewlibrary.R;

public class Button extends android.widget.Button {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    /**
     * When non-zero, loadBackground copies this over all four corner fields on every rebuild, so a
     * single-corner setter has no visible effect while it stays non-zero.
     */
    private float allRadius;
    private ColorStateList normalBackgroundColor;
    private ColorStateList pressedBackgroundColor;
    private ColorStateList disabledBackgroundColor;
    /**
     * The list currently painted; initAttrs starts it at the normal list, and touch events,
     * setEnabledBtn and loadBackground repoint it.
     */
    private ColorStateList mBackgroundColor;
    /**
     * Read from the enabledBtn attribute with default true; while false, every rebuild paints the
     * disabled colour and turns enabled and clickable off.
     */
    private boolean enabledBtn;



    /**
     * R.attr.ButtonStyle is used only for this class's attribute lookup; the superclass
     * constructor receives the context alone.
     */
    public Button(Context context) {
        super(context);
        init(context, null, R.attr.ButtonStyle);
    }

    public Button(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.ButtonStyle);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Attributes must be read before loadBackground uses the radii and colours. The padding values
     * are raw pixels, not dp, so its on-screen size varies with screen density.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        initAttrs(context, attrs, defStyleAttr);
        // 加载背景
        loadBackground();
        setPadding(20, 20, 20, 20);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values come from the explicit XML attributes first, then the theme style named by
        // defStyleAttr, and R.style.DefaultButtonStyle only when the theme supplies none.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Button,
                defStyleAttr, R.style.DefaultButtonStyle);
        try {
            topLeftRadius = typedArray.getDimension(R.styleable.Button_topLeftRadius, 0);
            topRightRadius = typedArray.getDimension(R.styleable.Button_topRightRadius, 0);
            bottomLeftRadius = typedArray.getDimension(R.styleable.Button_bottomLeftRadius, 0);
            bottomRightRadius = typedArray.getDimension(R.styleable.Button_bottomRightRadius, 0);
            allRadius = typedArray.getDimension(R.styleable.Button_allRadius, 0);
            normalBackgroundColor = typedArray.getColorStateList(R.styleable.Button_normalBackgroundColor);
            // A missing colour attribute yields null; each of the three lists falls back to a
            // single gray colour so loadBackground can call getDefaultColor without a null check.
            if (normalBackgroundColor == null) {
                normalBackgroundColor = ColorStateList.valueOf(Color.GRAY);
            }
            pressedBackgroundColor = typedArray.getColorStateList(R.styleable.Button_pressedBackgroundColor);
            if (pressedBackgroundColor == null) {
                pressedBackgroundColor = ColorStateList.valueOf(Color.GRAY);
            }
            disabledBackgroundColor = typedArray.getColorStateList(R.styleable.Button_disabledBackgroundColor);
            if (disabledBackgroundColor == null) {
                disabledBackgroundColor = ColorStateList.valueOf(Color.GRAY);
            }
            enabledBtn = typedArray.getBoolean(R.styleable.Button_enabledBtn, true);
            mBackgroundColor = normalBackgroundColor;
        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            typedArray.recycle();
        }
    }

    private void loadBackground() {
        // ShapeDrawable形状可以是自定义形状,也可以是系统提供好的形状
        // shape就是一个形状

        if (allRadius != 0) {
            topLeftRadius = allRadius;
            topRightRadius = allRadius;
            bottomLeftRadius = allRadius;
            bottomRightRadius = allRadius;
        }

        // Each corner supplies the same value for its x and y radius, giving circular rather than
        // elliptical corners.
        float[] outerRadii = new float[]{topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomLeftRadius, bottomLeftRadius,
                bottomRightRadius, bottomRightRadius};

        // Null inset and inner radii make a solid shape with no hole cut out of it.
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        // The disabled state overrides whatever colour the touch handler or a setter last chose,
        // and mBackgroundColor stays on the disabled list until a touch or setEnabledBtn repoints
        // it.
        if (!isEnabledBtn()) {
            mBackgroundColor = disabledBackgroundColor;
        }

        // 设置背景颜色
        drawable.getPaint().setColor(mBackgroundColor.getDefaultColor());
        // 设置画笔风格
        drawable.getPaint().setStyle(Paint.Style.FILL);

        drawable.getPaint().setAntiAlias(true);

        // Runs on every rebuild while disabled and only ever turns the view off; turning it back
        // on is left to setEnabledBtn.
        if (enabledBtn == false) {
            // Disable button. 默认为true.
            this.setEnabled(false);
            // 针对按钮被设置uncheckable时的状态
            this.setClickable(false);
        }
        // 设置控件背景
        super.setBackground(drawable);
    }


    /**
     * Press switches to the pressed colour, release or cancel back to normal; any other action,
     * such as a move, keeps the current colour but still rebuilds the drawable. Returning the
     * superclass result keeps normal click handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mBackgroundColor = pressedBackgroundColor;
        }
        if (action == MotionEvent.ACTION_UP) {
            mBackgroundColor = normalBackgroundColor;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            mBackgroundColor = normalBackgroundColor;
        }
        loadBackground();

        return super.onTouchEvent(event);
    }


    public boolean isEnabledBtn() {
        return enabledBtn;
    }

    /**
     * Resets to the normal colour first; when enabledBtn is false, loadBackground then swaps in
     * the disabled list, so enabling shows normal and disabling shows disabled.
     */
    public void setEnabledBtn(boolean enabledBtn) {
        this.enabledBtn = enabledBtn;
        this.setEnabled(enabledBtn);
        this.setClickable(enabledBtn);
        mBackgroundColor = normalBackgroundColor;
        loadBackground();
    }

    public float getTopLeftRadius() {
        return topLeftRadius;
    }

    public void setTopLeftRadius(float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        loadBackground();
    }

    public float getTopRightRadius() {
        return topRightRadius;
    }

    public void setTopRightRadius(float topRightRadius) {
        this.topRightRadius = topRightRadius;
        loadBackground();
    }

    public float getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public void setBottomLeftRadius(float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
        loadBackground();
    }

    public float getBottomRightRadius() {
        return bottomRightRadius;
    }

    public void setBottomRightRadius(float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
        loadBackground();
    }

    public float getAllRadius() {
        return allRadius;
    }

    /**
     * Setting zero leaves the corners at the value last copied into them, because loadBackground
     * copies only a non-zero value.
     */
    public void setAllRadius(float allRadius) {
        this.allRadius = allRadius;
        loadBackground();
    }

    public ColorStateList getNormalBackgroundColor() {
        return normalBackgroundColor;
    }

    /**
     * Compares by identity: mBackgroundColor follows the new list only when the normal list is the
     * one shown, so a change made mid-press keeps the pressed colour.
     */
    public void setNormalBackgroundColor(ColorStateList normalBackgroundColor) {
        if (mBackgroundColor == this.normalBackgroundColor) {
            mBackgroundColor = normalBackgroundColor;
        }
        this.normalBackgroundColor = normalBackgroundColor;
        loadBackground();
    }

    public ColorStateList getPressedBackgroundColor() {
        return pressedBackgroundColor;
    }

    /**
     * Only stored; it shows at the next press, when onTouchEvent rebuilds the background.
     */
    public void setPressedBackgroundColor(ColorStateList pressedBackgroundColor) {
        this.pressedBackgroundColor = pressedBackgroundColor;
    }
}

/*
 * Tests the library Button built in code by reading the colour of the ShapeDrawable set as its
 * background. It expects the pressed colour on touch down, the normal colour after re-enabling,
 * and a new normal colour applied at once.
 */
package com.ixvetia.viewlibrary.widget;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;

import com.ixvetia.viewlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ButtonTest {

    /**
     * A fresh button for each test, since JUnit creates a new test instance for each method.
     */
    private final Button button = new Button(RuntimeEnvironment.getApplication());

    @Test
    public void aButtonMadeInCodeShowsThePressedColourOnTouch() {
        // A down event at the origin with no modifiers, fed straight to onTouchEvent without a
        // window.
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.colorPrimaryDark), color());
    }

    @Test
    public void aDisabledButtonCanBeEnabledAgain() {
        button.setEnabledBtn(false);
        button.setEnabledBtn(true);
        assertTrue(button.isEnabled());
        assertTrue(button.isClickable());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.colorPrimary), color());
    }

    @Test
    public void aNewNormalColourShowsAtOnce() {
        button.setNormalBackgroundColor(ColorStateList.valueOf(Color.BLUE));
        assertEquals(Color.BLUE, color());
    }

    private int color() {
        // Fails with ClassCastException if the background is not a ShapeDrawable.
        return ((ShapeDrawable) button.getBackground()).getPaint().getColor();
    }
}

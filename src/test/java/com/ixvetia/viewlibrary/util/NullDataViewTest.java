/*
 * Checks that NullDataView, given a parent layout holding one data view, adds only one error view
 * however often showErrorView is called, and removes it again on dismiss with the data view
 * visible.
 */
package com.ixvetia.viewlibrary.util;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NullDataViewTest {

    /** Two empty loads in a row, then one with data: the data view shows again. */
    @Test
    public void showingTheErrorViewTwiceKeepsOneErrorView() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View data = new View(RuntimeEnvironment.getApplication());
        root.addView(data);
        NullDataView nullDataView = new NullDataView(RuntimeEnvironment.getApplication(), root);
        nullDataView.showErrorView();
        nullDataView.showErrorView();
        // The data view plus one error view: the second call must not add another.
        assertEquals(2, root.getChildCount());
        nullDataView.dismissErrorView();
        assertEquals(1, root.getChildCount());
        // Dismissing restores the data view's visibility as well as removing the error view.
        assertEquals(View.VISIBLE, data.getVisibility());
    }
}

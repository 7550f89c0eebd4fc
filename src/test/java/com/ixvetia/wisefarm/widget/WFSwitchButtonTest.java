/*
 * Robolectric test that tapping WFSwitchButton's inner btn_switch reports to the listener the
 * state the tap asks for, the opposite of the current checked state.
 */
package com.ixvetia.wisefarm.widget;

import android.widget.CompoundButton;

import com.ixvetia.wisefarm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WFSwitchButtonTest {

    /** Callers send "open" when the listener gets true, "close" when false. */
    @Test
    public void tapReportsTheStateTheTapAsksFor() {
        WFSwitchButton button = new WFSwitchButton(RuntimeEnvironment.getApplication());
        final List<Boolean> reported = new ArrayList<>();
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reported.add(isChecked);
            }
        });

        button.setChecked(false);
        // The button is unchecked, so this tap must report true. performClick returns true only
        // when a click listener handled the tap.
        assertTrue(button.findViewById(R.id.btn_switch).performClick());
        button.setChecked(true);
        button.findViewById(R.id.btn_switch).performClick();

        // Size 2 also shows that neither setChecked call reached the listener; only the taps did.
        assertEquals(2, reported.size());
        assertEquals(true, reported.get(0));
        assertEquals(false, reported.get(1));
    }
}

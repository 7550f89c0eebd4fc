/*
 * Tests the trigger list fragment and the four detail activities its rows open. open hosts a new
 * fragment and waits for a five-row first page. openDetail expands a row, taps its play bar,
 * checks which activity class was requested and builds that activity from the recorded intent. The
 * switch test calls open again after each change, replacing the page and list fields, so later
 * helper calls act on the new fragment.
 */
package com.ixvetia.wisefarm.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trigger page of the policy tab and the four trigger detail screens (farm 1: 8 triggers, 5 a page).
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyTriggerTest {

    @Rule
    public final TestRule settled = Looping.settled();

    private PolicyTriggerFragment page;
    private RecyclerView list;

    private void open(String account, String password) {
        Screens.login(account, password);
        page = PolicyTriggerFragment.newInstance();
        Screens.host(page);
        list = (RecyclerView) page.getView().findViewById(R.id.rv_video);
        Looping.until(() -> list.getAdapter().getItemCount() == 5);
    }

    /** Taps a row, then its detail bar, and starts the screen the app asked for. */
    private Activity openDetail(int position, Class<? extends Activity> expected) {
        View row = Screens.row(list, position);
        row.findViewById(R.id.policy_list).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.policy_play).getVisibility());
        row.findViewById(R.id.policy_play).performClick();
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(expected, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        Looping.until(() -> text(root, R.id.tv_base_trigger_name).length() > 0);
        return detail;
    }

    /**
     * Counts rows of the RecyclerView with that id; a different view type under the id fails the
     * cast.
     */
    private static int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void listPagesAndEachTriggerOpensTheScreenOfItsTypeAndMode() {
        open("admin", "123456");
        assertEquals("早间定时开阀", text(Screens.row(list, 0), R.id.tv_trigger_name));
        assertEquals("待触发", text(Screens.row(list, 0), R.id.tv_state_name));
        assertEquals("未启用", text(Screens.row(list, 3), R.id.tv_state_name));

        // Rows 0 to 3 open, in order, the time-device, time-message, sensor-device and
        // sensor-message screens, and each screen's lists are then counted.
        Activity timeDevice = openDetail(0, PolicyTriggerTimeDeviceActivity.class);
        assertEquals("每天 06:00", text(timeDevice.getWindow().getDecorView(), R.id.tv_start_time));
        assertEquals(2, rows(timeDevice, R.id.rv_trigger_device));
        Activity timeMessage = openDetail(1, PolicyTriggerTimeMessageActivity.class);
        assertEquals("请巡检各区阀门", text(timeMessage.getWindow().getDecorView(), R.id.tv_alarm_message));
        assertEquals(1, rows(timeMessage, R.id.rv_alarm));
        Activity sensorDevice = openDetail(2, PolicyTriggerSensorDeviceActivity.class);
        assertEquals(1, rows(sensorDevice, R.id.rv_trigger_condition));
        assertEquals(1, rows(sensorDevice, R.id.rv_trigger_device));
        Activity sensorMessage = openDetail(3, PolicyTriggerSensorMessageActivity.class);
        assertEquals(2, rows(sensorMessage, R.id.rv_trigger_condition));
        assertEquals(1, rows(sensorMessage, R.id.rv_alarm));

        // Two scrolls: the first brings the list to 8 (5 plus a partial page of 3), and the second
        // must add nothing and show the end-of-list toast.
        NestedScrollView scroll = (NestedScrollView) page.getView().findViewById(R.id.nsv_root);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        Looping.until(() -> list.getAdapter().getItemCount() == 8);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        Looping.until(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void detailSwitchDisablesAndEnablesTheTriggerOnTheServer() {
        open("admin", "123456");
        Activity detail = openDetail(0, PolicyTriggerTimeDeviceActivity.class);
        SwitchButton enable = (SwitchButton) detail.findViewById(R.id.switch_common);
        // The label changes at once on click; Looping.answered lets the request finish before open
        // builds a new fragment that reloads row 0 from the server.
        enable.performClick();
        assertEquals("未启用", text(detail.getWindow().getDecorView(), R.id.tv_switch_status));
        Looping.answered();
        open("admin", "123456");
        assertEquals("未启用", text(Screens.row(list, 0), R.id.tv_state_name));

        // Toggling back restores the pending state for row 0 on the server.
        detail = openDetail(0, PolicyTriggerTimeDeviceActivity.class);
        ((SwitchButton) detail.findViewById(R.id.switch_common)).performClick();
        assertEquals("已启用", text(detail.getWindow().getDecorView(), R.id.tv_switch_status));
        Looping.answered();
        open("admin", "123456");
        assertEquals("待触发", text(Screens.row(list, 0), R.id.tv_state_name));
    }

    @Test
    public void detailSwitchIsLockedWithoutEnablePermission() {
        open("farmer", "223344");
        // For the farmer account, the switch on the same trigger must be disabled.
        assertFalse(openDetail(0, PolicyTriggerTimeDeviceActivity.class).findViewById(R.id.switch_common).isEnabled());
    }
}

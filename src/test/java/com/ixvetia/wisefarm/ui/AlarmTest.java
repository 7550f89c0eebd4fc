/*
 * Drives the alarm screens against the server, logged in as admin. The first test opens the alarm
 * list from the menu's badge and scrolls it to load pages of five. It then opens one alarm in a
 * WarnMessageDialog and waits for the server's unread count to fall by one. The second test makes
 * the API helper fail the first request for page 2 and checks that the list asks for that page
 * again. The third checks that two WarnMessageDialogs close independently of each other.
 * StartFlow.frames runs before each scroll or view-holder lookup so that heights and rows are laid
 * out.
 */
package com.ixvetia.wisefarm.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.AlarmListBean;
import com.ixvetia.wisefarm.widget.WarnMessageDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixvetia.wisefarm.ui.StartFlow.ADMIN;
import static com.ixvetia.wisefarm.ui.StartFlow.ADMIN_PASSWORD;
import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 7 job 6: the alarm list from the message action, and reading one alarm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h400dp")
public class AlarmTest {

    @Rule
    public final TestRule settled = Looping.settled();

    /**
     * Reads the unread count straight from the server's getAlarmCount data, not from the UI.
     */
    private static int unread() {
        return StartFlow.data("getAlarmCount", "").get("noReadMsgCount").getAsInt();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void alarmListIsPagedAndReadingOneMarksItRead() {
        MenuActivity menu = StartFlow.logInToMenu(ADMIN, ADMIN_PASSWORD);
        // The badge turns visible only once the unread count has arrived, so the test waits before
        // clicking it.
        Looping.until(() -> menu.findViewById(R.id.v_badge) != null
                && menu.findViewById(R.id.v_badge).getVisibility() == View.VISIBLE);
        // the message action (its badge icon) opens the alarm list and clears the badge
        StartFlow.click((View) menu.findViewById(R.id.v_badge).getParent());
        // The badge is cleared at the click itself, before the alarm list is shown.
        assertEquals(View.GONE, menu.findViewById(R.id.v_badge).getVisibility());
        AlarmActivity alarms = StartFlow.next(AlarmActivity.class);
        assertEquals(alarms.getString(R.string.alarm_title), text(alarms, R.id.tv_title));

        // 14 alarms on this farm, 5 a page: scrolling to the bottom loads the next page, until there is none
        RecyclerView rv = (RecyclerView) alarms.findViewById(R.id.rv_content);
        NestedScrollView scroll = (NestedScrollView) alarms.findViewById(R.id.nsv_root);
        CommonAdapter<AlarmListBean> adapter = (CommonAdapter<AlarmListBean>) rv.getAdapter();
        Looping.until(() -> adapter.getItemCount() == 5);
        // Each scroll to the bottom loads one more page: 5 becomes 10, then 14, because the last
        // page holds only 4.
        for (int expected : new int[]{10, 14}) {
            // Lets layout run so that the heights below are measured; unmeasured heights would
            // give a wrong scroll target.
            StartFlow.frames();
            // Content height minus viewport height is the lowest scroll position, which is the
            // position that asks for the next page.
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
            Looping.until(() -> adapter.getItemCount() == expected);
        }
        StartFlow.frames();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        // A scroll past the last page loads nothing and shows the msg_period toast instead.
        assertEquals(alarms.getString(R.string.msg_period), ShadowToast.getTextOfLatestToast());

        // tapping an unread alarm shows it and marks it read on the server
        scroll.scrollTo(0, 0);
        int position = 0;
        // Stops at the first unread alarm, or at the last item if all are read, so position stays
        // within range.
        while (position < adapter.getItemCount() - 1 && adapter.getItem(position).isRead()) {
            position++;
        }
        AlarmListBean alarm = adapter.getItem(position);
        // Taken before the tap so that the drop to unread - 1 can be checked afterwards.
        int unread = unread();
        rv.scrollToPosition(position);
        StartFlow.frames();
        // The earlier scrollToPosition and frames make sure this holder exists; an off-screen row
        // has none.
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        StartFlow.click(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WarnMessageDialog);
        assertEquals(alarm.getAlarmName(), text(dialog.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(alarm.getAlarmTime(), text(dialog.getWindow().getDecorView(), R.id.tv_date_time));
        // The dialog puts two full-width spaces before the message.
        assertEquals("　　" + alarm.getAlarmMsg(), text(dialog.getWindow().getDecorView(), R.id.tv_message));
        assertEquals(View.GONE, row.findViewById(R.id.iv_read).getVisibility());
        // If nothing was unread on the server, the chosen alarm was already read and the count
        // cannot drop.
        if (unread > 0) {
            Looping.until(() -> unread() == unread - 1);
        }
        StartFlow.click(dialog.findViewById(R.id.btn_confirm));
        assertTrue(!dialog.isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPageWhoseRequestFailedIsAskedForAgain() {
        StartFlow.logInToMenu(ADMIN, ADMIN_PASSWORD);
        List<Object> pages = new ArrayList<>();
        // the first request for page 2 fails as with a network error
        MonitorTestSupport.api((call, args) -> call.getName().equals("getAlarmList") && pages.add(args[0]) && pages.size() == 2);
        AlarmActivity alarms = Robolectric.setupActivity(AlarmActivity.class);
        NestedScrollView scroll = (NestedScrollView) alarms.findViewById(R.id.nsv_root);
        CommonAdapter<AlarmListBean> adapter = (CommonAdapter<AlarmListBean>) ((RecyclerView) alarms.findViewById(R.id.rv_content)).getAdapter();
        Looping.until(() -> adapter.getItemCount() == 5);
        for (int i = 0; i < 2; i++) {
            StartFlow.frames();
            // Going back to the top first makes the scroll to the bottom a fresh change, so the
            // retry is triggered.
            scroll.scrollTo(0, 0);
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
            Looping.answered();
        }
        // The page list reads 1, 2, 2: the failed page was requested again, not skipped.
        assertEquals(Arrays.<Object>asList(1, 2, 2), pages);
        // The failed request added no rows: 5 plus 5 gives 10, not 15.
        assertEquals(10, adapter.getItemCount());
    }

    @Test
    public void eachDialogsConfirmClosesThatDialog() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        WarnMessageDialog first = WarnMessageDialog.createDialog(screen);
        first.show();
        WarnMessageDialog second = WarnMessageDialog.createDialog(screen);
        second.show();
        // Confirm on the first dialog closes only that dialog; the one shown after it stays open.
        StartFlow.click(first.findViewById(R.id.btn_confirm));
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
    }
}

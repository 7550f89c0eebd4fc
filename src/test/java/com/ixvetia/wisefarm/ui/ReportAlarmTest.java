/*
 * Tests the alarm list fragment of the report tab: paging, reading an alarm, and an empty date
 * range. open logs in, hosts a new fragment and waits for a five-row first page. Later steps use
 * Screens helpers to scroll, pull, pick a date and wait for loading, then wait on the list count
 * or visibility.
 */
package com.ixvetia.wisefarm.ui;

import android.app.Dialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * The alarm page of the report tab (farm 1: six alarms in the last 24 hours, the newest unread).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportAlarmTest {

    @Rule
    public final TestRule settled = Looping.settled();

    private ReportAlarmFragment page;
    private RecyclerView list;

    private void open() {
        Screens.login("admin", "123456");
        page = ReportAlarmFragment.newInstance();
        Screens.host(page);
        list = (RecyclerView) page.getView().findViewById(R.id.rv_content);
        // Five rows mark the first page as loaded.
        Looping.until(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void alarmsOfTheLastDayWithMorePages() {
        open();
        assertEquals("温度过高", ((TextView) Screens.row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        NestedScrollView scroll = (NestedScrollView) page.getView().findViewById(R.id.nsv_root);
        // Pages go 5 then 6; the second scroll must add nothing and show the end-of-list toast.
        Screens.scrollToBottom(scroll);
        Looping.until(() -> list.getAdapter().getItemCount() == 6);
        Screens.scrollToBottom(scroll);
        Looping.until(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void readingAnAlarmShowsItAndMarksItReadOnTheServer() throws Exception {
        open();
        int unread = 0;
        // Finds the first row whose iv_read marker is visible. The loop has no bound, so it relies
        // on an unread row being present among the bound rows.
        while (Screens.row(list, unread).findViewById(R.id.iv_read).getVisibility() != View.VISIBLE) {
            unread++;
        }
        View row = Screens.row(list, unread);
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        // The click must open a dialog with the same title and hide the marker at once. After
        // Looping.answered and a pull refresh, the reloaded row must still hide it.
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.iv_read).getVisibility());

        Looping.answered();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.getView().findViewById(R.id.swipe_refresh);
        Screens.pull(swipe);
        Looping.until(() -> !swipe.isRefreshing());
        assertEquals(View.GONE, Screens.row(list, unread).findViewById(R.id.iv_read).getVisibility());
    }

    @Test
    public void aRangeWithoutAlarmsShowsTheEmptyView() {
        open();
        // An end date 20 days back should leave no alarms in the range; the list then has zero
        // rows and is GONE.
        Calendar longAgo = Calendar.getInstance();
        longAgo.add(Calendar.DAY_OF_MONTH, -20);
        Screens.pickDate(page.getView().findViewById(R.id.btn_end_date), longAgo);
        Screens.loaded(page.getView());
        Looping.until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, list.getVisibility());
    }
}

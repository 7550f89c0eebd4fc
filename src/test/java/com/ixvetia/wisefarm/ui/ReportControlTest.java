/*
 * These Robolectric tests cover the control page of the report tab and its policy and single
 * report pages. Each test logs in as admin and hosts ReportControlFragment in a bare activity. It
 * then waits for the wanted child page's view to exist and drives that page's pickers, date
 * buttons and scroll view. Results are read from the row list's adapter count, from button texts
 * and from toasts. The `page` field set by `open` is the only state the helpers share.
 */
package com.ixvetia.wisefarm.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The control page of the report tab: policy control report and single (device) control report (farm 1 records).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportControlTest {

    @Rule
    public final TestRule settled = Looping.settled();

    /**
     * Set by `open` and read by `inner` through its child fragment manager, so `open` must run
     * before `inner`.
     */
    private ReportControlFragment page;

    /**
     * The login comes first so the page's requests carry a session. The child page is created
     * after the host commits, so this waits until `inner` finds a view and then looks it up again
     * to return it.
     */
    private View open(Class<? extends Fragment> inner) {
        Screens.login("admin", "123456");
        page = ReportControlFragment.newInstance();
        Screens.host(page);
        Looping.until(() -> inner(inner) != null);
        return inner(inner);
    }

    /**
     * Returns null both when no child of that class exists yet and when it has no view yet, so one
     * wait in `open` covers both cases.
     */
    private View inner(Class<? extends Fragment> inner) {
        Fragment f = Screens.fragment(page.getChildFragmentManager(), inner);
        return f == null ? null : f.getView();
    }

    private static RecyclerView list(View inner) {
        return (RecyclerView) inner.findViewById(R.id.rv_content);
    }

    /**
     * A negative day count can cross a month boundary: the third of a 31-day month's successor
     * minus 6 days lands on the 28th of that 31-day month.
     */
    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    @Test
    public void policyReportOfTheFirstStrategyForADateRangeWithMorePages() {
        View policy = open(ReportControlPolicyFragment.class);
        RecyclerView rows = list(policy);
        // With the default date range the first strategy has a single record.
        Looping.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("东区早间滴灌", ((Button) policy.findViewById(R.id.btn_policy_name)).getText().toString());
        assertEquals("操作人：张农", text(Screens.row(rows, 0), R.id.tv_operator_user_name));

        // Widening the range six days back first loads a page of five rows. Scrolling to the
        // bottom appends a sixth row, and a second scroll finds no more rows.
        Screens.pickDate(policy.findViewById(R.id.btn_begin_date), daysAgo(6));
        Looping.until(() -> rows.getAdapter().getItemCount() == 5);
        NestedScrollView scroll = (NestedScrollView) policy.findViewById(R.id.nsv_root);
        Screens.scrollToBottom(scroll);
        Looping.until(() -> rows.getAdapter().getItemCount() == 6);
        Screens.scrollToBottom(scroll);
        // No count changes when the end is reached, so the test waits for the end-of-list toast
        // and then checks that the count stayed at six.
        Looping.until(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, rows.getAdapter().getItemCount());
    }

    @Test
    public void aStrategyWithoutRecordsShowsTheEmptyViewUnderItsFilters() {
        View policy = open(ReportControlPolicyFragment.class);
        Looping.until(() -> list(policy).getAdapter().getItemCount() == 1);
        // Picks the third strategy in the popup. `Screens.loaded` then waits until no ProgressBar
        // remains under the page's root.
        Screens.pick(policy.findViewById(R.id.btn_policy_name), 2);
        Screens.loaded(policy);
        assertEquals("一号棚通风", ((Button) policy.findViewById(R.id.btn_policy_name)).getText().toString());
        assertEquals(0, list(policy).getAdapter().getItemCount());
        // An empty result hides the list, while the filter buttons stay visible so another choice
        // can be made.
        assertEquals(View.GONE, list(policy).getVisibility());
        assertEquals(View.VISIBLE, policy.findViewById(R.id.btn_begin_date).getVisibility());
    }

    @Test
    public void singleReportOnTheSecondTabForADateRangeWithMorePages() {
        // `open` already returns the single page's view before its tab is tapped, so the pager has
        // created that page in advance.
        View single = open(ReportControlSingleFragment.class);
        ViewGroup tabs = (ViewGroup) page.getView().findViewById(R.id.tab_bar);
        assertEquals("单一控制报表", text(tabs.getChildAt(1), R.id.tab_tv_title));
        // Tapping the second tab must move the pager to item 1 and show that tab's triangle
        // marker.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) page.getView().findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.tab_iv_triangle).getVisibility());

        RecyclerView rows = list(single);
        // The default range only has to give at least four rows. After the begin date moves three
        // days back and `Looping.answered` returns, the count is exactly five.
        Looping.until(() -> rows.getAdapter().getItemCount() >= 4);
        assertEquals("电磁阀", ((Button) single.findViewById(R.id.btn_facility_name)).getText().toString());
        Screens.pickDate(single.findViewById(R.id.btn_begin_date), daysAgo(3));
        Looping.answered();
        assertEquals(5, rows.getAdapter().getItemCount());
        Screens.scrollToBottom((NestedScrollView) single.findViewById(R.id.nsv_root));
        // More than five rows after scrolling shows that a further page was appended.
        Looping.until(() -> rows.getAdapter().getItemCount() > 5);
        assertTrue(text(Screens.row(rows, 0), R.id.tv_name).contains("阀"));
    }
}

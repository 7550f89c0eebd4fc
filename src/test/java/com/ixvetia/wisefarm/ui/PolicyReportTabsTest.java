/*
 * Checks that the drawer's policy and report entries show fragments whose tab bars match their
 * pagers. menu() logs in, starts MenuActivity and waits for at least five fragments in its
 * manager. tab() then runs a drawer item and returns the view of the visible fragment of the
 * expected type. tabsMatchPages compares labels and counts, then taps the last tab and checks the
 * pager and the triangle marker.
 */
package com.ixvetia.wisefarm.ui;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static org.junit.Assert.assertEquals;

/**
 * The policy and report tabs of MenuActivity, reached through the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyReportTabsTest {

    @Rule
    public final TestRule settled = Looping.settled();

    /** Opens the drawer entry and returns the shown fragment's view. */
    private static View tab(MenuActivity menu, int item, Class<? extends Fragment> type) {
        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Checks the tab labels against the pages and moves to the last tab with a tap. */
    private static void tabsMatchPages(View tab, String... labels) {
        ViewGroup bar = (ViewGroup) tab.findViewById(R.id.tab_bar);
        ViewPager pager = (ViewPager) tab.findViewById(R.id.vp_content);
        // The bar's child count and the pager's page count must both equal the number of labels.
        assertEquals(labels.length, bar.getChildCount());
        assertEquals(labels.length, pager.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(bar.getChildAt(i), R.id.tab_tv_title));
        }
        int last = labels.length - 1;
        // After the tap, the pager must sit on the last page, with the triangle marker shown on
        // the last tab and hidden on the first.
        bar.getChildAt(last).performClick();
        assertEquals(last, pager.getCurrentItem());
        assertEquals(View.VISIBLE, bar.getChildAt(last).findViewById(R.id.tab_iv_triangle).getVisibility());
        assertEquals(View.INVISIBLE, bar.getChildAt(0).findViewById(R.id.tab_iv_triangle).getVisibility());
    }

    private static MenuActivity menu() {
        Screens.login("admin", "123456");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // getFragments is null-checked before its size is read; five fragments is the count
        // expected before any drawer action.
        Looping.until(() -> menu.getSupportFragmentManager().getFragments() != null
                && menu.getSupportFragmentManager().getFragments().size() >= 5);
        return menu;
    }

    @Test
    public void policyTabHoldsTheProcessAndTriggerPages() {
        MenuActivity menu = menu();
        View policy = tab(menu, R.id.nav_policy, PolicyFragment.class);
        // The activity title, looked up from the decor view, must show the tab's name.
        assertEquals("策略", text(menu.getWindow().getDecorView(), R.id.tv_title));
        tabsMatchPages(policy, "流程控制", "触发控制");
        // A view with id rv_video must appear somewhere inside the policy tab's view.
        Looping.until(() -> policy.findViewById(R.id.rv_video) != null);
    }

    @Test
    public void reportTabHoldsTheSensorControlAndAlarmPages() {
        MenuActivity menu = menu();
        View report = tab(menu, R.id.nav_report, ReportFragment.class);
        assertEquals("报表", text(menu.getWindow().getDecorView(), R.id.tv_title));
        tabsMatchPages(report, "传感器报表", "控制报表", "告警报表");
        // All three report filter buttons must appear inside the report tab's view.
        Looping.until(() -> report.findViewById(R.id.btn_area_name) != null && report.findViewById(R.id.btn_policy_name) != null
                && report.findViewById(R.id.btn_end_time) != null);
    }
}

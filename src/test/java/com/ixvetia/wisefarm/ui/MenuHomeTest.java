/*
 * Logs into the menu as admin and checks three things against the server: the drawer's page
 * switching and double back press, the home page, and the field and canopy device lists. Home page
 * values are compared field by field with the getHome data fetched through StartFlow.data, so
 * these checks hold for any seed contents. The paging counts of the device lists are fixed
 * numbers. The fan switch is undone in a finally block, so later tests find the server as it was.
 * Looping.until waits on each condition that depends on a server answer.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.SenserListBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.ixvetia.wisefarm.ui.StartFlow.ADMIN;
import static com.ixvetia.wisefarm.ui.StartFlow.ADMIN_PASSWORD;
import static com.ixvetia.wisefarm.ui.StartFlow.app;
import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7 jobs 3 (menu), 4 (home) and 5 (field/canopy device list), against the stand-in farm server. */
@RunWith(RobolectricTestRunner.class)
public class MenuHomeTest {

    @Rule
    public final TestRule settled = Looping.settled();

    @Test
    public void drawerSwitchesPagesAndBackTwiceLeaves() {
        MenuActivity menu = StartFlow.logInToMenu(ADMIN, ADMIN_PASSWORD);
        NavigationView nav = (NavigationView) menu.findViewById(R.id.nav_view);
        DrawerLayout drawer = (DrawerLayout) menu.findViewById(R.id.drawer_layout);
        // The drawer header shows the name of the logged-in user.
        assertEquals("张农", text(nav.getHeaderView(0), R.id.user_name));

        int[] items = {R.id.nav_monitor, R.id.nav_policy, R.id.nav_report, R.id.nav_setting, R.id.nav_home};
        Class<?>[] pages = {MonitorFragment.class, PolicyFragment.class, ReportFragment.class, SettingFragment.class,
                HomeFragment.class};
        // Each pass opens the drawer without animation and picks an item; the last item returns to
        // the home page.
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(GravityCompat.START, false);
            assertTrue(pages[i].isInstance(StartFlow.open(menu, items[i])));
        }
        Looping.until(() -> "青山农场".equals(text(menu, R.id.tv_title)));
        // Picking an item has closed the drawer again.
        StartFlow.drawerClosed(menu);

        // The first back press only shows the exit toast and starts nothing.
        menu.onBackPressed();
        assertEquals(menu.getString(R.string.exit_double_click), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // The second press starts the launcher's home Intent; the menu is not finished.
        menu.onBackPressed();
        Intent home = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(menu.isFinishing());
    }

    @Test
    public void homeShowsTheFarmFromTheServer() throws Exception {
        MenuActivity menu = StartFlow.logInToMenu(ADMIN, ADMIN_PASSWORD);
        View home = StartFlow.shown(menu).getView();
        JsonObject data = StartFlow.data("getHome", "");
        JsonObject weather = data.getAsJsonObject("appFarmWeatherValue");
        // The home page appends a degree sign to the server's temperature value.
        Looping.until(() -> text(home, R.id.tv_temperature_value).equals(weather.get("temperatureValue").getAsString() + "°"));
        // Value and unit sit in two views, so they are compared joined together.
        assertEquals(weather.get("humidity").getAsString() + weather.get("humidityUnit").getAsString(),
                text(home, R.id.tv_humidity_value) + text(home, R.id.tv_humidity_util));
        assertEquals(weather.get("windDirection").getAsString(), text(home, R.id.tv_wind_direction));
        assertEquals(weather.get("windSpeedValue").getAsString(), text(home, R.id.tv_wind_peed));
        assertEquals(weather.get("rainfall").getAsString(), text(home, R.id.tv_rainfall_value));
        Looping.until(() -> "青山农场".equals(text(menu, R.id.tv_title)));

        // field (valves) and canopy (fans) cards, process counts, sensor grid
        JsonArray zones = data.getAsJsonArray("appZonelist");
        // Row 0 is the field card (valves) and row 1 the canopy card (fans); the columns follow
        // the order of keys below.
        int[][] cards = {{R.id.tv_valve_num, R.id.tv_valve_online_num, R.id.tv_valve_offline_num, R.id.tv_valve_open_num,
                R.id.tv_valve_close_num}, {R.id.tv_fan_num, R.id.tv_fun_online_num, R.id.tv_fun_offline_num,
                R.id.tv_fun_open_num, R.id.tv_fun_close_num}};
        String[] keys = {"senserCount", "onlineCount", "offlineCount", "openCount", "closeCount"};
        for (int z = 0; z < 2; z++) {
            for (int k = 0; k < keys.length; k++) {
                // The key is the assertion message, so a failure names the field that differs.
                assertEquals(keys[k], zones.get(z).getAsJsonObject().get(keys[k]).getAsString(), text(home, cards[z][k]));
            }
        }
        assertEquals(zones.get(0).getAsJsonObject().get("irrigateDesc").getAsString(), text(home, R.id.tv_state));
        JsonObject flow = data.getAsJsonObject("appFlowStateValue");
        assertEquals(flow.get("bePerfromCount").getAsString(), text(home, R.id.tv_be_perform_num));
        assertEquals(flow.get("performCount").getAsString(), text(home, R.id.tv_perform_num));
        assertEquals(flow.get("successCount").getAsString(), text(home, R.id.tv_success_num));
        assertEquals(flow.get("failureCount").getAsString(), text(home, R.id.tv_failure_num));
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.rv_grid_content);
        // The grid has one cell for each appElementList entry.
        assertEquals(data.getAsJsonArray("appElementList").size(), grid.getAdapter().getItemCount());

        // unread alarms: the badge on the message action, though the count came before the menu was built
        Looping.until(() -> menu.findViewById(R.id.v_badge) != null
                && menu.findViewById(R.id.v_badge).getVisibility() == View.VISIBLE);

        // pull to refresh loads the page again and stops the spinner
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout has no public way to fire its listener, so reflection reads the
        // private mListener field and calls onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Blanked first, so the check after the refresh proves that the reload wrote the value
        // again.
        StartFlow.type(menu, R.id.tv_temperature_value, "");
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Looping.until(() -> !swipe.isRefreshing());
        assertEquals(weather.get("temperatureValue").getAsString() + "°", text(home, R.id.tv_temperature_value));

        // a grid cell opens that sensor's detail
        StartFlow.frames();
        StartFlow.click(grid.getChildAt(0));
        JsonObject first = data.getAsJsonArray("appElementList").get(0).getAsJsonObject();
        MonitorAreaDetailActivity detail = StartFlow.next(MonitorAreaDetailActivity.class);
        // The detail's extras come from the first appElementList entry, one extra for each field.
        Intent intent = detail.getIntent();
        assertEquals(first.get("senserName").getAsString(), intent.getStringExtra("title"));
        assertEquals(first.get("senserId").getAsString(), intent.getStringExtra("SENSER_ID"));
        assertEquals(first.get("areaId").getAsString(), intent.getStringExtra("AREA_ID"));
        assertEquals(first.get("senserValueType").getAsString(), intent.getStringExtra("SENSOR_TYPE_VALUE"));
        assertEquals(first.get("senesrTypeId").getAsString(), intent.getStringExtra("smallTypeId"));

        // a process tile opens the policy page
        StartFlow.click(home, R.id.rl_executing);
        assertTrue(StartFlow.shown(menu) instanceof PolicyFragment);
        NavigationView nav = (NavigationView) menu.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_policy).isChecked());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deviceListsArePagedAndSwitched() {
        MenuActivity menu = StartFlow.logInToMenu(ADMIN, ADMIN_PASSWORD);
        View home = StartFlow.shown(menu).getView();
        // Waits for the home counts before opening the card, so the click lands on a loaded page.
        Looping.until(() -> !text(home, R.id.tv_valve_num).isEmpty());
        StartFlow.click(home, R.id.ll_big_field);
        HomeCategorySwitchDetailActivity field = StartFlow.next(HomeCategorySwitchDetailActivity.class);
        assertEquals("大田", text(field, R.id.tv_title));

        // 8 valves, 5 a page: the end of the list loads the second page, then there is no more
        RecyclerView valves = (RecyclerView) field.findViewById(R.id.rv_record);
        CommonAdapter<SenserListBean> valveList = (CommonAdapter<SenserListBean>) valves.getAdapter();
        // 5 rows on the first page; scrolling to the end brings the total to 8.
        Looping.until(() -> valveList.getItemCount() == 5);
        StartFlow.frames();
        // 10000 pixels is well past the last row, so the list reaches its end.
        valves.scrollBy(0, 10000);
        Looping.until(() -> valveList.getItemCount() == 8);
        StartFlow.frames();
        valves.scrollBy(0, 10000);
        // With all 8 loaded, a further scroll only shows the msg_period toast.
        assertEquals(field.getString(R.string.msg_period), ShadowToast.getTextOfLatestToast());
        // Finished so the field list is not left open behind the canopy list.
        field.finish();

        // the canopy's fans: switching one sends the opposite of its state; the stand-in applies it
        StartFlow.click(home, R.id.ll_big_canopy);
        HomeCategorySwitchDetailActivity canopy = StartFlow.next(HomeCategorySwitchDetailActivity.class);
        assertEquals("大棚", text(canopy, R.id.tv_title));
        RecyclerView fans = (RecyclerView) canopy.findViewById(R.id.rv_record);
        CommonAdapter<SenserListBean> fanList = (CommonAdapter<SenserListBean>) fans.getAdapter();
        Looping.until(() -> fanList.getItemCount() == 4);
        StartFlow.frames();
        SenserListBean fan = fanList.getItem(0);
        // The tap asks for the opposite of the fan's current value: "1" becomes "0", anything else
        // becomes "1".
        String wanted = "1".equals(fan.getSenserValue()) ? "0" : "1";
        View row = fans.findViewHolderForAdapterPosition(0).itemView;
        try {
            StartFlow.click(row, R.id.btn_switch);
            // The row shows the sending text as soon as it is tapped.
            assertEquals("命令发送中", text(row, R.id.tv_msg_dialog));
            // Waits on the server's value rather than the row, because the row changes only on a
            // device report.
            Looping.until(() -> wanted.equals(StartFlow.data("getHomeToBigfarm", "areaType=1")
                    .getAsJsonObject("appSenserListValue").getAsJsonArray("senserList").get(0).getAsJsonObject()
                    .get("senserValue").getAsString()));
        } finally {
            // Puts the fan back on the server: a value of "1" maps to open, anything else to
            // close.
            StartFlow.call("setMonitorSenserCommand", StartFlow.session(), "senserId=" + fan.getSenserId() + "&action="
                    + ("1".equals(fan.getSenserValue()) ? "open" : "close"));
        }
    }
}

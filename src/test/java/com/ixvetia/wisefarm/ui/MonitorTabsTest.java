/*
 * Checks the monitor page of the menu screen and what its tabs open: the farm name, the zone types
 * with their area grids, pull to refresh, opening an area, the video list, and the category grids
 * that open per-area value screens, switch screens and the device screen. Each step feeds the
 * Intent one screen starts into MonitorTestSupport.start, so the tests go the way a user's taps
 * would. One test calls the two list adapters directly, outside any screen, to count grid dividers
 * on new and recycled row views. Every test starts after the login in setUp.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.gson.Gson;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.adapter.MonitorAreaAdapter;
import com.ixvetia.wisefarm.adapter.MonitorCategoryAdapter;
import com.ixvetia.wisefarm.bean.MonitorAreaListBean;
import com.ixvetia.wisefarm.bean.MonitorTypeListBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static com.ixvetia.wisefarm.ui.MonitorTestSupport.rowText;
import static com.ixvetia.wisefarm.ui.Screens.fragment;
import static com.ixvetia.wisefarm.ui.Screens.host;
import static com.ixvetia.wisefarm.ui.Screens.pick;
import static com.ixvetia.wisefarm.ui.MonitorTestSupport.start;
import static com.ixvetia.wisefarm.ui.MonitorTestSupport.started;
import static com.ixvetia.wisefarm.ui.MonitorTestSupport.tap;
import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The monitor page in the menu screen, its video and category tabs, and what the category tab
 * opens, against the stand-in farm server.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorTabsTest {

    @Rule
    public final TestRule settled = Looping.settled();

    @Before
    public void setUp() {
        MonitorTestSupport.login();
    }

    @Test
    public void monitorPageShowsTheFarmAndItsAreasByZoneTypeRefreshesAndOpensAnArea() throws Exception {
        MenuActivity menu = start(MenuActivity.class, new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
        // The nav action below needs the menu's fragments in place, so the MonitorFragment is
        // waited for first.
        Looping.until(() -> fragment(menu.getSupportFragmentManager(), MonitorFragment.class) != null);
        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_monitor, 0);
        View monitor = fragment(menu.getSupportFragmentManager(), MonitorFragment.class).getView();
        assertEquals("监控", text(menu.getWindow().getDecorView(), R.id.tv_title));
        // The farm name comes from an asynchronous answer, so it is waited for.
        Looping.until(() -> text(monitor, R.id.tv_farm_name).equals("青山农场"));

        Looping.until(() -> monitor.findViewById(R.id.lv_area) != null);
        ListView zones = (ListView) monitor.findViewById(R.id.lv_area);
        // Both counts are needed: getChildAt reads rows that have been laid out, not adapter data.
        Looping.until(() -> zones.getAdapter().getCount() == 3 && zones.getChildCount() == 3);
        String[] names = {"大田", "大棚", "其他"};
        // colours[i] pairs with names[i]: it is the title bar colour of zone row i.
        int[] colours = {R.color.lightGreen, R.color.colorToDo, R.color.colorOverdue};
        for (int i = 0; i < 3; i++) {
            View zone = zones.getChildAt(i);
            assertEquals(names[i], text(zone, R.id.tv_area_type));
            // The title bar background is a ColorDrawable, so resolved colour ints are compared.
            assertEquals(ContextCompat.getColor(menu, colours[i]),
                    ((ColorDrawable) zone.findViewById(R.id.v_title_icon).getBackground()).getColor());
        }
        RecyclerView fields = (RecyclerView) zones.getChildAt(0).findViewById(R.id.rv_area_name);
        // The first zone holds two areas; row 0, 东区大田, is the one tapped below.
        assertEquals(2, fields.getAdapter().getItemCount());
        assertEquals("西区大田", rowText(fields, 1, R.id.tv_area_name));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) monitor.findViewById(R.id.swipe_refresh);
        Screens.pull(swipe);
        Looping.until(() -> !swipe.isRefreshing());
        // The success toast shows only once the refresh has ended.
        assertEquals(menu.getString(R.string.msg_refresh_success), ShadowToast.getTextOfLatestToast());

        // an area opens its detail: "设备" opens the area's devices, "视频" comes back to the video tab
        tap((RecyclerView) zones.getChildAt(0).findViewById(R.id.rv_area_name), 0);
        // The area is started for a result, so it is read from the for-result queue, and the same
        // Intent is handed back through receiveResult below.
        Intent area = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals("东区大田", area.getStringExtra("title"));
        assertEquals("11", area.getStringExtra("AREA_ID"));
        // The detail screen is built on its own from the Intent the menu sent.
        MonitorAreaDetailActivity detail = start(MonitorAreaDetailActivity.class, area);
        RecyclerView bottom = (RecyclerView) detail.findViewById(R.id.rv_device_list);
        tap(bottom, 0);
        // The device screen receives the AREA_ID of the area the detail screen was opened for.
        assertEquals("11", started(detail, MonitorAreaDeviceDetailActivity.class).getStringExtra("AREA_ID"));
        tap(bottom, 1);
        // Row 1 finishes the detail screen instead of starting another one.
        assertTrue(detail.isFinishing());
        // The detail screen was built apart from the menu, so its result code is handed to the
        // menu by hand, as onActivityResult would receive it.
        shadowOf(menu).receiveResult(area, shadowOf(detail).getResultCode(), null);
        // The result moves the menu's pager to page 1.
        assertEquals(1, ((ViewPager) monitor.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void videoTabListsTheVideoAreas() {
        // The fragment runs in a bare host activity, so the video tab is tested without the menu.
        FragmentActivity activity = host(MonitorVideoFragment.newInstance());
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_video);
        // The list is complete at 18 areas.
        Looping.until(() -> rv.getAdapter().getItemCount() == 18);
        assertEquals("东区1", rowText(rv, 0, R.id.tv_area));
    }

    @Test
    public void areaAndCategoryRowsHaveOneGridDividerWhetherTheirViewIsNewOrRecycled() {
        Gson gson = new Gson();
        // Gson parses leniently here, so the unquoted field names are accepted; each adapter gets
        // two rows with empty lists.
        oneDividerPerRowView(new MonitorAreaAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                gson.fromJson("[{areaList: []}, {areaList: []}]", MonitorAreaListBean[].class))), R.id.rv_area_name);
        oneDividerPerRowView(new MonitorCategoryAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                gson.fromJson("[{monitorTypeList: []}, {monitorTypeList: []}]", MonitorTypeListBean[].class))), R.id.rv_params);
    }

    /** Row 0 on a new view, that view recycled for row 1, and row 0 again on another new view. */
    private static void oneDividerPerRowView(BaseAdapter rows, int grid) {
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // With a null convertView the adapter inflates a new row view.
        View first = rows.getView(0, null, parent);
        // Row 1 reuses the view of row 0, and then row 0 gets a new view again.
        for (View row : new View[]{rows.getView(1, first, parent), rows.getView(0, null, parent)}) {
            // mItemDecorations is read by reflection. A decoration added on every bind would give
            // 2 on the reused view.
            assertEquals(1, ReflectionHelpers.<List<?>>getField(row.findViewById(grid), "mItemDecorations").size());
        }
    }

    /** The grid of sensor types in row i of the category list. */
    private static RecyclerView category(ListView list, int i, String bigTypeName) {
        // The category list has 7 rows in all.
        Looping.until(() -> list.getAdapter().getCount() == 7);
        list.setSelection(i);
        // setSelection only asks for a scroll; the wait covers the layout that brings row i into
        // the visible window.
        Looping.until(() -> list.getFirstVisiblePosition() <= i && list.getLastVisiblePosition() >= i);
        // Child indexes count from the first visible row, so that row's position is subtracted.
        View row = list.getChildAt(i - list.getFirstVisiblePosition());
        assertEquals(bigTypeName, text(row, R.id.tv_param_type));
        return (RecyclerView) row.findViewById(R.id.rv_params);
    }

    @Test
    public void categoryTabOpensAValueTypePerAreaAndASensorOfIt() {
        FragmentActivity activity = host(MonitorCategoryFragment.newInstance());
        ListView list = (ListView) activity.findViewById(R.id.lv_category);
        // Row 0, 环境, is the environment row, and its first tile is 空气温度.
        RecyclerView environment = category(list, 0, "环境");
        assertEquals("空气温度", rowText(environment, 0, R.id.tv_param_name));
        tap(environment, 0);
        // The tile starts the per-area value screen, titled after the tapped type.
        Intent intent = started(activity, MonitorCategoryValueDetailActivity.class);
        assertEquals("空气温度", intent.getStringExtra("title"));

        MonitorCategoryValueDetailActivity perArea = start(MonitorCategoryValueDetailActivity.class, intent);
        View screen = perArea.getWindow().getDecorView();
        RecyclerView sensors = (RecyclerView) perArea.findViewById(R.id.rv_record);
        // The first area, 东区大田, has one air temperature sensor.
        Looping.until(() -> sensors.getAdapter().getItemCount() == 1);
        assertEquals("空气温度", text(screen, R.id.tv_title));
        assertEquals("东区大田", text(screen, R.id.btn_area_name));
        assertEquals("1", text(screen, R.id.tv_count));
        assertEquals("东区温度", rowText(sensors, 0, R.id.tv_custom_device_name));
        // tv_valve shows the sensor's latest value.
        assertEquals("24.6", rowText(sensors, 0, R.id.tv_valve));

        tap(sensors, 0);
        // Tapping the sensor opens that area's detail screen, which shows the sensor's value type.
        MonitorAreaDetailActivity detail = start(MonitorAreaDetailActivity.class, started(perArea, MonitorAreaDetailActivity.class));
        // The panel fragment is added into content_show after setup, so it is waited for.
        Looping.until(() -> detail.getSupportFragmentManager().findFragmentById(R.id.content_show) != null);
        Fragment panel = detail.getSupportFragmentManager().findFragmentById(R.id.content_show);
        assertTrue(panel instanceof MonitorAreaValueTypeFragment);
        View pane = panel.getView().findViewById(R.id.nsv_root);
        assertEquals(View.VISIBLE, pane.getVisibility());
        Looping.until(() -> text(pane, R.id.tv_select_device_name).equals("东区温度"));
        assertEquals("空气温度", text(detail.getWindow().getDecorView(), R.id.tv_title));
        // The detail screen is opened for one value type, so the parameter list is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.rv_param_list).getVisibility());

        // 泵房 has no thermometer: the empty-data view, and the area picker stays
        pick(perArea.findViewById(R.id.btn_area_name), 4);
        ViewGroup root = (ViewGroup) perArea.findViewById(R.id.ll_root);
        // The empty view is added into ll_root once the empty answer arrives.
        Looping.until(() -> root.findViewById(R.id.btn_refresh) != null);
        // On this screen the refresh button itself is gone, and the list is hidden too.
        assertEquals(View.GONE, root.findViewById(R.id.btn_refresh).getVisibility());
        assertEquals(View.GONE, perArea.findViewById(R.id.swipe_refresh).getVisibility());
        assertEquals("泵房", text(screen, R.id.btn_area_name));
        // The picker now shows 泵房 with a count of 0.
        assertEquals("0", text(screen, R.id.tv_count));
    }

    @Test
    public void categoryTabOpensTheSwitchTypesAndTheDevices() {
        FragmentActivity activity = host(MonitorCategoryFragment.newInstance());
        ListView list = (ListView) activity.findViewById(R.id.lv_category);
        // Row 4, 灌溉, is irrigation, and its first tile opens the switch screen for 电磁阀.
        tap(category(list, 4, "灌溉"), 0);
        MonitorCategorySwitchDetailActivity valves = start(MonitorCategorySwitchDetailActivity.class,
                started(activity, MonitorCategorySwitchDetailActivity.class));
        RecyclerView rows = (RecyclerView) valves.findViewById(R.id.rv_record);
        // The switch screen lists four valves.
        Looping.until(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("电磁阀", text(valves.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("东区1号阀", rowText(rows, 0, R.id.tv_custom_device_name));
        // The switch is enabled for this user, who has the switch permission.
        assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sb_switch).isEnabled());

        // Row 6, 设备, is the devices row, and its second tile opens the device screen.
        tap(category(list, 6, "设备"), 1);
        Intent devices = started(activity, MonitorAreaDeviceDetailActivity.class);
        // The device screen is opened with "-1", which asks for the devices of all areas.
        assertEquals("-1", devices.getStringExtra("AREA_ID"));
    }
}

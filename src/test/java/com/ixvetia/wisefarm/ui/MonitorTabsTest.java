package com.ixvetia.wisefarm.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixvetia.wisefarm.ui.MonitorTestSupport.rowText;
import static com.ixvetia.wisefarm.ui.Screens.host;
import static com.ixvetia.wisefarm.ui.Screens.pick;
import static com.ixvetia.wisefarm.ui.MonitorTestSupport.start;
import static com.ixvetia.wisefarm.ui.MonitorTestSupport.started;
import static com.ixvetia.wisefarm.ui.MonitorTestSupport.tap;
import static com.ixvetia.wisefarm.ui.MonitorTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The monitor page's video and category tabs, and what the category tab opens, against the
 * stand-in farm server.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorTabsTest {

    @Before
    public void setUp() {
        MonitorTestSupport.login();
    }

    @Test
    public void videoTabListsTheVideoAreas() {
        FragmentActivity activity = host(MonitorVideoFragment.newInstance());
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_video);
        Looping.until(() -> rv.getAdapter().getItemCount() == 18);
        assertEquals("东区1", rowText(rv, 0, R.id.tv_area));
    }

    /** The grid of sensor types in row i of the category list. */
    private static RecyclerView category(ListView list, int i, String bigTypeName) {
        Looping.until(() -> list.getAdapter().getCount() == 7);
        list.setSelection(i);
        Looping.until(() -> list.getFirstVisiblePosition() <= i && list.getLastVisiblePosition() >= i);
        View row = list.getChildAt(i - list.getFirstVisiblePosition());
        assertEquals(bigTypeName, text(row, R.id.tv_param_type));
        return (RecyclerView) row.findViewById(R.id.rv_params);
    }

    @Test
    public void categoryTabOpensAValueTypePerAreaAndASensorOfIt() {
        FragmentActivity activity = host(MonitorCategoryFragment.newInstance());
        ListView list = (ListView) activity.findViewById(R.id.lv_category);
        RecyclerView environment = category(list, 0, "环境");
        assertEquals("空气温度", rowText(environment, 0, R.id.tv_param_name));
        tap(environment, 0);
        Intent intent = started(activity, MonitorCategoryValueDetailActivity.class);
        assertEquals("空气温度", intent.getStringExtra("title"));

        MonitorCategoryValueDetailActivity perArea = start(MonitorCategoryValueDetailActivity.class, intent);
        View screen = perArea.getWindow().getDecorView();
        RecyclerView sensors = (RecyclerView) perArea.findViewById(R.id.rv_record);
        Looping.until(() -> sensors.getAdapter().getItemCount() == 1);
        assertEquals("空气温度", text(screen, R.id.tv_title));
        assertEquals("东区大田", text(screen, R.id.btn_area_name));
        assertEquals("1", text(screen, R.id.tv_count));
        assertEquals("东区温度", rowText(sensors, 0, R.id.tv_custom_device_name));
        assertEquals("24.6", rowText(sensors, 0, R.id.tv_valve));

        tap(sensors, 0);
        MonitorAreaDetailActivity detail = start(MonitorAreaDetailActivity.class, started(perArea, MonitorAreaDetailActivity.class));
        Looping.until(() -> detail.getSupportFragmentManager().findFragmentById(R.id.content_show) != null);
        Fragment panel = detail.getSupportFragmentManager().findFragmentById(R.id.content_show);
        assertTrue(panel instanceof MonitorAreaValueTypeFragment);
        View pane = panel.getView().findViewById(R.id.nsv_root);
        assertEquals(View.VISIBLE, pane.getVisibility());
        Looping.until(() -> text(pane, R.id.tv_select_device_name).equals("东区温度"));
        assertEquals("空气温度", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.GONE, detail.findViewById(R.id.rv_param_list).getVisibility());

        // 泵房 has no thermometer: the empty-data view, and the area picker stays
        pick(perArea.findViewById(R.id.btn_area_name), 4);
        ViewGroup root = (ViewGroup) perArea.findViewById(R.id.ll_root);
        Looping.until(() -> root.findViewById(R.id.btn_refresh) != null);
        assertEquals(View.GONE, root.findViewById(R.id.btn_refresh).getVisibility());
        assertEquals(View.GONE, perArea.findViewById(R.id.swipe_refresh).getVisibility());
        assertEquals("泵房", text(screen, R.id.btn_area_name));
        assertEquals("0", text(screen, R.id.tv_count));
    }

    @Test
    public void categoryTabOpensTheSwitchTypesAndTheDevices() {
        FragmentActivity activity = host(MonitorCategoryFragment.newInstance());
        ListView list = (ListView) activity.findViewById(R.id.lv_category);
        tap(category(list, 4, "灌溉"), 0);
        MonitorCategorySwitchDetailActivity valves = start(MonitorCategorySwitchDetailActivity.class,
                started(activity, MonitorCategorySwitchDetailActivity.class));
        RecyclerView rows = (RecyclerView) valves.findViewById(R.id.rv_record);
        Looping.until(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("电磁阀", text(valves.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("东区1号阀", rowText(rows, 0, R.id.tv_custom_device_name));
        assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sb_switch).isEnabled());

        tap(category(list, 6, "设备"), 1);
        Intent devices = started(activity, MonitorAreaDeviceDetailActivity.class);
        assertEquals("-1", devices.getStringExtra("AREA_ID"));
    }
}

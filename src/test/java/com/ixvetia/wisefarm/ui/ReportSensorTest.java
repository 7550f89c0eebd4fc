/*
 * These tests cover the sensor page of the report tab and the three sensor detail screens it
 * opens. `open` logs in, hosts ReportSensorFragment and keeps its row list, then waits for the one
 * sensor shown by default. `openSensor` picks an area and then a type, waits until one row with
 * the expected name is shown, and taps it. It then builds the activity the fragment asked for from
 * that same Intent. The chart tests read point counts and empty views after changing the date
 * range. One test drives ReportSensorViewModel directly through a proxy view to check which page
 * numbers are requested.
 */
package com.ixvetia.wisefarm.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.app.WFApplication;
import com.ixvetia.wisefarm.bean.ReportListBean;
import com.ixvetia.wisefarm.ui.view.IReportSensorView;
import com.ixvetia.wisefarm.vm.ReportSensorViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sensor page of the report tab and the three sensor report screens it opens (farm 1 of the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportSensorTest {

    @Rule
    public final TestRule settled = Looping.settled();

    /**
     * `page` and `list` are set by `open`; `openSensor` and most tests read them, so `open` must
     * run first.
     */
    private ReportSensorFragment page;
    private RecyclerView list;

    private void open() {
        Screens.login("admin", "123456");
        page = ReportSensorFragment.newInstance();
        Screens.host(page);
        list = (RecyclerView) page.getView().findViewById(R.id.rv_content);
        // first area 东区大田 and first type 空气温度 are picked by themselves: one sensor
        Looping.until(() -> list.getAdapter().getItemCount() == 1);
    }

    /** Picks an area and a sensor type, taps the only sensor and starts the screen the app asked for. */
    private Activity openSensor(int area, int type, String name, Class<? extends Activity> expected) {
        // The area is picked and its load awaited before the type is picked, so the type choice is
        // made against the loaded area.
        Screens.pick(page.getView().findViewById(R.id.btn_area_name), area);
        Screens.loaded(page.getView());
        Screens.pick(page.getView().findViewById(R.id.btn_type_name), type);
        // The name is checked as well as the count, because a single row left over from the
        // previous selection would satisfy the count alone.
        Looping.until(() -> list.getAdapter().getItemCount() == 1
                && name.equals(text(Screens.row(list, 0), R.id.iv_item_landname)));
        Screens.row(list, 0).performClick();
        // Takes the Intent the fragment started, so the test checks the target class the app
        // itself chose.
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the app's own Intent, so whatever extras the fragment put there reach the
        // screen.
        Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
        Looping.until(() -> name.equals(text(screen.getWindow().getDecorView(), R.id.tv_name)));
        return screen;
    }

    /**
     * Counts the points of the chart's first line.
     */
    private static int points(Activity a) {
        return ((LineChartView) a.findViewById(R.id.line_chart)).getLineChartData().getLines().get(0).getValues().size();
    }

    @Test
    public void sensorsOfThePickedAreaAndType() {
        open();
        assertEquals("东区大田", ((Button) page.getView().findViewById(R.id.btn_area_name)).getText().toString());
        assertEquals("东区温度", text(Screens.row(list, 0), R.id.iv_item_landname));
        // Switching to the second type replaces the row with a sensor whose SID is then shown.
        Screens.pick(page.getView().findViewById(R.id.btn_type_name), 1);
        Looping.until(() -> "东区土壤湿度".equals(text(Screens.row(list, 0), R.id.iv_item_landname)));
        assertEquals("土壤湿度", ((Button) page.getView().findViewById(R.id.btn_type_name)).getText().toString());
        assertEquals("SID：103", text(Screens.row(list, 0), R.id.tv_sid));
    }

    @Test
    public void anAreaWithoutSensorsOfTheTypeShowsTheEmptyView() {
        open();
        // The fifth area has no sensors of the default type.
        Screens.pick(page.getView().findViewById(R.id.btn_area_name), 4);
        Screens.loaded(page.getView());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        // The list is hidden but the area button stays visible, so a different area can still be
        // chosen.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.btn_area_name).getVisibility());
    }

    @Test
    public void valueSensorChartFollowsTheDatesPicked() {
        open();
        // Indices 0 and 0 repeat the default area and type, and the value chart screen opens for
        // that sensor.
        Activity chart = openSensor(0, 0, "东区温度", ReportSensorDetailActivity.class);
        assertEquals("SID：101", text(chart.getWindow().getDecorView(), R.id.tv_sid));
        assertEquals("℃", text(chart.getWindow().getDecorView(), R.id.tv_max_unit));
        Looping.until(() -> points(chart) > 0);
        assertEquals(View.VISIBLE, chart.findViewById(R.id.fl_line_chart).getVisibility());

        Calendar longAgo = Calendar.getInstance();
        longAgo.add(Calendar.DAY_OF_MONTH, -5);
        // An end date five days back leaves no data: the no-data image shows and the chart frame
        // is hidden.
        Screens.pickDate(chart.findViewById(R.id.btn_end_date), longAgo);
        Looping.until(() -> chart.findViewById(R.id.iv_chart_data_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chart.findViewById(R.id.fl_line_chart).getVisibility());
        // Calendar.MONTH counts from zero, hence the plus one. No zero padding is added, so month
        // nine, day five reads "-9-5".
        assertEquals(longAgo.get(Calendar.YEAR) + "-" + (longAgo.get(Calendar.MONTH) + 1) + "-" + longAgo.get(Calendar.DAY_OF_MONTH),
                ((Button) chart.findViewById(R.id.btn_end_date)).getText().toString());
    }

    @Test
    public void cumulativeChartAndSwitchHistory() {
        open();
        // The fifth area's third type opens the cumulative chart screen, which shows a current
        // value before its chart fills.
        Activity add = openSensor(4, 2, "泵房总流量", ReportSensorAddDetailActivity.class);
        assertEquals("1260.5", text(add.getWindow().getDecorView(), R.id.tv_current_value));
        Looping.until(() -> points(add) > 0);

        // The same hosted page is reused to open a switch sensor. Its history rows are asserted in
        // order: closed first, then opened.
        Activity door = openSensor(2, 3, "一号棚门磁", ReportSensorSwitchDetailActivity.class);
        RecyclerView history = (RecyclerView) door.findViewById(R.id.rv_report);
        Looping.until(() -> history.getAdapter().getItemCount() > 0);
        assertEquals("已关闭", text(Screens.row(history, 0), R.id.tv_switch_status));
        assertEquals("已打开", text(Screens.row(history, 1), R.id.tv_switch_status));

        Calendar longAgo = Calendar.getInstance();
        longAgo.add(Calendar.DAY_OF_MONTH, -5);
        // Moving the end date five days back empties the history and hides its list.
        Screens.pickDate(door.findViewById(R.id.btn_end_date), longAgo);
        Looping.until(() -> history.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void anAppendAfterAFailedOneAsksForTheSamePage() {
        // Logs in so the view-model's requests carry a session; `open` is not used here.
        Screens.login("admin", "123456");
        WFApplication app = (WFApplication) RuntimeEnvironment.getApplication();
        List<Object> pages = new ArrayList<>();
        // `pages.add` on an ArrayList returns true, so the lambda records args[1] of every
        // getReportSenserList call and answers true only when that is the second call. The toast
        // awaited after the first append shows that the second call is the one that fails.
        MonitorTestSupport.api((call, args) -> call.getName().equals("getReportSenserList") && pages.add(args[1]) && pages.size() == 2);
        List<Object> shown = new ArrayList<>();
        // every area and type of the farm: more than one page of sensors
        IReportSensorView view = (IReportSensorView) Proxy.newProxyInstance(IReportSensorView.class.getClassLoader(),
                new Class[]{IReportSensorView.class}, (p, m, a) -> {
                    if (m.getName().endsWith("SensorReportListData")) {
                        shown.add(a[0]);
                    }
                    switch (m.getName()) {
                        case "getContext": return app;
                        case "getRootView": return new FrameLayout(app);
                        case "getAreaId": return "-1";
                        case "getSensorTypeId": return "";
                        default: return null;
                    }
                });
        ReportSensorViewModel vm = new ReportSensorViewModel(view);
        vm.loadSensorReportListData();
        // The first load is shown before any append, so the two later appends are the only further
        // calls.
        Looping.until(() -> shown.size() == 1);
        vm.addSensorReportListData();
        StartFlow.awaitToast("网络中断，请检查您的网络状态");
        // A second append after the failed one must ask for page 2 again, not page 3. The recorded
        // list is therefore 1 (load), 2 (failed append) and 2 (retry).
        vm.addSensorReportListData();
        Looping.until(() -> shown.size() == 2);
        assertEquals(Arrays.<Object>asList(1, 2, 2), pages);
    }

    @Test
    public void chartDataThatDoesNotParseIsNotDrawn() {
        open();
        ReportSensorDetailActivity chart = (ReportSensorDetailActivity) openSensor(0, 0, "东区温度", ReportSensorDetailActivity.class);
        ReportListBean bad = new ReportListBean();
        // The time is a valid timestamp, so only the value "--" fails to parse, and a toast is
        // shown instead of a chart.
        bad.setExecuteTime("2026-01-01 00:00:00");
        bad.setSenserValue("--");
        chart.setEChartData(Collections.singletonList(bad));
        assertEquals("图表数据异常，无法显示", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Opens MonitorAreaDetailActivity for one area after logging in, with the title and AREA_ID extras
 * the area list passes. The tests check which panel fragment each sensor type gets, a sensor's
 * detail view, switching a valve, and how the highlight moves between the type and device lists.
 * The panel is the fragment in content_show, and its sensor list is a child fragment in
 * fragment_content; panel(), list() and sensors() reach them in that order and wait until they
 * exist. Some tests feed fragments or view models directly with Gson-built data or a failing API,
 * to reach cases the server data do not produce. Valve changes are undone through MonitorModel and
 * read back through MonitorAreaModel.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.MonitorTypeBean;
import com.ixvetia.wisefarm.bean.ReportListBean;
import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.bean.request.MonitorSameTypeSensorListRequest;
import com.ixvetia.wisefarm.bean.request.MonitorSenserCommandRequest;
import com.ixvetia.wisefarm.bean.response.MonitorSameTypeSensorListResponse;
import com.ixvetia.wisefarm.bean.response.MonitorSenserCommandResponse;
import com.ixvetia.wisefarm.model.MonitorAreaModel;
import com.ixvetia.wisefarm.model.MonitorModel;
import com.ixvetia.wisefarm.ui.view.IMonitorAreaSwitchTypeView;
import com.ixvetia.wisefarm.utils.Constants;
import com.ixvetia.wisefarm.vm.MonitorAreaSwitchTypeViewModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;
import rx.Subscriber;

import static com.ixvetia.wisefarm.ui.MonitorTestSupport.rowText;
import static com.ixvetia.wisefarm.ui.MonitorTestSupport.tap;
import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * One monitor area as the area list opens it (extras title, AREA_ID): its sensor types, the panel
 * per type, a sensor's detail, and switching a valve, against the stand-in farm server.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorAreaDetailActivityTest {

    @Rule
    public final TestRule settled = Looping.settled();

    // sensor types of the farm in the stand-in's order
    private static final int FLOW = 2, VALVE = 4, LIGHT = 6;

    private MonitorAreaDetailActivity activity;
    private RecyclerView types;

    @Before
    public void setUp() {
        // Logs in before the activity starts, so that its first requests run under a session.
        MonitorTestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorAreaDetailActivity.class);
        intent.putExtra("title", "东区大田");
        intent.putExtra("AREA_ID", "11");
        activity = MonitorTestSupport.start(MonitorAreaDetailActivity.class, intent);
        types = (RecyclerView) activity.findViewById(R.id.rv_param_list);
    }

    private Fragment panel() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_show);
    }

    private Fragment list() {
        return panel().getChildFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** The panel's list of the area's sensors of the picked type. */
    private RecyclerView sensors(Class<? extends Fragment> panelType) {
        // Waits for a panel of the requested class and a list with a view. It then waits for at
        // least one row, because rows come from the server.
        Looping.until(() -> panelType.isInstance(panel()) && list() != null && list().getView() != null);
        RecyclerView rv = (RecyclerView) list().getView().findViewById(R.id.rv_content);
        Looping.until(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private String title() {
        // The title is the area title, a "-", and the picked type's name, such as "东区大田-电磁阀" for
        // the valve type.
        return text(activity.getWindow().getDecorView(), R.id.tv_title);
    }

    @Test
    public void pickingASensorTypeShowsThePanelTheCodeChoosesForIt() {
        // Before any tap, the first type is shown in a value-type panel.
        RecyclerView values = sensors(MonitorAreaValueTypeFragment.class);
        assertEquals("东区大田-空气温度", title());
        assertEquals("东区温度", rowText(values, 0, R.id.tv_custom_device_name));
        assertEquals("℃", rowText(values, 0, R.id.tv_util));
        // The loading view goes away once the first type has loaded.
        Looping.until(() -> activity.findViewById(R.id.ll_loading).getVisibility() == View.GONE);

        tap(types, VALVE);
        RecyclerView valves = sensors(MonitorAreaSwitchTypeFragment.class);
        assertEquals("东区大田-电磁阀", title());
        assertEquals(4, valves.getAdapter().getItemCount());

        // no flow meter in this area: the add panel is shown with the area's no-data view
        tap(types, FLOW);
        Looping.until(() -> activity.findViewById(R.id.iv_data_null).getVisibility() == View.VISIBLE);
        assertTrue(panel() instanceof MonitorAreaAddTypeFragment);
        // The add panel is picked, but content_show itself is hidden and only the no-data view is
        // visible.
        assertEquals(View.GONE, activity.findViewById(R.id.content_show).getVisibility());
        assertEquals("东区大田-累计流量", title());

        // 光照 has a value type the panels do not handle: it opens OtherSensorActivity instead
        tap(types, LIGHT);
        // Opening OtherSensorActivity leaves the previous add panel in place.
        Intent other = MonitorTestSupport.started(activity, OtherSensorActivity.class);
        assertTrue(panel() instanceof MonitorAreaAddTypeFragment);
        // Started from the captured Intent to check its layout: a single child under ll_root and a
        // hidden refresh button.
        OtherSensorActivity otherSensor = MonitorTestSupport.start(OtherSensorActivity.class, other);
        ViewGroup root = (ViewGroup) otherSensor.findViewById(R.id.ll_root);
        assertEquals(1, root.getChildCount());
        assertEquals(View.GONE, root.findViewById(R.id.btn_refresh).getVisibility());
    }

    @Test
    public void aSensorShowsItsDetailWithTheTrendChartOrTheSwitchRecords() {
        // A tapped sensor opens its detail in the same panel: nsv_root becomes visible and the
        // list is hidden.
        tap(sensors(MonitorAreaValueTypeFragment.class), 0);
        View pane = panel().getView();
        View detail = pane.findViewById(R.id.nsv_root);
        Looping.until(() -> detail.getVisibility() == View.VISIBLE && !text(detail, R.id.tv_custom_device_name).isEmpty());
        assertEquals(View.GONE, pane.findViewById(R.id.fragment_content).getVisibility());
        Looping.until(() -> "东区温度".equals(text(pane, R.id.tv_select_device_name)));
        assertEquals("东区气象虚拟站", text(detail, R.id.tv_custom_device_name));
        assertEquals("24.6", text(detail, R.id.tv_current_value));
        LineChartView chart = (LineChartView) pane.findViewById(R.id.line_chart);
        Looping.until(() -> chart.getLineChartData().getAxisXBottom() != null);
        // The trend needs more than one point, and the bottom axis carries one label for each
        // point.
        int points = chart.getLineChartData().getLines().get(0).getValues().size();
        assertTrue(points > 1);
        assertEquals(points, chart.getLineChartData().getAxisXBottom().getValues().size());
        assertEquals(View.GONE, pane.findViewById(R.id.iv_chart_data_null).getVisibility());
        // the selected sensor's header leads back to the list
        pane.findViewById(R.id.rl_selected_item).performClick();
        assertEquals(View.VISIBLE, pane.findViewById(R.id.fragment_content).getVisibility());

        tap(types, VALVE);
        RecyclerView valves = sensors(MonitorAreaSwitchTypeFragment.class);
        // Read before the tap: "0" expects the closed state text, any other value the open one.
        String value = valve(valves, 0).getSenserValue();
        tap(valves, 0);
        View switchPane = panel().getView().findViewById(R.id.nsv_root);
        Looping.until(() -> switchPane.getVisibility() == View.VISIBLE && !text(switchPane, R.id.tv_custom_device_name).isEmpty());
        Looping.until(() -> "东区1号阀".equals(text(switchPane, R.id.tv_select_device_name)));
        assertEquals("0".equals(value) ? "已关闭" : "已打开", text(switchPane, R.id.tv_state));
        RecyclerView records = (RecyclerView) switchPane.findViewById(R.id.rv_switch_record_list);
        // Switch records come from the server, so the test waits for at least one.
        Looping.until(() -> records.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, switchPane.findViewById(R.id.iv_chart_data_null).getVisibility());
    }

    @Test
    public void aSwitchSensorDetailThatCannotLoadClosesTheLoadingDialog() {
        // The predicate makes every getMonitorEquipmDetail call fail; calls collects the names of
        // the view methods the model calls.
        MonitorTestSupport.api((call, args) -> call.getName().equals("getMonitorEquipmDetail"));
        List<String> calls = new ArrayList<>();
        new MonitorAreaSwitchTypeViewModel(MonitorTestSupport.view(IMonitorAreaSwitchTypeView.class, calls)).loadDetailViewData("101");
        Looping.answered();
        // A failed detail load still calls cancelDialog, so the loading dialog does not stay open.
        assertTrue(calls.contains("cancelDialog"));
    }

    @SuppressWarnings("unchecked")
    private static SenserListBean valve(RecyclerView valves, int i) {
        // The adapter's element type is not checked at run time, hence the unchecked cast.
        return ((com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter<SenserListBean>) valves.getAdapter()).getItem(i);
    }

    /** The value the stand-in holds for a valve of 东区大田, read through the app's model. */
    private static String valveValueOnServer(int senserId) {
        MonitorSameTypeSensorListRequest request = new MonitorSameTypeSensorListRequest();
        // Asks the server for area 11's sensors with type id and value type "5", the type the
        // valves of this area have.
        request.setAreaId("11");
        request.setSenserTypeId("5");
        request.setSenserValueType("5");
        // A one-element array lets the anonymous subscriber store the result.
        final List<?>[] list = new List<?>[1];
        new MonitorAreaModel(RuntimeEnvironment.getApplication()).getSameTypeSensorListData(request,
                new Subscriber<MonitorSameTypeSensorListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request becomes an AssertionError rather than a silent missing
                        // result.
                        throw new AssertionError(e);
                    }

                    @Override
                    public void onNext(MonitorSameTypeSensorListResponse response) {
                        list[0] = response.getAppSenserListValue().getSenserList();
                    }
                });
        Looping.until(() -> list[0] != null);
        for (Object o : list[0]) {
            // Matches by the numeric senserId; no match falls through to the error below.
            if (((SenserListBean) o).getSenserId() == senserId) {
                return ((SenserListBean) o).getSenserValue();
            }
        }
        throw new AssertionError("no valve " + senserId);
    }

    @Test
    public void tappingAValveSwitchSendsTheStateTheTapAsksForAndCountsDown() {
        tap(types, VALVE);
        RecyclerView valves = sensors(MonitorAreaSwitchTypeFragment.class);
        // Position 1, the area's second valve.
        SenserListBean valve = valve(valves, 1);
        assertEquals("东区2号阀", valve.getSenserName());
        String before = valve.getSenserValue();
        String asked = "1".equals(before) ? "0" : "1";
        View row = valves.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(row.findViewById(R.id.sb_switch).isEnabled());

        row.findViewById(R.id.btn_switch).performClick();
        // Waits until the server holds the value the tap asked for, the opposite of before.
        Looping.until(() -> asked.equals(valveValueOnServer(valve.getSenserId())));
        assertEquals("命令发送中", text(row, R.id.tv_msg_dialog));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_msg_dialog).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_timer).getVisibility());
        assertEquals("29s", text(row, R.id.btn_timer));

        // put the valve back as the farm had it (the row itself changes only on the device's MQTT report)
        MonitorSenserCommandRequest back = new MonitorSenserCommandRequest();
        back.setSenserId(String.valueOf(valve.getSenserId()));
        back.setSenserName(valve.getSenserName());
        back.setDeviceId(valve.getDeviceId());
        back.setRedAddr(String.valueOf(valve.getRegAddr()));
        back.setAction("1".equals(before) ? "open" : "close");
        // The callbacks do nothing; the test instead waits until the server again holds before.
        new MonitorModel(RuntimeEnvironment.getApplication()).setMonitorSenserCommand(back, new Subscriber<MonitorSenserCommandResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MonitorSenserCommandResponse response) {
            }
        });
        Looping.until(() -> before.equals(valveValueOnServer(valve.getSenserId())));
    }

    /** Row i's text colour in a list of sensor types or devices (primary when picked, grey when not). */
    private static int colour(RecyclerView rv, int i, int id) {
        // A row has no holder until it is scrolled into view and laid out, so the test waits for
        // one.
        Looping.until(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void pickingADeviceOrASensorTypeWhileTheOtherPickIsScrolledAwayMovesTheHighlight() {
        sensors(MonitorAreaValueTypeFragment.class);
        RecyclerView devices = (RecyclerView) activity.findViewById(R.id.rv_device_list);
        // Waits for the server's 5 devices, then replaces them with 6 copies of a type the panels
        // handle, so tapping one stays in this activity.
        Looping.until(() -> devices.getAdapter().getItemCount() == 5);
        // devices of a type the panels show (the stand-in's device types open OtherSensorActivity)
        String device = "{smallTypeId:'1',smallTypeName:'温度',senserValueType:1}";
        activity.setDeviceListData(Arrays.asList(new Gson().fromJson(
                "[" + String.join(",", Collections.nCopies(6, device)) + "]", MonitorTypeBean[].class)));
        int grey = ContextCompat.getColor(activity, R.color.textColorGray);

        types.scrollToPosition(6);
        // Row 0 of the types has been recycled, so the picked type is off screen when a device is
        // tapped.
        Looping.until(() -> types.findViewHolderForAdapterPosition(0) == null);
        tap(devices, 2);
        assertEquals("东区大田-温度", title());
        types.scrollToPosition(0);
        // The type row that was picked turns grey once it is bound again, even though it had no
        // view when the device was picked.
        assertEquals(grey, colour(types, 0, R.id.tv_top_param_name));

        devices.scrollToPosition(7);
        // The mirror case: device 2 is scrolled away before a type is tapped, and it must turn
        // grey too.
        Looping.until(() -> devices.findViewHolderForAdapterPosition(2) == null);
        tap(types, 1);
        Looping.until(() -> "东区大田-土壤湿度".equals(title()));
        devices.scrollToPosition(0);
        assertEquals(grey, colour(devices, 2, R.id.tv_bottom_device_name));
    }

    /** The panel's sensor list loses its view and gets a new one, as on a back stack (no new onCreate). */
    private Fragment rebuilt(Class<? extends Fragment> panelType) {
        Looping.until(() -> panelType.isInstance(panel()) && list() != null && list().getView() != null);
        Fragment list = list();
        // Detach then attach, each committed at once, destroys the list's view and builds a new
        // one without calling onCreate again.
        panel().getChildFragmentManager().beginTransaction().detach(list).commitNow();
        panel().getChildFragmentManager().beginTransaction().attach(list).commitNow();
        return list;
    }

    private void dropView(Fragment list) {
        // Removes the view a second time; the test checks that this goes through after the view
        // was rebuilt.
        panel().getChildFragmentManager().beginTransaction().detach(list).commitNow();
    }

    @Test
    public void aSensorListGivenANewViewStillTakesUpdatesAndCanLoseItAgain() {
        Fragment values = rebuilt(MonitorAreaValueTypeFragment.class);
        RecyclerView rows = sensors(MonitorAreaValueTypeFragment.class);
        Looping.answered();
        // A sensor-state broadcast for sensor 101 must reach the rebuilt view and set row 0's
        // value to 18.3.
        activity.sendBroadcast(new Intent(Constants.ACTION_SENSOR_STATE).putExtra("message", new Gson().fromJson(
                "{sensorId:'101',line:'0',value:'18.3',time:'" + System.currentTimeMillis() + "'}", MqttBean.class)));
        Looping.until(() -> "18.3".equals(rowText(rows, 0, R.id.tv_valve)));
        dropView(values);

        // The same rebuild and drop is repeated for the add panel and the switch panel.
        tap(types, FLOW);
        dropView(rebuilt(MonitorAreaAddTypeFragment.class));
        tap(types, VALVE);
        dropView(rebuilt(MonitorAreaSwitchTypeFragment.class));
    }

    private static void chartShown(Fragment panel) {
        assertEquals(View.VISIBLE, panel.getView().findViewById(R.id.fl_line_chart).getVisibility());
        assertEquals(View.GONE, panel.getView().findViewById(R.id.iv_chart_data_null).getVisibility());
    }

    @Test
    public void aChartHiddenForASensorWithoutReadingsShowsForTheNextWithReadings() {
        List<ReportListBean> none = new ArrayList<>(), readings = Arrays.asList(new Gson().fromJson(
                "[{executeTime:'08:00',senserValue:'20.5'},{executeTime:'09:00',senserValue:'21.0'}]", ReportListBean[].class));
        sensors(MonitorAreaValueTypeFragment.class);
        MonitorAreaValueTypeFragment values = (MonitorAreaValueTypeFragment) panel();
        // An empty list hides the chart; the readings that follow must show it again with the
        // no-data image gone.
        values.setEChartData(none);
        values.setEChartData(readings);
        chartShown(values);

        tap(types, FLOW);
        // Waits until the add panel has a view before feeding it the same empty-then-readings
        // sequence.
        Looping.until(() -> panel() instanceof MonitorAreaAddTypeFragment && panel().getView() != null);
        MonitorAreaAddTypeFragment add = (MonitorAreaAddTypeFragment) panel();
        add.setEChartData(none);
        add.setEChartData(readings);
        chartShown(add);
    }
}

/*
 * Drives the app's own screens under Robolectric while MQTTService talks to a live MQTT broker.
 * Each test logs in through SplashActivity and LoginActivity, takes the Intent the app used to
 * start MQTTService and runs the service with it through Broker. It then opens a screen, publishes
 * to the broker or clicks, and waits for the screen to change. Paho's MqttService is registered
 * for binding before anything starts, and teardown destroys the app's service before Paho's. Waits
 * poll the views with Looping.until, and rows are fetched again through row() because RecyclerView
 * can rebind them.
 */
package com.ixvetia.wisefarm.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvetia.viewlibrary.http.cookie.PersistentCookieStore;
import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.ui.LoginActivity;
import com.ixvetia.wisefarm.ui.MonitorAreaDetailActivity;
import com.ixvetia.wisefarm.ui.MonitorAreaSwitchTypeFragment;
import com.ixvetia.wisefarm.ui.MonitorAreaValueTypeFragment;
import com.ixvetia.wisefarm.ui.PolicyProcessFragment;
import com.ixvetia.wisefarm.ui.PolicyProcessTaskActivity;
import com.ixvetia.wisefarm.ui.SplashActivity;
import com.ixvetia.wisefarm.utils.Constants;
import com.kyleduo.switchbutton.SwitchButton;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import okhttp3.Cookie;

import static com.ixvetia.wisefarm.service.Broker.now;
import static com.ixvetia.wisefarm.service.Broker.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The MQTT path with the app's screens, against the stand-in farm server and the broker it publishes to: MQTTService
 * runs with the Intent the app started it with.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

    /**
     * Rule applied around every test, taken from Looping.
     */
    @Rule
    public final TestRule settled = Looping.settled();

    private Application app;
    /**
     * Paho's service, which answers the bindService call that MqttAndroidClient makes.
     */
    private ServiceController<MqttService> paho;
    /**
     * Null until a test calls Broker.run, so teardown skips it when a test fails before that
     * point.
     */
    private ServiceController<MQTTService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered before login, so MQTTService's client can bind as soon as the service runs.
        paho = Broker.registerPaho();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        // Paho's service is destroyed after the app's service.
        paho.destroy();
    }

    /**
     * Robolectric records activity starts but does not launch them. This waits for the recorded
     * start, checks it targets the expected class, and builds that activity with the same Intent.
     */
    private <T extends Activity> T next(Class<T> type) {
        Looping.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app without a stored login and logs in; returns once the app has started MQTTService. */
    private void logIn(String account, String password) {
        // With no stored login, the splash screen must start LoginActivity, which next() then
        // builds.
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = next(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_user_name)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Returns once a startService call is recorded; Broker.started() consumes it afterwards.
        Looping.until(() -> shadowOf(app).peekNextStartedService() != null);
    }

    /**
     * Scans the stored cookies and keeps the value of the last JSESSIONID cookie seen; returns
     * null when there is none.
     */
    private String session() {
        String value = null;
        for (Cookie cookie : new PersistentCookieStore(app).getCookies()) {
            value = cookie.name().equals("JSESSIONID") ? cookie.value() : value;
        }
        return value;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the adapter bind the row; the wait covers the layout pass that
        // creates its view holder.
        list.scrollToPosition(position);
        Looping.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void afterLoginAndAfterAStartWithAStoredLoginItConnectsWithSessionIdPlusUserId() throws Exception {
        logIn("admin", "123456");
        service = Broker.run(Broker.started());
        assertNotNull(session());
        // The MQTT client id is the session id followed by user id "1"; for a session id "ABC" it
        // would be "ABC1".
        assertEquals(session() + "1", Broker.client().getClientId());

        // the next start of the app finds the stored login and starts the service again
        shadowOf(app).clearStartedServices();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Looping.until(() -> shadowOf(app).peekNextStartedService() != null);
        // The new Intent goes to the already running service as a second start command (startId
        // 2), instead of a second service being built.
        service.withIntent(Broker.started()).startCommand(0, 2);
        // Waits until the client is connected and subscribed again under the same session-based
        // id.
        Broker.subscribed(session() + "1");
        // one client: each message is broadcast once
        publish("1/431/data", "{\"sensorId\":\"101\",\"line\":\"0\",\"type\":\"1\",\"value\":\"20.1\",\"time\":\"" + now() + "\"}");
        Broker.sync();
        // Exactly one sensor broadcast for the published message shows that the restart left a
        // single client.
        assertEquals(1, Broker.sent(Constants.ACTION_SENSOR_STATE).size());
    }

    /** The area page of 东区大田 as the monitor tab opens it, showing the sensors of one of its types (0: temperature, 4: valves). */
    private RecyclerView areaSensors(int type, Class<? extends Fragment> panelType) {
        Intent intent = new Intent(app, MonitorAreaDetailActivity.class);
        intent.putExtra("title", "东区大田");
        intent.putExtra("AREA_ID", "11");
        MonitorAreaDetailActivity area = Robolectric.buildActivity(MonitorAreaDetailActivity.class, intent).setup().get();
        // Type 0 is the panel shown by default. Any other type waits until the type list has more
        // than type entries, then clicks the row at that position.
        if (type > 0) {
            RecyclerView types = (RecyclerView) area.findViewById(R.id.rv_param_list);
            Looping.until(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > type);
            row(types, type).performClick();
        }
        RecyclerView[] sensors = new RecyclerView[1];
        // Walks panel fragment, then child list fragment, then RecyclerView. Each may not exist
        // yet, so a null at any step keeps the wait going. The one-element array carries the view
        // out of the lambda.
        Looping.until(() -> {
            Fragment panel = area.getSupportFragmentManager().findFragmentById(R.id.content_show);
            Fragment list = !panelType.isInstance(panel) ? null : panel.getChildFragmentManager().findFragmentById(R.id.fragment_content);
            sensors[0] = list == null || list.getView() == null ? null : (RecyclerView) list.getView().findViewById(R.id.rv_content);
            return sensors[0] != null && sensors[0].getAdapter().getItemCount() > 0;
        });
        return sensors[0];
    }

    @Test
    public void aPublishedSensorValueUpdatesTheSameTypeSensorList() throws Exception {
        logIn("admin", "123456");
        service = Broker.run(Broker.started());
        RecyclerView sensors = areaSensors(0, MonitorAreaValueTypeFragment.class);
        assertEquals("东区温度", text(row(sensors, 0), R.id.tv_custom_device_name));
        // The value loaded from the server before any message is published.
        assertEquals("24.6", text(row(sensors, 0), R.id.tv_valve));

        // A message for sensor 101 must replace row 0's value with 18.3. Once it has, the status
        // text must read the app's offline string.
        publish("1/431/data", "{\"sensorId\":\"101\",\"line\":\"1\",\"type\":\"1\",\"value\":\"18.3\",\"time\":\"" + now() + "\"}");
        Looping.until(() -> "18.3".equals(text(row(sensors, 0), R.id.tv_valve)));
        assertEquals(app.getString(R.string.offline), text(row(sensors, 0), R.id.tv_online_status));
    }

    @Test
    public void switchingAValveShowsTheDevicesAnswersAndItsNewState() throws Exception {
        logIn("admin", "123456");
        service = Broker.run(Broker.started());
        RecyclerView valves = areaSensors(4, MonitorAreaSwitchTypeFragment.class);
        assertEquals("东区2号阀", text(row(valves, 1), R.id.tv_custom_device_name));
        // Switches twice, so the valve ends in the state it started in.
        for (int i = 0; i < 2; i++) { // switch it, then back
            View valve = row(valves, 1);
            // The expected end state is the opposite of what the switch shows now.
            boolean wanted = !((SwitchButton) valve.findViewById(R.id.sb_switch)).isChecked();
            valve.findViewById(R.id.btn_switch).performClick();
            // The countdown button appears at once on click, before any answer from the device.
            assertEquals(View.VISIBLE, valve.findViewById(R.id.btn_timer).getVisibility());
            // received, executed, then the new state: the code's label, the countdown stops, the row shows the state
            Looping.until(() -> "命令执行成功".equals(text(valve, R.id.tv_msg_dialog))
                    && valve.findViewById(R.id.btn_timer).getVisibility() == View.GONE);
            // The row is fetched again, because the list may have rebound it when the new state
            // arrived.
            Looping.until(() -> wanted == ((SwitchButton) row(valves, 1).findViewById(R.id.sb_switch)).isChecked());
        }
    }

    @Test
    public void pausingAndStartingAProcessShowsTheArrivingFlowStateInTheProcessAndTaskLists() throws Exception {
        logIn("admin", "123456");
        service = Broker.run(Broker.started());
        PolicyProcessFragment page = PolicyProcessFragment.newInstance();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView processes = (RecyclerView) page.getView().findViewById(R.id.rv_video);
        // Waits for all five processes from the server before reading row 1.
        Looping.until(() -> processes.getAdapter().getItemCount() == 5);
        assertEquals("西区午间喷灌", text(row(processes, 1), R.id.tv_process_name));
        assertEquals("执行中", text(row(processes, 1), R.id.tv_process_status_name));
        // its task list, opened as the process row's "more" button opens it
        Intent intent = new Intent(app, PolicyProcessTaskActivity.class);
        // Process id "2" is the process shown in row 1.
        intent.putExtra("processId", "2");
        intent.putExtra("processName", "西区午间喷灌");
        PolicyProcessTaskActivity taskPage = Robolectric.buildActivity(PolicyProcessTaskActivity.class, intent).setup().get();
        RecyclerView tasks = (RecyclerView) taskPage.findViewById(R.id.rv_content);
        Looping.until(() -> tasks.getAdapter().getItemCount() == 2);
        assertEquals("执行中", text(row(tasks, 0), R.id.tv_state));

        // pause: the stand-in sends the flow state, no reload
        row(processes, 1).findViewById(R.id.policy_list).performClick();
        row(processes, 1).findViewById(R.id.itv_status).performClick();
        // Both the process row and the separate task page must show the paused state from the
        // broadcast flow message.
        Looping.until(() -> "暂停".equals(text(row(processes, 1), R.id.tv_process_status_name)));
        Looping.until(() -> "暂停".equals(text(row(tasks, 0), R.id.tv_state)));
        List<MqttBean> flows = Broker.sent(Constants.ACTION_FLOW_STATE);
        // The most recent flow broadcast must carry task id "1003".
        assertEquals("1003", flows.get(flows.size() - 1).getFTaskId());

        // start it again
        row(processes, 1).findViewById(R.id.itv_status).performClick();
        Looping.until(() -> "执行中".equals(text(row(processes, 1), R.id.tv_process_status_name)));
        Looping.until(() -> "执行中".equals(text(row(tasks, 0), R.id.tv_state)));
    }
}

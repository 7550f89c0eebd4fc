package com.ixvetia.wisefarm.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.utils.Constants;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps for the MQTT path: the host's part (Paho's MqttService for bindService, the app's MQTTService run with
 * the Intent the app started it with) and the broker on the configured host, port 1883 (mosquitto_pub).
 */
public final class Broker {

    private Broker() {
    }

    /** What Android does for MqttAndroidClient: bindService to Paho's MqttService reaches the real service. */
    public static ServiceController<MqttService> registerPaho() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MqttService> paho = Robolectric.buildService(MqttService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                paho.get().onBind(new Intent()));
        return paho;
    }

    /** The Intent the app passed to startService for MQTTService (by LoginViewModel or SplashViewModel). */
    public static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MQTTService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs MQTTService as Android would for startService(intent), until it has connected and subscribed. */
    public static ServiceController<MQTTService> run(Intent intent) throws Exception {
        ServiceController<MQTTService> service = Robolectric.buildService(MQTTService.class, intent).create()
                .startCommand(0, 1);
        subscribed(intent.getStringExtra("clientId") + intent.getStringExtra("userId"));
        return service;
    }

    public static Intent intent(String sessionId, String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MQTTService.class);
        intent.putExtra("clientId", sessionId);
        intent.putExtra("userId", userId);
        return intent;
    }

    /** Waits until the client with this id is connected and its subscriptions are in place. */
    public static void subscribed(String clientId) throws Exception {
        Looping.until(() -> client() != null && client().isConnected() && clientId.equals(client().getClientId()));
        // the subscriptions follow the connect: a flow message on the last topic filter arrives once they are made
        int before = sent(Constants.ACTION_FLOW_STATE).size();
        for (int i = 0; i < 20 && sent(Constants.ACTION_FLOW_STATE).size() == before; i++) {
            publish("farm/alarm/msg", "{\"flowId\":\"marker\",\"time\":\"" + now() + "\"}");
            long end = System.currentTimeMillis() + 500;
            Looping.until(() -> sent(Constants.ACTION_FLOW_STATE).size() > before || System.currentTimeMillis() > end);
        }
        assertTrue("subscribed", sent(Constants.ACTION_FLOW_STATE).size() > before);
    }

    /** MQTTService's client (a static field). */
    public static MqttAndroidClient client() throws Exception {
        Field f = MQTTService.class.getDeclaredField("client");
        f.setAccessible(true);
        return (MqttAndroidClient) f.get(null);
    }

    public static void publish(String topic, String json) throws Exception {
        Process p = new ProcessBuilder("mosquitto_pub", "-h", Constants.HOST, "-p", "1883", "-q", "1", "-t", topic,
                "-m", json).redirectErrorStream(true).start();
        assertEquals("mosquitto_pub " + topic, 0, p.waitFor());
    }

    /** The messages MQTTService has broadcast with this action so far. */
    public static List<MqttBean> sent(String action) {
        List<MqttBean> beans = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                beans.add((MqttBean) i.getParcelableExtra("message"));
            }
        }
        return beans;
    }

    /** Publishes a flow message and waits for it: everything published before it has been handled. */
    public static void sync() throws Exception {
        int before = sent(Constants.ACTION_FLOW_STATE).size();
        publish("farm/data", "{\"flowId\":\"marker\",\"time\":\"" + now() + "\"}");
        Looping.until(() -> sent(Constants.ACTION_FLOW_STATE).size() > before);
    }

    /** Runs the main looper for a while (time for something that should not happen). */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        Looping.until(() -> System.currentTimeMillis() > end, ms + 1000);
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String alarm(String id) {
        return "{\"msgId\":\"" + id + "\",\"msgTitle\":\"Frost\",\"msg\":\"Greenhouse 2 below 2 C\",\"time\":\"" + now() + "\"}";
    }
}

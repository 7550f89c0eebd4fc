/*
 * Exercises MQTTService end to end under Robolectric against a running MQTT broker reached through
 * the Broker helper. Each test registers Paho's MqttService, starts MQTTService with an Intent
 * built from a session id and a user id, publishes JSON messages, and then reads back what the
 * service broadcast under each action. setUp moves the static MQTT_TIME one second into the past
 * so that messages stamped with now() pass the age filter. tearDown destroys both services so that
 * a live client does not keep broadcasting into later tests. Broker.sync comes after the
 * publishing and before any assertion.
 */
package com.ixvetia.wisefarm.service;

import android.app.Service;
import android.content.Intent;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.utils.Constants;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import static com.ixvetia.wisefarm.service.Broker.client;
import static com.ixvetia.wisefarm.service.Broker.now;
import static com.ixvetia.wisefarm.service.Broker.publish;
import static com.ixvetia.wisefarm.service.Broker.sent;
import static org.junit.Assert.assertEquals;

/**
 * MQTTService against the broker: the connection, routing by content, the MQTT_TIME filter, and a new start
 * while it runs. Messages are published with mosquitto_pub.
 */
@RunWith(RobolectricTestRunner.class)
public class MQTTServiceTest {

    @Rule
    public final TestRule settled = Looping.settled();

    private ServiceController<MqttService> paho;
    private ServiceController<MQTTService> service;

    @Before
    public void setUp() {
        // Registered before MQTTService starts and destroyed last in tearDown, so it outlives the
        // service that connects through it.
        paho = Broker.registerPaho();
        // MQTT_TIME is static and shared by all tests, so each test sets it again here;
        // dropsMessagesOlderThanMqttTime then raises it for its own case.
        MQTTService.MQTT_TIME = System.currentTimeMillis() - 1000;
    }

    @After
    public void tearDown() {
        // Null when a test has already destroyed the service itself, as
        // aStoppedServiceReceivesNothingMore does.
        if (service != null) {
            service.destroy();
        }
        paho.destroy();
    }

    @Test
    public void connectsWithSessionIdPlusUserIdAndSubscribesToTheFarmTopics() throws Exception {
        service = Broker.run(Broker.intent("A1B2", "7"));
        // The client id is the session id followed by the user id: "A1B2" + "7" gives "A1B27".
        assertEquals("A1B27", client().getClientId());
        assertEquals("tcp://" + Constants.HOST + ":1883", client().getServerURI());
        String[] topics = {"farm/9/data", "farm/data", "farm/ctlresp", "farm/9/ctlresp", "farm/alarm/msg"};
        for (String topic : topics) {
            publish(topic, "{\"sensorId\":\"5\",\"code\":\"1\",\"time\":\"" + now() + "\"}");
        }
        // farm/other is not subscribed, so the count below stays at topics.length (5) rather than
        // 6.
        publish("farm/other", "{\"sensorId\":\"5\",\"code\":\"1\",\"time\":\"" + now() + "\"}");
        // Without this wait the count could be read before every broadcast has arrived.
        Broker.sync();
        // A message with sensorId and code goes out as ACTION_SENSOR_CONTROL whichever subscribed
        // topic carried it.
        assertEquals(topics.length, sent(Constants.ACTION_SENSOR_CONTROL).size());
    }

    @Test
    public void asksToBeRestartedWithItsIntent() throws Exception {
        // after the system kills the service it restarts it with this Intent, not with none (the default client id)
        Intent intent = Broker.intent("A1B2", "7");
        service = Robolectric.buildService(MQTTService.class, intent).create();
        // create() does not call onStartCommand, so it is called directly to read the value it
        // returns.
        int restart = service.get().onStartCommand(intent, 0, 1);
        // Waits until the client whose id comes from this Intent, "A1B27", has subscribed.
        Broker.subscribed("A1B27");
        assertEquals(Service.START_REDELIVER_INTENT, restart);
    }

    @Test
    public void routesEachMessageByItsContent() throws Exception {
        service = Broker.run(Broker.intent("A1B2", "7"));
        // Routing follows the fields present: flowId goes to FLOW_STATE, deviceId to
        // DEVICE_CONTROL, sensorId with value to SENSOR_STATE, and sensorId with code to
        // SENSOR_CONTROL.
        publish("farm/data", "{\"flowId\":\"11\",\"fTaskId\":\"3\",\"progress\":\"40\",\"code\":\"20\",\"time\":\"" + now() + "\"}");
        publish("farm/data", "{\"deviceId\":\"9\",\"sensorId\":\"5\",\"line\":\"0\",\"type\":\"2\",\"value\":\"1\",\"time\":\"" + now() + "\"}");
        publish("farm/data", "{\"sensorId\":\"5\",\"line\":\"0\",\"type\":\"2\",\"value\":\"1\",\"time\":\"" + now() + "\"}");
        publish("farm/ctlresp", "{\"sensorId\":\"5\",\"code\":\"3\",\"time\":\"" + now() + "\"}");
        Broker.sync();
        MqttBean flow = sent(Constants.ACTION_FLOW_STATE).stream().filter(b -> "11".equals(b.getFlowId())).findFirst()
                .orElseThrow(AssertionError::new);
        assertEquals("3", flow.getFTaskId());
        assertEquals("40", flow.getProgress());
        assertEquals("20", flow.getCode());
        assertEquals("9", sent(Constants.ACTION_DEVICE_CONTROL).get(0).getDeviceId());
        List<MqttBean> states = sent(Constants.ACTION_SENSOR_STATE);
        // Exactly one: the message that also had a deviceId went to device control only, not to
        // sensor state as well.
        assertEquals(1, states.size());
        assertEquals("5", states.get(0).getSensorId());
        assertEquals("1", states.get(0).getValue());
        assertEquals("3", sent(Constants.ACTION_SENSOR_CONTROL).get(0).getCode());
    }

    @Test
    public void dropsMessagesOlderThanMqttTime() throws Exception {
        service = Broker.run(Broker.intent("A1B2", "7"));
        MQTTService.MQTT_TIME = System.currentTimeMillis();
        // One millisecond older than MQTT_TIME, so it is dropped; the next message, stamped
        // exactly MQTT_TIME, is kept, which shows the bound is inclusive.
        publish("farm/data", "{\"sensorId\":\"5\",\"line\":\"0\",\"type\":\"2\",\"value\":\"1\",\"time\":\"" + (MQTTService.MQTT_TIME - 1) + "\"}");
        publish("farm/data", "{\"sensorId\":\"5\",\"line\":\"0\",\"type\":\"2\",\"value\":\"0\",\"time\":\"" + MQTTService.MQTT_TIME + "\"}");
        Broker.sync();
        List<MqttBean> states = sent(Constants.ACTION_SENSOR_STATE);
        assertEquals(1, states.size());
        assertEquals("0", states.get(0).getValue());
    }

    @Test
    public void aNewStartReplacesTheConnection() throws Exception {
        service = Broker.run(Broker.intent("A1B2", "7"));
        // a new login while the service runs (its session had ended) starts it again with the new session id
        service.withIntent(Broker.intent("C3D4", "7")).startCommand(0, 2);
        Broker.subscribed("C3D47");
        publish("farm/data", "{\"sensorId\":\"5\",\"line\":\"0\",\"type\":\"2\",\"value\":\"1\",\"time\":\"" + now() + "\"}");
        Broker.sync();
        // The extra half second gives a leftover first connection time to deliver a duplicate; a
        // count of exactly one shows that only the new client received the message.
        Broker.idle(500);
        assertEquals(1, sent(Constants.ACTION_SENSOR_STATE).size());
    }

    @Test
    public void aStoppedServiceReceivesNothingMore() throws Exception {
        service = Broker.run(Broker.intent("A1B2", "7"));
        service.destroy();
        service = null;
        Broker.idle(2000); // time to reconnect, if it did
        publish("farm/data", "{\"sensorId\":\"5\",\"line\":\"0\",\"type\":\"2\",\"value\":\"1\",\"time\":\"" + now() + "\"}");
        Broker.idle(1500);
        // Nothing is broadcast once the service is destroyed, even after time to reconnect.
        assertEquals(0, sent(Constants.ACTION_SENSOR_STATE).size());
    }
}

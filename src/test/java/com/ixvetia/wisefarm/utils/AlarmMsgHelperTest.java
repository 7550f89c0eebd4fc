/*
 * Robolectric tests that alarm messages published on farm/alarm/msg to a running MQTTService
 * become an ACTION_ALARM_MSG broadcast and a notification only when user "7"'s MsgConfig has
 * receiving on and the present minute lies inside its window. setUp registers Paho's MqttService
 * before running MQTTService. tearDown destroys them in the reverse order.
 */
package com.ixvetia.wisefarm.utils;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ixvetia.wisefarm.service.Broker;
import com.ixvetia.wisefarm.service.MQTTService;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Calendar;

import static com.ixvetia.wisefarm.service.Broker.alarm;
import static com.ixvetia.wisefarm.service.Broker.publish;
import static com.ixvetia.wisefarm.service.Broker.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alarm messages through MQTTService and AlarmMsgHelper, with the user's do-not-disturb settings (MsgConfig).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmMsgHelperTest {

    private Application app;
    private NotificationManager notifications;
    private ServiceController<MqttService> paho;
    private ServiceController<MQTTService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        paho = Broker.registerPaho();
        MQTTService.MQTT_TIME = System.currentTimeMillis() - 1000;
        // The config below is written for "7", the same user id passed in this intent.
        service = Broker.run(Broker.intent("A1B2", "7"));
    }

    @After
    public void tearDown() {
        service.destroy();
        paho.destroy();
    }

    /** The settings SettingUndisturbSetViewModel saves: a window around the present minute, or one that has just ended. */
    static MsgConfig.ConfigObj window(boolean receive, boolean now) {
        // Example at 10:15: minute = 615. With now, the window is 585..645 (09:45–10:45). Without
        // now, it is 555..615 (09:15–10:15), ending at the present minute. The now case is clamped
        // to 0..1439 so the window stays within the day.
        Calendar c = Calendar.getInstance();
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int start = now ? Math.max(0, minute - 30) : minute - 60;
        int end = now ? Math.min(23 * 60 + 59, minute + 30) : minute;
        MsgConfig.ConfigObj config = new MsgConfig.ConfigObj();
        config.setReceiveMsg(receive);
        config.setShowNav(true);
        config.setStartHour(start / 60);
        config.setStartMinute(start % 60);
        config.setEndHour(end / 60);
        config.setEndMinute(end % 60);
        return config;
    }

    @Test
    public void insideTheAllowedHoursNotifiesAndBroadcasts() throws Exception {
        MsgConfig.writeConfig(app, "7", window(true, true));
        publish("farm/alarm/msg", alarm("41"));
        Broker.sync();
        assertEquals(1, sent(Constants.ACTION_ALARM_MSG).size());
        assertEquals("Frost", sent(Constants.ACTION_ALARM_MSG).get(0).getMsgTitle());
        // The notification id is 41, the same value given to alarm("41").
        Notification n = shadowOf(notifications).getNotification(41);
        assertNotNull(n);
        assertEquals("Frost", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Greenhouse 2 below 2 C", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void outsideTheAllowedHoursOrWithReceivingOffNothingHappens() throws Exception {
        // The window ended at the present minute, so alarm 42 falls outside it.
        MsgConfig.writeConfig(app, "7", window(true, false));
        publish("farm/alarm/msg", alarm("42"));
        Broker.sync();
        // The window now covers the present minute but receiving is off, so alarm 43 must be
        // dropped too.
        MsgConfig.writeConfig(app, "7", window(false, true));
        publish("farm/alarm/msg", alarm("43"));
        Broker.sync();
        // Neither message may produce a broadcast or a notification.
        assertEquals(0, sent(Constants.ACTION_ALARM_MSG).size());
        assertEquals(0, shadowOf(notifications).size());
    }
}

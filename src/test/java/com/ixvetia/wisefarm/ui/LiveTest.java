package com.ixvetia.wisefarm.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvetia.viewlibrary.adapter.recyclerview.CommonAdapter;
import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.AlarmListBean;
import com.ixvetia.wisefarm.bean.SenserListBean;
import com.ixvetia.wisefarm.utils.MsgConfig;

import com.ixvetia.wisefarm.service.Broker;
import com.ixvetia.wisefarm.service.MQTTService;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import static com.ixvetia.wisefarm.ui.StartFlow.ADMIN;
import static com.ixvetia.wisefarm.ui.StartFlow.ADMIN_PASSWORD;
import static com.ixvetia.wisefarm.ui.StartFlow.app;
import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What arrives over MQTT while the screens are open: the devices' answers to a switch, and a new alarm. The app's
 * MQTTService runs with the Intent the login started it with, against the broker the stand-in publishes to.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Rule
    public final TestRule settled = Looping.settled();

    private ServiceController<MqttService> paho;
    private ServiceController<MQTTService> mqtt;

    /** Runs MQTTService as Android would for the startService the login made, until it receives. */
    private void runMqttService() throws Exception {
        paho = Broker.registerPaho();
        mqtt = Broker.run(Broker.started());
    }

    @After
    public void stopMqttService() {
        // the client is static: a running one would go on broadcasting into later tests
        if (mqtt != null) {
            mqtt.destroy();
        }
        if (paho != null) {
            paho.destroy();
        }
    }

    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        StartFlow.frames();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void switchAnswersUpdateTheDeviceList() throws Exception {
        MenuActivity menu = StartFlow.logInToMenu(ADMIN, ADMIN_PASSWORD);
        runMqttService();
        View home = StartFlow.shown(menu).getView();
        Looping.until(() -> !text(home, R.id.tv_fan_num).isEmpty());
        StartFlow.click(home, R.id.ll_big_canopy);
        HomeCategorySwitchDetailActivity list = StartFlow.next(HomeCategorySwitchDetailActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_record);
        CommonAdapter<SenserListBean> adapter = (CommonAdapter<SenserListBean>) rv.getAdapter();
        Looping.until(() -> adapter.getItemCount() == 4);

        // an online fan: received, executed, then its new state is shown and the countdown stops
        SenserListBean fan = adapter.getItem(0);
        String old = fan.getSenserValue();
        String wanted = "1".equals(old) ? "0" : "1";
        try {
            View before = row(rv, 0);
            StartFlow.click(before, R.id.btn_switch);
            assertEquals(View.VISIBLE, before.findViewById(R.id.btn_timer).getVisibility());
            Looping.until(() -> wanted.equals(adapter.getItem(0).getSenserValue()));
            assertEquals(View.GONE, before.findViewById(R.id.btn_timer).getVisibility());
            View row = row(rv, 0);
            assertEquals("1".equals(wanted), ((com.kyleduo.switchbutton.SwitchButton) row.findViewById(R.id.sb_switch)).isChecked());
        } finally {
            StartFlow.call("setMonitorSenserCommand", StartFlow.session(), "senserId=" + fan.getSenserId() + "&action="
                    + ("1".equals(old) ? "open" : "close"));
        }

        // an offline fan: the command is not received, the countdown stops
        int offline = 0;
        while (adapter.getItem(offline).isOnline()) {
            offline++;
        }
        View row = row(rv, offline);
        StartFlow.click(row, R.id.btn_switch);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_timer).getVisibility());
        Looping.until(() -> "命令接收失败".equals(text(row, R.id.tv_msg_dialog)));
        assertEquals(View.GONE, row.findViewById(R.id.btn_timer).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newAlarmShowsTheBadgeAndTopsTheAlarmList() throws Exception {
        // the viewer's farm with every alarm read (the seed has one unread there): no badge from the unread count
        String other = StartFlow.call("login", null, "userAccount=viewer&password=654321");
        StartFlow.call("setReportAlarmMessageRead", other, "alarmId=15");
        MenuActivity menu = StartFlow.logInToMenu("viewer", "654321");
        runMqttService();
        // alerts all day long (they pass strictly inside the window), so that the time the test runs at does not matter
        MsgConfig.ConfigObj config = MsgConfig.readConfig(app(), "3");
        config.setStartHour(0);
        config.setStartMinute(-1);
        config.setEndHour(23);
        config.setEndMinute(60);
        MsgConfig.writeConfig(app(), "3", config);
        StartFlow.comeBack(menu);
        Looping.until(() -> StartFlow.data("getAlarmCount", "").get("noReadMsgCount").getAsInt() == 0);
        StartFlow.frames();
        assertEquals(View.GONE, menu.findViewById(R.id.v_badge).getVisibility());

        // an alarm while the menu is shown: the badge
        Broker.publish("2/alarm/msg", Broker.alarm("901"));
        Looping.until(() -> menu.findViewById(R.id.v_badge).getVisibility() == View.VISIBLE);

        // an alarm while the list is shown: on top of it, unread
        StartFlow.click((View) menu.findViewById(R.id.v_badge).getParent());
        StartFlow.stop(menu);
        AlarmActivity alarms = StartFlow.next(AlarmActivity.class);
        RecyclerView rv = (RecyclerView) alarms.findViewById(R.id.rv_content);
        CommonAdapter<AlarmListBean> adapter = (CommonAdapter<AlarmListBean>) rv.getAdapter();
        Looping.until(() -> adapter.getItemCount() == 2);
        Broker.publish("2/alarm/msg", Broker.alarm("902"));
        Looping.until(() -> adapter.getItemCount() == 3);
        assertEquals("902", adapter.getItem(0).getAlarmId());
        assertEquals("Frost", adapter.getItem(0).getAlarmName());
        assertTrue(!adapter.getItem(0).isRead());
    }
}

/*
 * Tests the process list fragment: first page, paging on scroll, pull to refresh, row commands,
 * live state from broadcasts and an MQTT broker, and navigation to the detail screens. open logs
 * in, hosts a new fragment and waits for a five-row first page. refresh and scrollToBottom are the
 * two ways the tests ask for new data, and each call is followed by a wait on the list. The page
 * and list fields are shared state that open sets, so every helper must run after it. Row commands
 * change the server, so tests read results back through refresh rather than from the view they
 * clicked.
 */
package com.ixvetia.wisefarm.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.bean.ProcesslistBean;
import com.ixvetia.wisefarm.bean.mqtt.MqttBean;
import com.ixvetia.wisefarm.service.MQTTService;
import com.ixvetia.wisefarm.utils.Constants;

import org.eclipse.paho.android.service.MqttService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The process page of the policy tab against the stand-in server (farm 1: 12 processes, 5 a page).
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyProcessTest {

    @Rule
    public final TestRule settled = Looping.settled();

    /**
     * Set by open and re-read after the fragment is detached and attached, since the rebuilt view
     * holds a different RecyclerView.
     */
    private PolicyProcessFragment page;
    private RecyclerView list;

    /**
     * Waiting for exactly five rows marks the first page as loaded; any other first-page size
     * keeps the condition false.
     */
    private void open(String account, String password) {
        Screens.login(account, password);
        page = PolicyProcessFragment.newInstance();
        Screens.host(page);
        list = (RecyclerView) page.getView().findViewById(R.id.rv_video);
        Looping.until(() -> list.getAdapter().getItemCount() == 5);
    }

    private void refresh() throws Exception {
        // Once isRefreshing turns false the reload is over, so counts read after refresh() are of
        // the first page again.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.getView().findViewById(R.id.swipe_refresh);
        Screens.pull(swipe);
        Looping.until(() -> !swipe.isRefreshing());
    }

    private void scrollToBottom() {
        NestedScrollView scroll = (NestedScrollView) page.getView().findViewById(R.id.nsv_root);
        // Idling the main looper first lets pending layout run, so the child height is current.
        // Scrolling to child height minus viewport height reaches the bottom edge: a 2000-pixel
        // child in an 800-pixel view scrolls to 1200.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
    }

    @Test
    public void listShowsStateAndProgressPagesOnScrollAndRefreshes() throws Exception {
        open("admin", "123456");
        // Rows 0, 1, 2 and 4 cover four states. The waiting and done rows show iv_icon, while the
        // running and paused rows show the rpb_status progress view instead.
        View waiting = Screens.row(list, 0);
        assertEquals("东区早间滴灌", text(waiting, R.id.tv_process_name));
        assertEquals("待执行", text(waiting, R.id.tv_process_status_name));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.iv_icon).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.rpb_status).getVisibility());
        // The nested rlv_record list has two rows for this process; the last test opens a task
        // detail from its second row.
        assertEquals(2, ((RecyclerView) waiting.findViewById(R.id.rlv_record)).getAdapter().getItemCount());
        View running = Screens.row(list, 1);
        assertEquals("执行中", text(running, R.id.tv_process_status_name));
        assertEquals(View.VISIBLE, running.findViewById(R.id.rpb_status).getVisibility());
        assertEquals(View.GONE, running.findViewById(R.id.iv_icon).getVisibility());
        View paused = Screens.row(list, 2);
        assertEquals("暂停", text(paused, R.id.tv_process_status_name));
        assertEquals(View.VISIBLE, paused.findViewById(R.id.rpb_status).getVisibility());
        View done = Screens.row(list, 4);
        assertEquals("执行成功", text(done, R.id.tv_process_status_name));
        assertEquals(View.VISIBLE, done.findViewById(R.id.iv_icon).getVisibility());
        // The finished row hides its command button.
        assertEquals(View.GONE, done.findViewById(R.id.itv_status).getVisibility());

        // One scroll to the bottom loads the second page, which brings the count to ten, rows 5 to
        // 9.
        scrollToBottom();
        Looping.until(() -> list.getAdapter().getItemCount() == 10);
        View disabled = Screens.row(list, 5);
        assertEquals("西区夜间灌溉", text(disabled, R.id.tv_process_name));
        assertEquals("未启用", text(disabled, R.id.tv_process_status_name));
        // The disabled row also hides its command button.
        assertEquals(View.GONE, disabled.findViewById(R.id.itv_status).getVisibility());

        // A refresh drops back to a single page of five. The rows that follow are bound again to
        // recycled views, which is why the colour check below matters.
        refresh();
        assertEquals(5, list.getAdapter().getItemCount());
        // the enabled rows, bound again to views that showed a disabled process, are not in its colour
        int overdue = ContextCompat.getColor(page.getContext(), R.color.colorOverdue);
        // Each of the five rows must lose the overdue text colour and have no colour filter on
        // iv_icon.
        for (int i = 0; i < 5; i++) {
            View row = Screens.row(list, i);
            assertNotEquals(overdue, ((TextView) row.findViewById(R.id.tv_process_name)).getCurrentTextColor());
            assertNull(((ImageView) row.findViewById(R.id.iv_icon)).getColorFilter());
        }
    }

    @Test
    public void noMorePagesToastsAndSendsNothing() {
        open("admin", "123456");
        scrollToBottom();
        // Pages go 5, 10, then 12, so the third page is partial. A fourth scroll must add nothing
        // and show the end-of-list toast.
        Looping.until(() -> list.getAdapter().getItemCount() == 10);
        scrollToBottom();
        Looping.until(() -> list.getAdapter().getItemCount() == 12);
        // Resetting first means the awaited toast can only come from this last scroll, not from an
        // earlier page load.
        ShadowToast.reset();
        scrollToBottom();
        Looping.until(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void rowCommandsPauseContinueAndRecoverOnTheServer() throws Exception {
        open("admin", "123456");
        View running = Screens.row(list, 1);
        // Tapping policy_list expands the row: the policy_play bar shows, and a running row labels
        // its command as pause.
        running.findViewById(R.id.policy_list).performClick();
        assertEquals(View.VISIBLE, running.findViewById(R.id.policy_play).getVisibility());
        assertEquals("暂停", text(running, R.id.tv_itv_text));
        // Each command waits for the success toast and then refreshes to read server state. Row 1
        // goes from running to paused, where the button turns to start, then back to running; row
        // 3 is recovered to waiting. Row 1 ends as it began.
        running.findViewById(R.id.itv_status).performClick();
        Looping.until(() -> "命令发送成功".equals(ShadowToast.getTextOfLatestToast()));
        refresh();
        View paused = Screens.row(list, 1);
        assertEquals("暂停", text(paused, R.id.tv_process_status_name));
        assertEquals("启动", text(paused, R.id.tv_itv_text));

        // Without this reset the next wait could match the toast left by the pause command.
        ShadowToast.reset();
        paused.findViewById(R.id.itv_status).performClick();
        Looping.until(() -> "命令发送成功".equals(ShadowToast.getTextOfLatestToast()));
        refresh();
        assertEquals("执行中", text(Screens.row(list, 1), R.id.tv_process_status_name));

        View failed = Screens.row(list, 3);
        // Row 3 is expected to offer the recover command.
        assertEquals("恢复", text(failed, R.id.tv_itv_text));
        ShadowToast.reset();
        failed.findViewById(R.id.itv_status).performClick();
        Looping.until(() -> "命令发送成功".equals(ShadowToast.getTextOfLatestToast()));
        refresh();
        assertEquals("待执行", text(Screens.row(list, 3), R.id.tv_process_status_name));
    }

    @Test
    public void flowStateFromTheFarmUpdatesTheRowLive() throws Exception {
        open("admin", "123456");
        // Paho's MqttService is built and its binder registered with the shadow application, so a
        // bind to that component gets a real service. The app's MQTTService is then created and
        // started with client and user id extras.
        ServiceController<MqttService> paho = Robolectric.buildService(MqttService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class), paho.get().onBind(new Intent()));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MQTTService.class);
        start.putExtra("clientId", "policyreport");
        start.putExtra("userId", "1");
        ServiceController<MQTTService> mqtt = Robolectric.buildService(MQTTService.class, start).create().startCommand(0, 1);
        // Both services are destroyed in finally, so a failed wait still tears them down.
        try {
            // subscribed once a flow message published to the farm's topic comes back as a broadcast
            for (int i = 0; i < 50 && flowStates() == 0; i++) {
                // Publishes through the mosquitto_pub command-line tool to Constants.HOST on topic
                // 1/data, so that tool must be installed where tests run. Each try waits about 300
                // ms for a flow-state broadcast, for at most 50 tries.
                new ProcessBuilder("mosquitto_pub", "-h", Constants.HOST, "-t", "1/data", "-m",
                        "{\"flowId\":\"0\",\"time\":\"" + System.currentTimeMillis() + "\"}").start().waitFor();
                long end = System.currentTimeMillis() + 300;
                Looping.until(() -> flowStates() > 0 || System.currentTimeMillis() > end);
            }
            // No refresh happens here, so the pause and then the resume must reach row 1 through
            // the live broadcast path.
            Screens.row(list, 1).findViewById(R.id.itv_status).performClick();
            Looping.until(() -> "暂停".equals(liveState()));
            Screens.row(list, 1).findViewById(R.id.itv_status).performClick();
            Looping.until(() -> "执行中".equals(liveState()));
        } finally {
            mqtt.destroy();
            paho.destroy();
        }
    }

    @Test
    public void aRebuiltViewShowsFlowStatesAndIsDestroyedAgain() {
        open("admin", "123456");
        // commitNow runs detach and attach at once, destroying and recreating the view. The list
        // must then be found again and its first page awaited again.
        FragmentManager manager = page.getFragmentManager();
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        list = (RecyclerView) page.getView().findViewById(R.id.rv_video);
        Looping.until(() -> list.getAdapter().getItemCount() == 5);
        // The broadcast carries an MqttBean parsed from JSON with flowId, progress and code; the
        // test expects position 1 to show the paused text.
        Intent state = new Intent(Constants.ACTION_FLOW_STATE);
        state.putExtra("message", new Gson().fromJson("{\"flowId\":\"2\",\"progress\":\"40\",\"code\":\"30\"}", MqttBean.class));
        page.getActivity().sendBroadcast(state);
        Looping.until(() -> "暂停".equals(liveState()));
        // Detaching a second time runs the rebuilt view's teardown inside this test.
        manager.beginTransaction().detach(page).commitNow();
    }

    @Test
    public void rowsOfProcessesWithTasksShowTheMoreButtonAgain() throws Exception {
        open("admin", "123456");
        // Five copies of a process with an empty taskList hide btn_more. After a refresh with
        // server data, every one of the five rebound rows must show it again.
        page.setProcessPolicyListData(Collections.nCopies(5, new Gson().fromJson("{\"taskList\":[]}", ProcesslistBean.class)));
        assertEquals(View.GONE, Screens.row(list, 0).findViewById(R.id.btn_more).getVisibility());
        refresh();
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, Screens.row(list, i).findViewById(R.id.btn_more).getVisibility());
        }
    }

    /** The second row's state text as now shown (a changed row may be bound to a new holder). */
    private String liveState() {
        // There is no holder at that position while the row is being rebound, so this returns null
        // and the callers' string checks stay false until one is bound.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        return holder == null ? null : text(holder.itemView, R.id.tv_process_status_name);
    }

    /**
     * Counts every flow-state broadcast the shadow application has recorded, not only new ones, so
     * once one arrives the count stays above zero.
     */
    private static int flowStates() {
        int n = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            n += Constants.ACTION_FLOW_STATE.equals(i.getAction()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void withoutEnablePermissionARowCommandSendsNothing() throws Exception {
        // The farmer account clicks the running row's command: no toast appears, and after a
        // refresh the row still shows running.
        open("farmer", "223344");
        View running = Screens.row(list, 1);
        running.findViewById(R.id.itv_status).performClick();
        refresh();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("执行中", text(Screens.row(list, 1), R.id.tv_process_status_name));
    }

    @Test
    public void rowOpensDetailTasksAndTaskDetail() {
        open("admin", "123456");
        View row = Screens.row(list, 0);
        // getNextStartedActivity consumes the recorded intent, so each of the three checks sees
        // only the launch from its own click. They cover the details icon, the more button and a
        // record row.
        row.findViewById(R.id.itv_details).performClick();
        Intent detail = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(PolicyProcessDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("processId"));

        row.findViewById(R.id.btn_more).performClick();
        Intent tasks = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(PolicyProcessTaskActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals("东区早间滴灌", tasks.getStringExtra("processName"));

        Screens.row((RecyclerView) row.findViewById(R.id.rlv_record), 1).performClick();
        Intent task = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(PolicyProcessTaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("1002", task.getStringExtra("taskId"));
    }
}

/*
 * Exercises the process detail, task list and task detail screens under Robolectric. Each screen
 * is started from an Intent built here with the extras the list pages send. The detail helper
 * builds the activity and then waits for the header name to fill, so the assertions after it read
 * loaded data. The switch test changes server state and reads it back by building a fresh activity
 * each time. Its clicks go disable then enable, so process 7 ends with the switch checked, as the
 * test first found it.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A process's detail with its enable switch, its task list and a task's detail, started with the extras
 * PolicyProcessFragment and PolicyProcessTaskActivity put.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyProcessDetailTest {

    /**
     * JUnit applies this rule around every test method; each test also logs in itself, since the
     * class has no other setup.
     */
    @Rule
    public final TestRule settled = Looping.settled();

    /**
     * Only the process id is passed, so the activity has to load everything else itself. The wait
     * is on tv_process_name, while callers assert tv_process_name2; a non-empty header is taken as
     * the sign the reply was bound.
     */
    private PolicyProcessDetailActivity detail(String processId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyProcessDetailActivity.class);
        intent.putExtra("processId", processId);
        PolicyProcessDetailActivity a = Robolectric.buildActivity(PolicyProcessDetailActivity.class, intent).setup().get();
        // The lambda re-reads the view on every check, so the condition turns true once the loaded
        // name is bound.
        Looping.until(() -> text(a, R.id.tv_process_name).length() > 0);
        return a;
    }

    @Test
    public void detailShowsTheProcessAndItsSwitchEnablesAndDisablesIt() {
        Screens.login("admin", "123456");
        PolicyProcessDetailActivity a = detail("7");
        assertEquals("东区傍晚滴灌", text(a, R.id.tv_process_name2));
        assertEquals("每1天执行", text(a, R.id.tv_process_cycle));
        // The supply point view must be visible as well as filled.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_supply_point).getVisibility());
        assertEquals("1号泵房", text(a, R.id.tv_supply_point));
        // rv_content holds the groups: one group here, whose nested rv_sensor_list has two rows,
        // plus a single row in rv_time.
        RecyclerView groups = (RecyclerView) a.findViewById(R.id.rv_content);
        assertEquals(1, groups.getAdapter().getItemCount());
        View group = Screens.row(groups, 0);
        assertEquals("轮灌组1", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((RecyclerView) group.findViewById(R.id.rv_sensor_list)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_time)).getAdapter().getItemCount());

        SwitchButton enable = (SwitchButton) a.findViewById(R.id.switch_status);
        assertTrue(enable.isEnabled());
        assertTrue(enable.isChecked());
        // The status text changes at once on click, before any reply; Looping.answered follows so
        // the request can finish before a new activity reloads the process.
        enable.performClick();
        assertEquals("未启用", text(a, R.id.tv_process_status_name));
        Looping.answered();
        // A new instance gives a fresh load. The extra wait on the switch is needed because
        // detail() only waits for the name, not for the switch state.
        PolicyProcessDetailActivity reopened = detail("7");
        Looping.until(() -> !((SwitchButton) reopened.findViewById(R.id.switch_status)).isChecked());

        ((SwitchButton) reopened.findViewById(R.id.switch_status)).performClick();
        assertEquals("已启用", text(reopened, R.id.tv_process_status_name));
        Looping.answered();
        PolicyProcessDetailActivity again = detail("7");
        Looping.until(() -> ((SwitchButton) again.findViewById(R.id.switch_status)).isChecked());
    }

    @Test
    public void switchIsLockedWithoutEnablePermissionOrWhileRunning() {
        Screens.login("admin", "123456");
        // Two lock cases: admin on process 2, and the farmer account on process 7. Process 7 is
        // the one admin could toggle above, so on it only the account differs.
        assertFalse(detail("2").findViewById(R.id.switch_status).isEnabled());
        Screens.login("farmer", "223344");
        assertFalse(detail("7").findViewById(R.id.switch_status).isEnabled());
    }

    @Test
    public void taskListOpensATasksDetail() {
        Screens.login("admin", "123456");
        // The task list takes its name from the extra, so the name is asserted before waiting for
        // any rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyProcessTaskActivity.class);
        intent.putExtra("processId", "12");
        intent.putExtra("processName", "全场冲洗管路");
        PolicyProcessTaskActivity tasks = Robolectric.buildActivity(PolicyProcessTaskActivity.class, intent).setup().get();
        assertEquals("全场冲洗管路", text(tasks, R.id.tv_process_name));
        RecyclerView rows = (RecyclerView) tasks.findViewById(R.id.rv_content);
        // Rows arrive after setup; clicking before both are bound would index a row that is not
        // there yet.
        Looping.until(() -> rows.getAdapter().getItemCount() == 2);
        Screens.row(rows, 1).performClick();
        // Under Robolectric the click only records the intent. That same intent builds the task
        // detail, so its extras are exactly the ones the list put.
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals("1016", next.getStringExtra("taskId"));

        PolicyProcessTaskDetailActivity task = Robolectric.buildActivity(PolicyProcessTaskDetailActivity.class, next).setup().get();
        Looping.until(() -> text(task, R.id.tv_task_name).length() > 0);
        assertEquals("西区冲洗", text(task, R.id.tv_task_name));
        assertEquals(View.VISIBLE, task.findViewById(R.id.tv_task_address).getVisibility());
        RecyclerView groups = (RecyclerView) task.findViewById(R.id.rv_content);
        // Two groups; the second group's nested list holds two control rows, the first of them
        // named in the last assertion.
        assertEquals(2, groups.getAdapter().getItemCount());
        View group = Screens.row(groups, 1);
        assertEquals("轮灌组2", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView controls = (RecyclerView) group.findViewById(R.id.rv_sensor_list);
        assertEquals(2, controls.getAdapter().getItemCount());
        assertEquals("控制1", ((TextView) Screens.row(controls, 0).findViewById(R.id.tv_name)).getText().toString());
    }
}

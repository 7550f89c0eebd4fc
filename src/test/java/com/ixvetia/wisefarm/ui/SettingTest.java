/*
 * These tests walk the settings flows from the launcher screen through StartFlow: profile and farm
 * switch, password change, do-not-disturb with the update check and about screen, and log out. Two
 * tests change server state, the current farm and the password. Each keeps the session cookie
 * taken right after login and, in a finally block, undoes its change with a direct call to the
 * server, so later tests start from farm 1 and the original password. `settings` reopens the
 * settings page from the drawer each time its view is needed. `pickTime` answers a time dialog the
 * way `Screens.pickDate` answers a date dialog.
 */
package com.ixvetia.wisefarm.ui;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.model.UserModel;
import com.ixvetia.wisefarm.service.MQTTService;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixvetia.wisefarm.ui.StartFlow.ADMIN;
import static com.ixvetia.wisefarm.ui.StartFlow.ADMIN_PASSWORD;
import static com.ixvetia.wisefarm.ui.StartFlow.app;
import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7 jobs 7 (profile, farm switch), 8 (password), 9 (do-not-disturb, update, about) and 10 (log out). */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Rule
    public final TestRule settled = Looping.settled();

    /**
     * Opens the settings drawer item and returns the shown fragment's view, so it stays current
     * after pages are rebuilt.
     */
    private static View settings(MenuActivity menu) {
        return StartFlow.open(menu, R.id.nav_setting).getView();
    }

    @Test
    public void profileAndFarmSwitch() {
        MenuActivity menu = StartFlow.logInToMenu("farmer", "223344");
        // Taken before anything changes, so the finally block can restore farm 1 with this
        // session.
        String session = StartFlow.session();
        StartFlow.click(menu.findViewById(R.id.nav_view), R.id.user_imageView);
        UserInfoActivity info = StartFlow.next(UserInfoActivity.class);
        // Kept now because each later `StartFlow.next` overwrites lastIntent. The result is later
        // handed back to the menu with the Intent it started.
        Intent infoIntent = StartFlow.lastIntent;
        Looping.until(() -> "王田".equals(text(info, R.id.tv_user_name)));
        assertEquals("13800000002", text(info, R.id.tv_phone_num));
        assertEquals("青山农场" + info.getString(R.string.summary), text(info, R.id.tv_farm_name));
        assertEquals("　　青山脚下的蔬菜与果园基地", text(info, R.id.tv_farm_info));

        StartFlow.click(info, R.id.switch_farm);
        SettingFarmSwitchActivity farms = StartFlow.next(SettingFarmSwitchActivity.class);
        RadioGroup list = (RadioGroup) farms.findViewById(R.id.rg_farm_list);
        // The user has two farms, and the checked first button is the current farm.
        Looping.until(() -> list.getChildCount() == 2);
        assertTrue(((RadioButton) list.getChildAt(0)).isChecked());
        // Whatever fails inside, the finally block switches the server back to farm 1.
        try {
            StartFlow.click(list.getChildAt(1));
            // The toolbar's finish action submits the chosen farm.
            shadowOf(farms).clickMenuItem(R.id.action_finish);
            StartFlow.awaitToast("农场切换成功");
            assertTrue(farms.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(farms).getResultCode());

            // the profile reloads, and back in the menu the pages are rebuilt for the new farm
            shadowOf(info).receiveResult(StartFlow.lastIntent, Activity.RESULT_OK, null);
            // Delivering RESULT_OK for the switch Intent makes the profile reload and show the new
            // farm's name.
            Looping.until(() -> ("绿水农场" + info.getString(R.string.summary)).equals(text(info, R.id.tv_farm_name)));
            // Backing out sets the profile's result, which is passed to the menu under the Intent
            // that started the profile so the menu rebuilds its pages.
            info.onBackPressed();
            shadowOf(menu).receiveResult(infoIntent, shadowOf(info).getResultCode(), null);
            Looping.until(() -> "绿水农场".equals(text(menu, R.id.tv_title)));
            // The home page shows the new farm's weather value, which proves the home page was
            // rebuilt.
            Looping.until(() -> "19.8°".equals(text(StartFlow.shown(menu).getView(), R.id.tv_temperature_value)));
            Looping.until(() -> "绿水农场".equals(text(settings(menu), R.id.tv_farm_name)));
            // the five pages replace the old ones, which are removed
            assertEquals(5, menu.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f != null && f.isAdded() && f.getId() == R.id.content_main).count());
        } finally {
            // Switches back to farm 1 using the session taken at login.
            StartFlow.call("switchFarm", session, "farmId=1");
        }
    }

    @Test
    public void changePassword() {
        MenuActivity menu = StartFlow.logInToMenu("farmer", "223344");
        // Kept so the finally block can set the password back even after it has changed.
        String session = StartFlow.session();
        StartFlow.click(settings(menu), R.id.setting_fixpwd);
        SettingPasswordModificationActivity pwd = StartFlow.next(SettingPasswordModificationActivity.class);
        assertEquals("修改密码", text(pwd, R.id.tv_title));

        // the view-model's four checks, in order, then the stand-in's answer to a wrong old password
        String[][] steps = {{"", "", "", "旧密码不能为空"}, {"223344", "", "", "新密码不能为空"},
                {"223344", "332211", "", "确认密码不能为空"}, {"223344", "332211", "332212", "请确认两次输入密码相同"},
                {"000000", "332211", "332211", "原密码错误"}};
        // Each step retypes all three fields, submits, waits for its toast and checks that the
        // screen stays open. The checks run empty old, empty new, empty confirm, then mismatch,
        // and finally the server's rejection of a wrong old password.
        for (String[] step : steps) {
            StartFlow.type(pwd, R.id.et_old_password, step[0]);
            StartFlow.type(pwd, R.id.et_new_password, step[1]);
            StartFlow.type(pwd, R.id.et_confirm_new_password, step[2]);
            StartFlow.click(pwd, R.id.btn_confirm);
            StartFlow.awaitToast(step[3]);
            assertFalse(pwd.isFinishing());
        }

        // The new password field still holds "332211" from the last step, so only the old and
        // confirm fields are retyped.
        StartFlow.type(pwd, R.id.et_old_password, "223344");
        StartFlow.type(pwd, R.id.et_confirm_new_password, "332211");
        StartFlow.click(pwd, R.id.btn_confirm);
        // From here on the password may be changed, so the finally block sets it back using the
        // old session.
        try {
            StartFlow.awaitToast("修改成功");
            assertTrue(pwd.isFinishing());

            // the old password no longer logs in, the new one does
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // The same login screen takes both attempts: the first is refused with a toast, and
            // the second reaches the menu.
            StartFlow.logIn(login, "farmer", "223344");
            StartFlow.awaitToast("账号或密码错误");
            StartFlow.logIn(login, "farmer", "332211");
            MenuActivity again = StartFlow.next(MenuActivity.class);
            Looping.until(() -> StartFlow.shown(again) instanceof HomeFragment);
            Looping.until(() -> "24.6°".equals(text(again, R.id.tv_temperature_value)));
        } finally {
            // Sets the password back with the new password as the old one.
            StartFlow.call("changePwd", session, "oldPassword=332211&newPassword=223344&confirmNewPassword=223344");
        }
    }

    @Test
    public void doNotDisturbUpdateCheckAndAboutUs() {
        MenuActivity menu = StartFlow.logInToMenu(ADMIN, ADMIN_PASSWORD);
        View page = settings(menu);
        // The toast is asserted right after the tap, because `StartFlow.click` idles the main
        // looper.
        StartFlow.click(page, R.id.setting_update);
        assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());

        StartFlow.click(page, R.id.setting_about);
        SettingAboutUsActivity about = StartFlow.next(SettingAboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertTrue(text(about, R.id.about_us_content).startsWith("    示例果园集团"));

        // the hours set at login (7:00-23:00, receiving, notifications on)
        StartFlow.click(page, R.id.setting_disturb);
        // The stored start time is awaited first, because the screen fills its fields only once
        // the settings load.
        SettingUndisturbSetActivity set = StartFlow.next(SettingUndisturbSetActivity.class);
        View root = set.getWindow().getDecorView();
        assertEquals("消息免打扰", text(set, R.id.tv_title));
        Looping.until(() -> "07:00".equals(text(set, R.id.tv_start_time)));
        assertTrue(((SwitchButton) set.findViewById(R.id.sb_is_receive_msg)).isChecked());
        assertEquals("23:00", text(set, R.id.tv_end_time));

        // a start after the end is refused; 08:30-22:15 without notifications is saved
        pickTime(root, R.id.rl_start_time, 23, 30);
        // A 23:30 start against the stored 23:00 end is refused when the finish action is used,
        // and the screen stays open.
        shadowOf(set).clickMenuItem(R.id.action_finish);
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        pickTime(root, R.id.rl_start_time, 8, 30);
        pickTime(root, R.id.rl_end_time, 22, 15);
        // This tap turns notifications off, as the reopened screen's switch shows. The nested row
        // becomes visible afterwards.
        StartFlow.click(root, R.id.rl_is_show_nav);
        assertEquals(View.VISIBLE, set.findViewById(R.id.rl_show_nav).getVisibility());
        shadowOf(set).clickMenuItem(R.id.action_finish);
        StartFlow.awaitToast("设置成功");
        assertTrue(set.isFinishing());

        // Reopening loads the saved values again: the new hours, notifications off and receiving
        // still on.
        StartFlow.click(page, R.id.setting_disturb);
        SettingUndisturbSetActivity again = StartFlow.next(SettingUndisturbSetActivity.class);
        Looping.until(() -> "08:30".equals(text(again, R.id.tv_start_time)));
        assertEquals("22:15", text(again, R.id.tv_end_time));
        assertFalse(((SwitchButton) again.findViewById(R.id.sb_is_show_nav)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.sb_is_receive_msg)).isChecked());
    }

    /**
     * Taps the row, answers the newest time dialog with the given time and presses its positive
     * button so the dialog's listener runs.
     */
    private static void pickTime(View root, int row, int hour, int minute) {
        StartFlow.click(root, row);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void logOut() {
        MenuActivity menu = StartFlow.logInToMenu(ADMIN, ADMIN_PASSWORD);
        // Kept so the test can check afterwards that the server has ended this session.
        String session = StartFlow.session();
        StartFlow.click(settings(menu), R.id.btn_go_logout);
        LoginActivity login = StartFlow.next(LoginActivity.class);
        // The login screen keeps the account name but clears the password, and no login info
        // remains stored.
        assertEquals(ADMIN, text(login, R.id.et_user_name));
        assertEquals("", text(login, R.id.et_password));
        assertNull(new UserModel(app()).getLoginInfo());
        Intent[] stopped = new Intent[1];
        // getNextStoppedService removes the entry it returns, so the result is kept in the array
        // for the assertion that follows.
        Looping.until(() -> (stopped[0] = shadowOf(app()).getNextStoppedService()) != null);
        assertEquals(MQTTService.class.getName(), stopped[0].getComponent().getClassName());
        // the session is over on the server, and the next start asks for a login
        assertTrue(StartFlow.call("getUserInfo", session, "").contains("\"resultCode\":401"));
        // With no stored login, a fresh start from the launcher screen leads to the login screen.
        StartFlow.splash();
        StartFlow.next(LoginActivity.class);
    }
}

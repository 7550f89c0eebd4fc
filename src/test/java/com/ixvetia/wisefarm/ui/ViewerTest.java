/*
 * Robolectric tests for a user logged in without permissions. The first test logs the admin in and
 * out through the UI, then logs the viewer in on the same app. It then checks three things: the
 * big-field list row's switch is disabled and gives no message, the profile's farm switch is
 * invisible, and the farm list's toolbar has no menu. The second test checks that
 * PermissionsContext keeps nothing after permissions are set to null.
 */
package com.ixvetia.wisefarm.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.utils.PermissionsContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.ixvetia.wisefarm.ui.StartFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The branches of user type "03" without permissions (the stand-in's viewer): no device switching, no farm
 * switching from the profile, no save action on the farm list; also after another user's login on the same phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    @Rule
    public final TestRule settled = Looping.settled();

    @Test
    public void viewerCanNeitherSwitchDevicesNorFarms() {
        // on a phone where the admin (with every permission) logged in and out before
        MenuActivity admin = StartFlow.logInToMenu(StartFlow.ADMIN, StartFlow.ADMIN_PASSWORD);
        // The admin logs out through the settings fragment's logout button. The login screen that
        // follows is picked up by the next StartFlow.next.
        StartFlow.click(StartFlow.open(admin, R.id.nav_setting).getView(), R.id.btn_go_logout);
        Looping.answered();
        StartFlow.logIn(StartFlow.next(LoginActivity.class), "viewer", "654321");
        MenuActivity menu = StartFlow.next(MenuActivity.class);
        Looping.until(() -> StartFlow.shown(menu) instanceof HomeFragment);
        View home = StartFlow.shown(menu).getView();
        // The valve count is filled only once the home data arrive, so the big-field tap waits for
        // it.
        Looping.until(() -> !text(home, R.id.tv_valve_num).isEmpty());
        StartFlow.click(home, R.id.ll_big_field);
        HomeCategorySwitchDetailActivity list = StartFlow.next(HomeCategorySwitchDetailActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_record);
        Looping.until(() -> rv.getAdapter().getItemCount() > 0);
        // findViewHolderForAdapterPosition gives null for rows not yet laid out. Running frames
        // first makes row 0 available.
        StartFlow.frames();
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertFalse(row.findViewById(R.id.sb_switch).isEnabled());
        StartFlow.click(row, R.id.btn_switch);
        // Tapping the row's switch must leave the message text empty.
        assertEquals("", text(row, R.id.tv_msg_dialog));

        StartFlow.click(menu.findViewById(R.id.nav_view), R.id.user_imageView);
        UserInfoActivity info = StartFlow.next(UserInfoActivity.class);
        // The farm switch must be INVISIBLE, not GONE or VISIBLE.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.switch_farm).getVisibility());

        StartFlow.click(StartFlow.open(menu, R.id.nav_setting).getView(), R.id.setting_toggle);
        SettingFarmSwitchActivity farms = StartFlow.next(SettingFarmSwitchActivity.class);
        // The list is awaited until both farms are shown. The empty toolbar menu means no save
        // action is offered.
        Looping.until(() -> ((android.widget.RadioGroup) farms.findViewById(R.id.rg_farm_list)).getChildCount() == 2);
        assertEquals(0, ((Toolbar) farms.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void aLoginWithoutPermissionsKeepsNoneOfTheUserBefore() {
        PermissionsContext permissions = PermissionsContext.getInstance();
        permissions.setPermissions(Collections.singleton("switch"));
        // Setting null after "switch" must clear it. Otherwise a viewer logging in after the admin
        // would keep the admin's permission.
        permissions.setPermissions(null);
        assertFalse(permissions.checkPermission("switch"));
    }
}

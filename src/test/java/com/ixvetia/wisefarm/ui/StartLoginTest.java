/*
 * Robolectric tests of the app's start and login path. SplashActivity hands over to LoginActivity
 * when no login is stored, or to MenuActivity when one is. A good login stores the login and
 * starts MQTTService with the server's user id and the session as client id. StartFlow launches
 * screens, types credentials and returns the next started activity. Tests that need a stored login
 * first go through logInToMenu, so the order of steps inside each test matters.
 */
package com.ixvetia.wisefarm.ui;

import android.content.Intent;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;
import com.ixvetia.wisefarm.model.UserModel;
import com.ixvetia.wisefarm.service.MQTTService;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7 jobs 1 (start) and 2 (log in), against the stand-in farm server. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Rule
    public final TestRule settled = Looping.settled();

    @Test
    public void startWithoutLoginLeadsToLogin() {
        SplashActivity splash = StartFlow.splash();
        // With nothing stored, the splash must start LoginActivity and finish itself.
        StartFlow.next(LoginActivity.class);
        assertTrue(splash.isFinishing());
        // No service may be started here, so MQTTService starts only once a login exists.
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void startWithStoredLoginLeadsToMenuAndStartsMqtt() {
        StartFlow.logInToMenu(ADMIN, ADMIN_PASSWORD);
        // The UI login above already started MQTTService once. Clearing the list here makes the
        // next check see only the start the splash itself triggers.
        shadowOf(app()).clearStartedServices();

        SplashActivity splash = StartFlow.splash();
        StartFlow.next(MenuActivity.class);
        assertTrue(splash.isFinishing());
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(MQTTService.class.getName(), service.getComponent().getClassName());
        // "1" is the user id the server returned for this login. The client id must be the current
        // session, not some other value.
        assertEquals("1", service.getStringExtra("userId"));
        assertEquals(StartFlow.session(), service.getStringExtra("clientId"));
    }

    @Test
    public void logIn() {
        LoginActivity login = StartFlow.launch();

        // empty fields: the code's message, and nothing is sent (no progress dialog, no new screen)
        StartFlow.logIn(login, "", "");
        // The phone field is checked before the password, so with both empty only the phone
        // message shows.
        assertEquals(login.getString(R.string.msg_please_input_phone), ShadowToast.getTextOfLatestToast());
        StartFlow.logIn(login, ADMIN, "");
        assertEquals(login.getString(R.string.msg_please_input_password), ShadowToast.getTextOfLatestToast());
        // No progress dialog and no new activity shows that neither empty-field case sent a
        // request.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // a wrong password: the stand-in's message, still no menu
        StartFlow.logIn(login, ADMIN, "wrong");
        // Farm.login answers a wrong password with a 400 Fail carrying this message. It reaches
        // the app asynchronously, so it is awaited rather than read at once.
        StartFlow.awaitToast("账号或密码错误");
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // A failed login must store nothing; otherwise a later splash would skip the login screen.
        assertNull(new UserModel(app()).getLoginInfo());

        // the right one: menu with home, login stored, MQTT service started with the session
        StartFlow.logIn(login, ADMIN, ADMIN_PASSWORD);
        MenuActivity menu = StartFlow.next(MenuActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(ADMIN, new UserModel(app()).getLoginInfo().getUserAccount());
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(MQTTService.class.getName(), service.getComponent().getClassName());
        assertEquals("1", service.getStringExtra("userId"));
        assertEquals(StartFlow.session(), service.getStringExtra("clientId"));
        // The home fragment is checked repeatedly through Looping.until rather than asserted once
        // right after the menu starts.
        Looping.until(() -> StartFlow.shown(menu) instanceof HomeFragment);
    }

    @Test
    public void sessionEndedOnTheServerLeadsBackToLogin() {
        StartFlow.logInToMenu(ADMIN, ADMIN_PASSWORD);
        // loginOut removes the session on the server while the app keeps its stored login. From
        // then on, Farm.call answers every call with that session with 401.
        StartFlow.call("loginOut", StartFlow.session(), "");

        // the login is still stored, so the menu opens; its first request is refused (401)
        StartFlow.splash();
        StartFlow.next(MenuActivity.class);
        // The refused first request must bring back LoginActivity after the menu.
        StartFlow.next(LoginActivity.class);
    }
}

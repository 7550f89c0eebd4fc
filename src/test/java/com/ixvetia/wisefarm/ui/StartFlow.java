package com.ixvetia.wisefarm.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvetia.viewlibrary.http.cookie.PersistentCookieStore;
import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.R;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the start/home/settings tests: the app's screens are reached as a user reaches them, starting at
 * SplashActivity; each screen an Activity starts is created from the Intent the app built.
 */
final class StartFlow {

    static final String ADMIN = "admin";
    static final String ADMIN_PASSWORD = "123456";

    private StartFlow() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /** The user leaves the screen and comes back to it: the page's onResume loads run again. */
    static void comeBack(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
        frames();
    }

    /** Another screen covers this one (Android stops it). */
    static void stop(Activity activity) {
        CONTROLLERS.get(activity).pause().stop();
    }

    /** The Intent of the screen {@link #next} created last (for results sent back to its caller). */
    static Intent lastIntent;

    /** The screen the app started last, created with the app's own Intent. */
    static <T extends Activity> T next(Class<T> type) {
        Looping.until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        lastIntent = intent;
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T activity = controller.get();
        CONTROLLERS.put(activity, controller);
        // its first frames, as on a phone (the toolbar's menu is built then)
        frames();
        return activity;
    }

    /** Starts the app at its launcher Activity. */
    static SplashActivity splash() {
        clicksEnabled();
        CONTROLLERS.clear();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Starts the app: the launcher Activity, then the login screen it leads to without a stored login. */
    static LoginActivity launch() {
        splash();
        return next(LoginActivity.class);
    }

    static void logIn(LoginActivity login, String account, String password) {
        type(login, R.id.et_user_name, account);
        type(login, R.id.et_password, password);
        click(login.findViewById(R.id.btn_login));
    }

    /**
     * A tap. ButterKnife's click listeners ignore taps until the main looper has run once after a tap, so the looper
     * runs after each one.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /**
     * ButterKnife re-enables taps by a runnable on the main looper; one left queued when an earlier test ended is
     * dropped with that test's looper, which would leave taps ignored. Each test starts with taps enabled.
     */
    private static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs frames until the drawer's closing animation (driven by drawing) has ended. */
    static void drawerClosed(MenuActivity menu) {
        DrawerLayout drawer = (DrawerLayout) menu.findViewById(R.id.drawer_layout);
        View decor = menu.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Launches the app and logs in; returns the menu once the home page is shown and its pages' first requests are answered. */
    static MenuActivity logInToMenu(String account, String password) {
        logIn(launch(), account, password);
        MenuActivity menu = next(MenuActivity.class);
        Looping.until(() -> shown(menu) instanceof HomeFragment);
        Looping.answered();
        return menu;
    }

    /** The session cookie the app keeps (its value), or null. */
    static String session() {
        String value = null;
        for (Cookie cookie : new PersistentCookieStore(app()).getCookies()) {
            if (cookie.name().equals("JSESSIONID")) {
                value = cookie.value();
            }
        }
        return value;
    }

    /** The stand-in's answer to a call made with the app's session, as JSON data. */
    static JsonObject data(String name, String form) {
        return new JsonParser().parse(call(name, session(), form)).getAsJsonObject().getAsJsonObject("data");
    }

    /** Opens a drawer item of the menu. */
    static Fragment open(MenuActivity menu, int item) {
        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shown(menu);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The top-level page MenuActivity shows (null before its pages are built). */
    static Fragment shown(MenuActivity menu) {
        if (menu.getSupportFragmentManager().getFragments() == null) {
            return null;
        }
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.content_main) {
                return f;
            }
        }
        return null;
    }

    /** Lets the views lay out (list rows appear) by running a few frames. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * One call to the stand-in farm server outside the app (as another phone would make it); returns the answer.
     * form: url-encoded parameters; cookie: a JSESSIONID value or null.
     */
    static String call(String name, String cookie, String form) {
        try {
            URL url = new URL("http://" + System.getProperty("wisefarm.host", "127.0.0.1") + ":8080/api/app/" + name);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (cookie != null) {
                c.setRequestProperty("Cookie", "JSESSIONID=" + cookie);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            String sid = c.getHeaderField("Set-Cookie");
            try (InputStream in = c.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return sid == null ? body : sid.replaceAll("JSESSIONID=([^;]*).*", "$1");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void awaitToast(String text) {
        Looping.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}

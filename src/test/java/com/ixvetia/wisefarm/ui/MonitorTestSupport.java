package com.ixvetia.wisefarm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvetia.wisefarm.Looping;
import com.ixvetia.wisefarm.app.WFApplication;
import com.ixvetia.wisefarm.http.Api;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.util.List;

import rx.Observable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the monitor screen tests add to Screens: starting screens with the extras their callers
 * pass, seeing what they start, and tapping rows that may first need scrolling to.
 */
final class MonitorTestSupport {

    private MonitorTestSupport() {
    }

    /** A session as the login screen leaves it, for a user with the switch permission. */
    static void login() {
        Screens.login("farmer", "223344");
    }

    interface Fails {
        boolean fails(Method call, Object[] args);
    }

    /** Puts an Api in the app's place that answers as the stand-in, but as a lost network where fails says so. */
    static void api(Fails fails) {
        WFApplication app = (WFApplication) RuntimeEnvironment.getApplication();
        Api real = app.getApi();
        ReflectionHelpers.setField(app, "api", Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class},
                (proxy, call, args) -> fails.fails(call, args) ? Observable.error(new ConnectException()) : call.invoke(real, args)));
    }

    /** A view for a view model alone: its context is the app, and the names of the calls it gets go to calls. */
    static <T> T view(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, call, args) -> {
            calls.add(call.getName());
            return call.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : null;
        }));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, as an Intent for the class it names. */
    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + intent);
        }
        return intent;
    }

    /** Brings row i of a list on screen (as the user scrolls to it) and taps it. */
    static void tap(RecyclerView rv, int i) {
        Looping.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        rv.scrollToPosition(i);
        Looping.until(() -> rv.findViewHolderForAdapterPosition(i) != null);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String rowText(RecyclerView rv, int i, int id) {
        Looping.until(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return StartFlow.text(rv.findViewHolderForAdapterPosition(i).itemView, id);
    }
}

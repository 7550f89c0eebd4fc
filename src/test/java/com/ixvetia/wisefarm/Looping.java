package com.ixvetia.wisefarm;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the main looper until a condition holds, so that work done on other threads
 * (HTTP, MQTT) and posted back to the main thread is delivered.
 */
public final class Looping {

    private Looping() {
    }

    public static void until(Callable<Boolean> condition) {
        until(condition, 10_000);
    }

    public static void until(Callable<Boolean> condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("condition not met within " + timeoutMs + " ms");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

package com.ixvetia.wisefarm;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the main looper until a condition holds, so that work done on other threads
 * (HTTP, MQTT) and posted back to the main thread is delivered.
 */
public final class Looping {

    /** The work the app has handed to RxJava's io scheduler (its requests), queued or running. */
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    static {
        // the io scheduler runs on a pool that counts what it is given, so that a test can wait for every answer
        ExecutorService pool = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "requests");
            thread.setDaemon(true);
            return thread;
        });
        Scheduler io = Schedulers.from(task -> {
            REQUESTS.incrementAndGet();
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    REQUESTS.decrementAndGet();
                }
            });
        });
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
    }

    private Looping() {
    }

    /**
     * For the tests that run the app against the stand-in and the broker: each test ends once every request and image load of the app has
     * been answered, its MQTT connections have closed and the main looper has nothing left to run, so that no answer
     * of one test is delivered in the next.
     */
    public static TestRule settled() {
        return (test, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    test.evaluate();
                } finally {
                    until(() -> REQUESTS.get() == 0 && !imagesLoading() && !mqttConnected()
                            && shadowOf(Looper.getMainLooper()).isIdle());
                }
            }
        };
    }

    /** Runs the main looper until every request the app has sent is answered and nothing is left to run on it. */
    public static void answered() {
        until(() -> REQUESTS.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Glide's loads still on their way: its engine's jobs (a job ends when its image is handed on). */
    private static boolean imagesLoading() throws ReflectiveOperationException {
        if (!Glide.isSetup()) {
            return false;
        }
        Field engine = Glide.class.getDeclaredField("engine");
        engine.setAccessible(true);
        Field jobs = Engine.class.getDeclaredField("jobs");
        jobs.setAccessible(true);
        return !((Map<?, ?>) jobs.get(engine.get(Glide.get(RuntimeEnvironment.getApplication())))).isEmpty();
    }

    /** Whether a Paho client still runs (its threads are named "MQTT Rec: ...", "MQTT Disc: ..." and so on). */
    private static boolean mqttConnected() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("MQTT ") && thread.isAlive()) {
                return true;
            }
        }
        return false;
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

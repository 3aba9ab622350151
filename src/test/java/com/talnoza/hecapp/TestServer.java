package com.talnoza.hecapp;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for tests against the server stand-in (stubs.server.StubServer). */
public class TestServer {

    /**
     * Runs the main looper, its clock going along with real time, until the condition holds (network and worker
     * threads deliver to it; posted and delayed tasks such as ButterKnife's click debounce run on the way).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (!condition.call());
    }
}

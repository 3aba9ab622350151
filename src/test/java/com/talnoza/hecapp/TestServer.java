package com.talnoza.hecapp;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for tests against the server stand-in (stubs.server.StubServer); as a rule, it runs around each test. */
public class TestServer extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() throws Exception {
        server = StubServer.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The running stand-in, for what it received. */
    public StubServer get() {
        return server;
    }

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

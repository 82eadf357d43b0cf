package com.fenvenix.shortcake_sf_patient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Shared by the tests: the server stand-in on a free loopback port, and waiting for answers. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the server stand-in once per test JVM and points the app's address setting at it. */
    public static synchronized void startServer() throws Exception {
        if (System.getProperty("app.server") == null) {
            int port = StubServer.start(0).getAddress().getPort();
            System.setProperty("app.server", "http://127.0.0.1:" + port);
        }
    }

    /** Runs the main looper until the condition holds (answers arrive from worker threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

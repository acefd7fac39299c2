package com.mobile.up;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import landrecords.LandRecordsServer;

/** Shared test plumbing: the replacement land-records server and waiting for its answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts a fresh replacement server and points ApiClient at it (the up.server.url setting). */
    public static String startServer() throws IOException {
        String base = LandRecordsServer.start();
        System.setProperty("up.server.url", base);
        return base;
    }

    public static void stopServer() {
        System.clearProperty("up.server.url");
        LandRecordsServer.shutdown();
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Counted in real sleeps: Robolectric's clocks stand still while the looper is idle.
        for (int tries = 0; ; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (tries > 750) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

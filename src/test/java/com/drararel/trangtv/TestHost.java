package com.drararel.trangtv;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import stubbackend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests: the stand-in backend at the app's api_base_url, and a main looper
 * that runs until the answers the app waits for have arrived.
 */
public final class TestHost {
    public static final int PORT = 8089;

    private static BackendServer backend;

    /** A fresh backend, with the state of the seed file. */
    public static void startBackend() {
        if (backend != null) {
            backend.stop();
        }
        backend = BackendServer.start(PORT, new File("stubs/backend/seed.json"));
    }

    /** Stops the backend, so that calls fail as they do without a server. */
    public static void stopBackend() {
        backend.stop();
        backend = null;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

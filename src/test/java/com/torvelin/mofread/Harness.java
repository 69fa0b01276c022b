package com.torvelin.mofread;

import android.os.Looper;

import java.util.concurrent.Callable;

import stubs.server.LocalServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: a fresh stubs/server for each test, with the app pointed at it through the
 * mofread.server setting, and waiting for network results on the main looper.
 */
public final class Harness {

    private Harness() {
    }

    public static LocalServer startServer() {
        LocalServer server = LocalServer.start();
        System.setProperty("mofread.server", server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after about ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }
}

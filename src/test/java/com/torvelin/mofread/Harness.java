package com.torvelin.mofread;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvelin.mofread.net.HttpManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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

    /**
     * Asks the server directly as the logged-in user: a path under /wxopen/ and key, value pairs;
     * returns the reply.
     */
    public static String call(String path, String... keyValues) throws Exception {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        params.put("u_code", Utils.getUCode());
        return HttpManager.getInstance().doGet("https://app1.reader-api.example/wxopen/" + path, params, null);
    }

    /** The texts of the shown TextViews under root (buttons and edits included), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The pages loaded in the shown web views under root, in layout order. */
    public static List<String> webPages(View root) {
        List<String> urls = new ArrayList<>();
        if (root instanceof WebView && root.isShown() && shadowOf((WebView) root).getLastLoadedUrl() != null) {
            urls.add(shadowOf((WebView) root).getLastLoadedUrl());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                urls.addAll(webPages(((ViewGroup) root).getChildAt(i)));
            }
        }
        return urls;
    }
}

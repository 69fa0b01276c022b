/*
 * Drives the purchased-books screen through a successful load, a reply whose status is not one,
 * and a failed connection, checking the rows and the toast after each. The screen is reached by
 * clicking through the main activity's fourth tab. The Intent that click starts is built into a
 * BoughtActivity. pull() then triggers each later request and waits for the refresh indicator to
 * go off. The server's state is changed between pulls, so the order matters: the user entry is
 * removed first, then the server is stopped.
 */
package com.torvelin.mofread.api;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.module.bought.BoughtActivity;
import com.torvelin.mofread.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Retrofit callback's branches, seen on the purchased-books screen. */
@RunWith(RobolectricTestRunner.class)
public class CustomCallbackTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        TestData.saveLogin();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Pulls the list down and waits until the request has ended (the view's onEnd). */
    private static void pull(BoughtActivity bought) throws Exception {
        final SwipeRefreshLayout swipe = bought.findViewById(R.id.swipeRefreshLayout);
        // Clears the recorded toasts so the check after this pull reads only the toast this pull
        // produced.
        ShadowToast.reset();
        // Turning refreshing on first gives the wait something to wait out; without it, the wait
        // could return before the request ends.
        swipe.setRefreshing(true);
        bought.onRefresh();
        Harness.waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void statusOneShowsTheReplyAndAnyOtherEndsInTheViewsErrorPath() throws Exception {
        JsonArray chapters = new JsonArray();
        chapters.add("104");
        chapters.add("203");
        // Chapter ids 104 and 203 go into the bought list of users entry 5. The first load is then
        // expected to list 都市神医 and 星河剑主.
        server.state().getAsJsonObject("users").getAsJsonObject("5").add("bought", chapters);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_bottom_4).performClick();
        main.findViewById(R.id.rlShop).performClick();
        final BoughtActivity bought = Robolectric.buildActivity(BoughtActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        final RecyclerView rows = bought.findViewById(R.id.recyclerView);
        // The list must be visible and hold more than one child before its texts are read.
        Harness.waitUntil(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() > 1);
        assertTrue(Harness.texts(rows).containsAll(Arrays.asList("都市神医", "星河剑主")));

        // Status 0: the server no longer knows the user and says so.
        server.state().getAsJsonObject("users").remove("5");
        pull(bought);
        // With the user entry gone, the status-zero reply's message reaches the user as this
        // toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // No reply at all.
        server.stop();
        pull(bought);
        assertEquals("Failed to connect to /" + server.baseUrl().substring(7, server.baseUrl().length() - 1),
                ShadowToast.getTextOfLatestToast());
        // The rows from the first load are still shown after the failed pull.
        assertTrue(Harness.texts(rows).contains("星河剑主"));
    }
}

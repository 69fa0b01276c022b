/*
 * Checks the paging of a list screen against a local server, using the message list opened from
 * the main screen. The row count is the loaded messages plus one footer row, whose text tells
 * whether more is loading. Loads run off the test thread, so each check after an action waits in
 * Harness.waitUntil until the count or the refresh state settles.
 */
package com.torvelin.mofread.ui.adapterview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Lazy paging of the lists, seen on the message list: pages of 10. */
@RunWith(RobolectricTestRunner.class)
public class GenericRefreshAdapterTest {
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

    /** Adds count messages for everyone to the server's two. */
    static void addMessages(LocalServer server, int count) {
        JsonArray messages = server.state().getAsJsonArray("messages");
        for (int i = 0; i < count; i++) {
            // A deep copy gives each added message its own object, so changing its content leaves
            // the first message untouched.
            JsonObject message = messages.get(0).getAsJsonObject().deepCopy();
            message.addProperty("content", "消息" + i);
            messages.add(message);
        }
    }

    /** Opens the messages from the mine tab's bell. */
    public static GenericActivity openMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_bottom_4).performClick();
        main.findViewById(R.id.ivMessage).performClick();
        // The bell's click only records a started intent, because Robolectric does not launch it.
        // The list screen is therefore built from that intent by hand.
        return Robolectric.buildActivity(GenericActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView rows(GenericActivity list) {
        return list.findViewById(R.id.recycleView);
    }

    private static int count(GenericActivity list) {
        return rows(list) == null ? 0 : rows(list).getAdapter().getItemCount();
    }

    private static String footer(GenericActivity list) {
        // Scrolls far past the end so the last position is laid out, because
        // findViewHolderForAdapterPosition has no holder for a row that is not laid out.
        rows(list).scrollBy(0, 100000);
        RecyclerView.ViewHolder last = rows(list).findViewHolderForAdapterPosition(count(list) - 1);
        return ((TextView) last.itemView.findViewById(R.id.tvLoadFooter)).getText().toString();
    }

    /** Pulls the list down and waits until the reload has ended. */
    private static void pull(GenericActivity list) throws Exception {
        final SwipeRefreshLayout swipe = list.findViewById(R.id.swipeRefresh);
        // SwipeRefreshLayout has no getter for its refresh listener, so the listener is read from
        // the private field by that name; the test breaks if the support library renames the
        // field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) shows the spinner without calling the listener, so the listener is
        // called next by hand, as a finished drag would call it.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Harness.waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void theEndLoadsTheNextPageAndAPullStartsAgainFromPageOne() throws Exception {
        // With the server's own two, this makes 15 messages: page 1 holds 10 and page 2 the last
        // 5, giving 10 + 5 + footer = 16 rows.
        addMessages(server, 13);
        final GenericActivity list = openMessages();
        Harness.waitUntil(() -> count(list) == 11); // a page and the loading footer
        assertEquals("加载中...", footer(list));
        Harness.waitUntil(() -> count(list) == 16);
        assertEquals("没有更多了", footer(list));

        // This makes 16 messages, so pages 1 and 2 give 17 rows. A reload that kept counting from
        // page 3 would find nothing and stay at 11.
        addMessages(server, 1);
        rows(list).scrollToPosition(0);
        pull(list);
        assertEquals(11, count(list)); // page 1 again, in place of the rows
        assertEquals("加载中...", footer(list));
        Harness.waitUntil(() -> count(list) == 17); // then page 2, not page 3
        assertEquals("没有更多了", footer(list));
    }

    @Test
    public void aLoadThatFailsKeepsTheRowsAndTheNextScrollTriesAgain() throws Exception {
        addMessages(server, 13);
        final GenericActivity list = openMessages();
        Harness.waitUntil(() -> count(list) == 11);
        // Stopping the server makes the pull's reload fail; the count of 11 shows the failed
        // reload cleared no rows.
        server.stop();
        pull(list);
        assertEquals(11, count(list));

        server = Harness.startServer();
        addMessages(server, 13);
        rows(list).scrollBy(0, 100000);
        // 16 is page 1's ten rows, a second page of five and the footer, so the scroll loaded page
        // 2 from the new server.
        Harness.waitUntil(() -> count(list) == 16);
        assertEquals("没有更多了", footer(list));
    }
}

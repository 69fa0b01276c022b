/*
 * Checks that a list screen whose first load brings nothing, or gets no reply at all, shows its
 * empty page, using the message list opened through GenericRefreshAdapterTest. Before each test a
 * fresh local server starts and a login is saved. The test stops the server halfway through to
 * cover the no-reply case.
 */
package com.torvelin.mofread;

import com.google.gson.JsonArray;
import com.torvelin.mofread.ui.adapterview.GenericRefreshAdapterTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;

import static org.junit.Assert.assertTrue;

/** A screen whose first load brings nothing shows its empty page, seen on the message list. */
@RunWith(RobolectricTestRunner.class)
public class BaseLoadFragmentTest {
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

    @Test
    public void noMessagesOrNoReplyShowsTheEmptyPage() throws Exception {
        // An empty messages array on the server makes the first page come back with no rows.
        server.state().add("messages", new JsonArray());
        final GenericActivity empty = GenericRefreshAdapterTest.openMessages();
        // ivImg is waited on as the sign that the empty page has been put in place.
        Harness.waitUntil(() -> empty.findViewById(R.id.ivImg) != null);
        assertTrue(Harness.texts(empty.findViewById(R.id.genericWrap)).contains("暂无内容"));

        server.stop();
        // With the server stopped, this second screen's load fails instead of returning an empty
        // list.
        final GenericActivity failed = GenericRefreshAdapterTest.openMessages();
        Harness.waitUntil(() -> failed.findViewById(R.id.ivImg) != null);
        // On failure the empty page shows and no list view is added to the screen.
        assertTrue(failed.findViewById(R.id.recycleView) == null);
    }
}

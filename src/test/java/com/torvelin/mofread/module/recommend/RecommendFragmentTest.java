/*
 * Hosts the recommend fragment in a plain FragmentActivity against the stub server. The test
 * checks that the server's lists fill the page, that a book opens the detail screen with its id,
 * that the search bar opens search, and that rows further down bind once they are scrolled into
 * view.
 */
package com.torvelin.mofread.module.recommend;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.module.detail.BookDetailBandonActivity;
import com.torvelin.mofread.module.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheServersListsAndOpensBooksAndSearch() throws Exception {
        // Nothing in the app hosts the old home page; a plain activity does.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendFragment fragment = RecommendFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView() on the next line is not
        // null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv1);
        // Rows appear only after the server's reply has been bound.
        Harness.waitUntil(() -> list.getChildCount() > 0);
        // The top row shows the women's hot list (its side is checked); today's picks follow.
        assertTrue(Harness.texts(list).containsAll(Arrays.asList("女生热门", "春风十里", "长安雪")));

        // The first row holds its own horizontal list. Its first book opens the detail screen,
        // with the book's id sent under the key tag_id.
        RecyclerView hot = list.getChildAt(0).findViewById(R.id.recyclerView);
        hot.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(BookDetailBandonActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("tag_id"));

        View search = list.getChildAt(0).findViewById(R.id.v_search);
        search.performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // RecyclerView creates children only for visible positions, so the editor's pick is
        // checked after scrolling.
        list.scrollToPosition(2);
        Harness.waitUntil(() -> Harness.texts(list).contains("主编推荐"));
        assertTrue(Harness.texts(list).containsAll(Arrays.asList("星河剑主", "深空信号")));
    }
}

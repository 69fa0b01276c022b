package com.torvelin.mofread.module.bookstore;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.detail.BookDetailBandonActivity;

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
public class BookStoreFragmentTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView page(ViewPager pager, int index) {
        return pager.getChildAt(index).findViewById(R.id.recyclerView);
    }

    @Test
    public void categoryAndRankingTabsShowTheServersDataAndOpenTheirScreens() throws Exception {
        // Nothing in the app hosts the old store; a plain activity does.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookStoreFragment store = BookStoreFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        ViewPager pager = store.getView().findViewById(R.id.viewPager);
        Harness.waitUntil(() -> pager.getChildCount() == 2 && page(pager, 0).getChildCount() > 1
                && page(pager, 1).getChildCount() > 1);

        RecyclerView categories = page(pager, 0);
        assertTrue(Harness.texts(categories).containsAll(Arrays.asList("玄幻", "都市", "科幻")));
        TextView first = categories.getChildAt(1).findViewById(R.id.tvTitle);
        categories.getChildAt(1).findViewById(R.id.rlLeft).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(GenericActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(first.getText(), list.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
        Action action = (Action) list.getSerializableExtra(GenericActivity.EXTRA_ACTION);
        assertEquals("CategoryListFragment", action.type);

        RecyclerView ranking = page(pager, 1);
        assertTrue(Harness.texts(ranking).contains("春风十里"));
        ranking.getChildAt(1).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(BookDetailBandonActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((TextView) ranking.getChildAt(1).findViewById(R.id.tvTitle)).getText(),
                detail.getStringExtra("tag_name"));
    }

    @Test
    public void findPageShowsTheNewListAfterAPull() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookMallFindFragment find = new BookMallFindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        Harness.waitUntil(() -> find.getView().findViewById(R.id.swipeRefresh) != null);
        RecyclerView list = find.getView().findViewById(R.id.recyclerView);
        Harness.waitUntil(() -> Harness.texts(list).contains("星河剑主"));
        server.state().getAsJsonArray("books").get(0).getAsJsonObject().addProperty("book_name", "星河剑主(修订)");

        SwipeRefreshLayout swipe = find.getView().findViewById(R.id.swipeRefresh);
        swipe.setRefreshing(true);
        find.onRefresh();
        Harness.waitUntil(() -> !swipe.isRefreshing());
        assertTrue(Harness.texts(list).contains("星河剑主(修订)"));
    }
}

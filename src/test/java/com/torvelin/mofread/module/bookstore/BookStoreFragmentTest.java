/*
 * Drives the bookstore screens under Robolectric against a local stub server that starts before
 * each test and stops after it. Each test hosts one store fragment in a bare FragmentActivity and
 * polls with Harness.waitUntil until the server's rows have been laid out. It then reads views,
 * clicks them and checks the Intent that the host's shadow recorded. Several tests edit
 * server.state() before a screen opens, or between two loads, so the screen can pass only by
 * showing the new data. The helpers page, openMall and tickThreads hold no state of their own.
 */
package com.torvelin.mofread.module.bookstore;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.holder.BookMallSexActivityDataHolder;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.module.detail.BookDetailBandonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookStoreFragmentTest {
    /**
     * A fresh server for each test, so edits a test makes to server.state() do not carry into the
     * next test.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Looks the list up by id inside the pager's child at index. findViewById returns null while
     * that page has not inflated its layout, which is why openMall checks for null before counting
     * rows.
     */
    private static RecyclerView page(ViewPager pager, int index) {
        return pager.getChildAt(index).findViewById(R.id.recyclerView);
    }

    @Test
    public void categoryAndRankingTabsShowTheServersDataAndOpenTheirScreens() throws Exception {
        // Nothing in the app hosts the old store; a plain activity does.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so getView() on the next lines is not null; a
        // plain commit would defer it.
        BookStoreFragment store = BookStoreFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        ViewPager pager = store.getView().findViewById(R.id.viewPager);
        // Each list must hold more than one child, because the test below reads and taps child 1
        // of both lists.
        Harness.waitUntil(() -> pager.getChildCount() == 2 && page(pager, 0).getChildCount() > 1
                && page(pager, 1).getChildCount() > 1);

        RecyclerView categories = page(pager, 0);
        // Harness.texts gathers the texts shown in the list, so the three category names must all
        // be on screen, in any order.
        assertTrue(Harness.texts(categories).containsAll(Arrays.asList("玄幻", "都市", "科幻")));
        TextView first = categories.getChildAt(1).findViewById(R.id.tvTitle);
        // The click goes to the row's rlLeft view, not to the row itself. The started intent must
        // carry the row's tvTitle text as its title and an Action whose type is
        // "CategoryListFragment".
        categories.getChildAt(1).findViewById(R.id.rlLeft).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(GenericActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(first.getText(), list.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
        Action action = (Action) list.getSerializableExtra(GenericActivity.EXTRA_ACTION);
        assertEquals("CategoryListFragment", action.type);

        RecyclerView ranking = page(pager, 1);
        assertTrue(Harness.texts(ranking).contains("春风十里"));
        // In the ranking list the whole row takes the click; it opens the Bandon detail screen and
        // passes the row title as the "tag_name" extra.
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
        // The first book is renamed on the server only after the old name is shown, so the new
        // name can reach the list only through a second request.
        server.state().getAsJsonArray("books").get(0).getAsJsonObject().addProperty("book_name", "星河剑主(修订)");

        SwipeRefreshLayout swipe = find.getView().findViewById(R.id.swipeRefresh);
        // The spinner is set on by hand and onRefresh is called directly; the wait ends when the
        // fragment turns the spinner off, and the renamed book must be in the list by then.
        swipe.setRefreshing(true);
        find.onRefresh();
        Harness.waitUntil(() -> !swipe.isRefreshing());
        assertTrue(Harness.texts(list).contains("星河剑主(修订)"));
    }

    /** Opens the native mall in a plain activity and waits for its 精选 and 男生 pages' rows. */
    private static ViewPager openMall(FragmentActivity host) throws Exception {
        BookMallFragment mall = new BookMallFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        ViewPager pager = mall.getView().findViewById(R.id.viewPage);
        // Both pages must be attached and each list must hold more than two children; the null
        // checks keep the poll from throwing while a page is still inflating.
        Harness.waitUntil(() -> pager.getChildCount() == 2 && page(pager, 0) != null && page(pager, 0).getChildCount() > 2
                && page(pager, 1) != null && page(pager, 1).getChildCount() > 2);
        return pager;
    }

    @Test
    public void hotBlocksShowOnlyTheBooksAfterTheFourth() throws Exception {
        JsonArray positions = server.state().getAsJsonArray("positions");
        // A fifth 精选 section makes the mall add a hot block under 热门精选 and 最新上架.
        JsonObject fifth = new JsonObject();
        fifth.addProperty("id", "15");
        fifth.addProperty("type", "精选");
        fifth.addProperty("name", "猜你喜欢");
        fifth.add("books", new JsonArray());
        positions.add(fifth);
        // Each pass rewrites both book lists and then opens a new host, so the mall loads the
        // edited state afresh. For shown = 2, few is ["1","2"], more is ["1" .. "6"] and filled is
        // {0, 2}. The first block must then show no slot, and the second must show exactly ll1 and
        // ll2.
        for (int shown = 1; shown <= 3; shown++) {
            // 热门精选 gets 1 to 3 books (no block slot), 最新上架 5 to 7 (slots for the books past the fourth).
            JsonArray few = new JsonArray();
            JsonArray more = new JsonArray();
            for (int id = 1; id <= shown + 4; id++) {
                if (id <= shown) {
                    few.add(String.valueOf(id));
                }
                more.add(String.valueOf(id));
            }
            positions.get(1).getAsJsonObject().add("books", few);
            positions.get(2).getAsJsonObject().add("books", more);
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            RecyclerView list = page(openMall(host), 0);
            // filled[b] is the number of visible slots expected in the b-th row of view type 8,
            // counted from the top of the list.
            int[] filled = {0, shown};
            int block = 0;
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                if (list.getAdapter().getItemViewType(p) != 8) {
                    continue;
                }
                final int at = p;
                // Rows off screen have no view holder and findViewHolderForAdapterPosition returns
                // null for them, so each match is scrolled to and waited for.
                list.scrollToPosition(at);
                Harness.waitUntil(() -> list.findViewHolderForAdapterPosition(at) != null);
                View row = list.findViewHolderForAdapterPosition(at).itemView;
                int[] slots = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4};
                for (int k = 0; k < 4; k++) {
                    // Slot k must be visible exactly when k is below the expected count, so an
                    // extra visible slot fails as well as a missing one.
                    assertEquals(k < filled[block], row.findViewById(slots[k]).getVisibility() == View.VISIBLE);
                }
                if (filled[block] > 0) {
                    // The last filled slot holds entry shown + 3: book shown + 4.
                    row.findViewById(slots[shown - 1]).performClick();
                    Intent detail = shadowOf(host).getNextStartedActivity();
                    assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
                    // With shown = 3, the tap on ll3 must open BookDetailActivity with book_id
                    // "7".
                    assertEquals(String.valueOf(shown + 4), detail.getStringExtra("book_id"));
                }
                block++;
            }
            // Exactly two type-8 rows on each pass; a missing block or a third block fails here.
            assertEquals(2, block);
        }
    }

    @Test
    public void bannerTurnsOnePageAtATimeAfterARefreshAndStopsWithTheScreen() throws Exception {
        // The controller is kept so the test can drive the host through pause, stop and destroy at
        // the end.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ViewPager pager = openMall(screen.get());
        RecyclerView list = page(pager, 0);
        // The banner's first adapter is kept so the wait below can tell when the refresh has
        // rebound the row with a new adapter.
        PagerAdapter first = ((ViewPager) list.getChildAt(0).findViewById(R.id.tv_viewpager)).getAdapter();
        // Pull to refresh binds the banner row again.
        ((BookMallSiftFragment) ((BookStoreAdapter) pager.getAdapter()).getItem(0)).onRefresh();
        Harness.waitUntil(() -> ((ViewPager) list.getChildAt(0).findViewById(R.id.tv_viewpager)).getAdapter() != first);
        // The banner is looked up again so that the checks below run on the view bound after the
        // refresh.
        ViewPager banner = list.getChildAt(0).findViewById(R.id.tv_viewpager);
        assertEquals(0, banner.getCurrentItem());
        // idleFor advances the main looper's clock and runs the tasks due in that time; six
        // seconds must move the banner exactly one page, from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, banner.getCurrentItem());

        screen.pause().stop().destroy();
        // Twelve more seconds after destroy must leave the banner on page 1, so no task posted
        // before the destroy may still turn it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(1, banner.getCurrentItem());
    }

    /** The live threads started since before that tick the mall's sale countdowns. */
    private static Set<Thread> tickThreads(Set<Thread> before) {
        // Thread.getAllStackTraces gives a snapshot of the live threads. Matching on a class-name
        // prefix also counts the holder's nested and anonymous classes. A thread with several
        // matching frames is added only once because the result is a set. With an empty before
        // set, as in the first call, every matching live thread is returned.
        Set<Thread> threads = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith(BookMallSexActivityDataHolder.class.getName())
                        && !before.contains(thread.getKey())) {
                    threads.add(thread.getKey());
                }
            }
        }
        return threads;
    }

    @Test
    public void eachSaleCountsDownToItsOwnEndAndStopsTickingWithTheScreen() throws Exception {
        // 男生特买's book gets an end that has passed; 男生限免's book ends in seven days.
        server.state().getAsJsonArray("books").get(3).getAsJsonObject().addProperty("limit_free_time",
                new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L)));
        // Threads that are already ticking are recorded, so the counts below include only threads
        // started after this point.
        Set<Thread> before = tickThreads(new HashSet<>());
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        RecyclerView man = page(openMall(screen.get()), 1);
        // Child 2 of the 男生 page holds the sale list: its child 0 is the free book and its child 1
        // is the sale book.
        View free = ((RecyclerView) man.getChildAt(2).findViewById(R.id.recyclerView)).getChildAt(0);
        View sale = ((RecyclerView) man.getChildAt(2).findViewById(R.id.recyclerView)).getChildAt(1);
        Harness.waitUntil(() -> Harness.texts(sale).contains("活动结束"));
        TextView second = free.findViewById(R.id.tvSecond);
        String shown = second.getText().toString();
        // The seconds text must change from the first value read, which shows that the countdown
        // ticks and is not drawn once.
        Harness.waitUntil(() -> !second.getText().toString().equals(shown));
        // An end seven days away leaves at least 6 × 24 = 144 hours, and the hour field is parsed
        // as a plain whole number that must reach that.
        assertTrue(Long.parseLong(((TextView) free.findViewById(R.id.tvHour)).getText().toString()) >= 24 * 6);

        // Binding the row again leaves one ticking thread, for 男生限免's countdown still running.
        man.getAdapter().notifyDataSetChanged();
        // A new view in child 0 is the sign that the row has been bound again.
        Harness.waitUntil(() -> ((RecyclerView) man.getChildAt(2).findViewById(R.id.recyclerView)).getChildAt(0) != free);
        Harness.waitUntil(() -> tickThreads(before).size() == 1);

        screen.pause().stop().destroy();
        // After destroy the poll waits until no thread started since the snapshot is still running
        // holder code.
        Harness.waitUntil(() -> tickThreads(before).isEmpty());
    }
}

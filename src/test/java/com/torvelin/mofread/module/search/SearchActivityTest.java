/*
 * Opens SearchActivity with exactly the intent the old shelf's search icon starts, then checks
 * searching by book name, opening a result, the empty view and the order of the six history chips.
 * open() hosts the shelf fragment, clicks its icon and builds the activity from the captured
 * intent. search() types a key and taps the search icon.
 */
package com.torvelin.mofread.module.search;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.module.bookshelf.BookShelfFragment;
import com.torvelin.mofread.module.detail.BookDetailBandonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens search from the old shelf's search icon (the shelf hosted in a plain activity). */
    private static ActivityController<SearchActivity> open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookShelfFragment shelf = BookShelfFragment.newInstance();
        // commitNow makes the shelf's view exist before the icon is clicked.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelf).commitNow();
        shelf.getView().findViewById(R.id.ivSearch).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Building from the captured intent gives the activity the same extras the app would send.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup();
    }

    private static void search(SearchActivity search, String key) {
        ((EditText) search.findViewById(R.id.edit_search)).setText(key);
        // This is the search screen's own ivSearch, not the shelf's icon with the same id.
        search.findViewById(R.id.ivSearch).performClick();
    }

    @Test
    public void findsBooksByNameAndOpensOne() throws Exception {
        ActivityController<SearchActivity> controller = open();
        SearchActivity search = controller.get();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        search(search, "星河");
        // A match shows its author as well as its title, while an unrelated book is left out.
        Harness.waitUntil(() -> Harness.texts(list).containsAll(Arrays.asList("星河剑主", "墨北辰")));
        assertFalse(Harness.texts(list).contains("都市神医"));

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDetailBandonActivity.class.getName(), detail.getComponent().getClassName());
        // The first result, book 1, is sent on under tag_id.
        assertEquals("1", detail.getStringExtra("tag_id"));

        // History is read only after pause and stop, and the latest query comes first.
        controller.pause().stop();
        assertEquals("星河", Utils.getHistory().get(0));
    }

    @Test
    public void noMatchShowsTheEmptyText() throws Exception {
        SearchActivity search = open().get();
        search(search, "没有这本书");
        Harness.waitUntil(() -> search.findViewById(R.id.vNone).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void theLatestSearchLeadsTheSixHistoryChips() throws Exception {
        Utils.saveHistory(new ArrayList<>(Arrays.asList("一", "二", "三", "四", "五", "六")));
        // Window focus is given before the chips are read, as a device would give it when the
        // window is shown.
        SearchActivity search = open().windowFocusChanged(true).get();
        View history = search.findViewById(R.id.vHistory);
        assertEquals(Arrays.asList("一", "二", "三", "四", "五", "六"), Harness.texts(history));

        search(search, "星河");
        // The new query goes to the front and the list stays at six, so the oldest, 六, drops off.
        assertEquals(Arrays.asList("星河", "一", "二", "三", "四", "五"), Harness.texts(history));
        ((ViewGroup) ((ViewGroup) history).getChildAt(0)).getChildAt(3).performClick();
        assertEquals(Arrays.asList("三", "星河", "一", "二", "四", "五"), Harness.texts(history));
    }
}

/*
 * Exercises BookSearchActivity against the stub server. Hot words load from the server and their
 * search counts are checked there, queries go out through the keyboard's search action, a result
 * opens BookDetailActivity, and history chips survive into a new instance of the activity until
 * they are deleted. A second test covers the toast for an empty query and the text shown when
 * nothing matches. type() is the single way queries are entered, so every search passes through
 * the editor-action handler.
 */
package com.torvelin.mofread.module.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.module.detail.BookDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, as the mall and find tabs open it (MainActivityTest follows their buttons here). */
@RunWith(RobolectricTestRunner.class)
public class BookSearchActivityTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(BookSearchActivity search, String query) {
        EditText etContent = search.findViewById(R.id.etContent);
        etContent.setText(query);
        // The search starts from the keyboard's search action, not a button, just as it would on a
        // device.
        etContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void hotWordsAndHistorySearchTheServerAndAResultOpensTheBook() throws Exception {
        ActivityController<BookSearchActivity> controller = Robolectric.buildActivity(BookSearchActivity.class).setup();
        final BookSearchActivity search = controller.get();
        final ViewGroup hot = search.findViewById(R.id.fLHot);
        // The server supplies five hot words.
        Harness.waitUntil(() -> hot.getChildCount() == 5);
        final JsonObject counts = server.state().getAsJsonObject("hot_words");
        // Every chip's text is a key in the server's hot_words counts.
        assertTrue(counts.keySet().containsAll(Harness.texts(hot)));
        final String word = ((TextView) hot.getChildAt(0)).getText().toString();
        final int count = counts.get(word).getAsInt();
        hot.getChildAt(0).performClick();
        // The server counted the search (the results' footer may ask for a page 2 that counts again).
        Harness.waitUntil(() -> counts.get(word).getAsInt() > count);
        assertEquals(word, ((EditText) search.findViewById(R.id.etContent)).getText().toString());
        // Cancel removes the results list and hides the search content.
        search.findViewById(R.id.tvCancel).performClick();
        Harness.waitUntil(() -> search.findViewById(R.id.recyclerView) == null);
        assertEquals(View.GONE, search.findViewById(R.id.searchContent).getVisibility());

        // A query matching the author returns that author's books, with 星河剑主 first.
        type(search, "墨北辰");
        Harness.waitUntil(() -> search.findViewById(R.id.recyclerView) != null);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        assertEquals("星河剑主", ((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString());
        // The second, 九州龙脉, is finished.
        assertEquals(Arrays.asList("完结"), Harness.texts(results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvIsover)));
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("book_id"));
        // The activity is destroyed so that the next instance starts fresh and rebuilds its chips
        // from stored history.
        controller.pause().stop().destroy();

        final BookSearchActivity again = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.fLHistory);
        // History lists newest first. The LinkedHashSet removes a duplicate if the first hot word
        // is itself 墨北辰, so the expected list stays correct in that case.
        assertEquals(new ArrayList<>(new LinkedHashSet<>(Arrays.asList("墨北辰", word))), Harness.texts(history));
        // Tapping the oldest chip searches it again and moves it to the front.
        history.getChildAt(history.getChildCount() - 1).performClick();
        assertEquals(new ArrayList<>(new LinkedHashSet<>(Arrays.asList(word, "墨北辰"))), Harness.texts(history));
        assertEquals(View.VISIBLE, again.findViewById(R.id.searchContent).getVisibility());

        again.findViewById(R.id.tvDelete).performClick();
        assertEquals(0, history.getChildCount());
        // Delete empties the chips, hides itself and leaves no stored history, so getHistory
        // returns null.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.tvDelete).getVisibility());
        assertNull(Utils.getHistory());
    }

    @Test
    public void anEmptyQueryAsksForTextAndNoMatchSaysSo() throws Exception {
        final BookSearchActivity search = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
        type(search, "");
        // An empty query only shows a toast. No request is made and the results area stays hidden.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.searchContent).getVisibility());

        type(search, "没有这本书");
        // The no-match text is created only after the server has answered.
        Harness.waitUntil(() -> search.findViewById(R.id.tvName) != null);
        assertEquals("没有搜索到有关内容", ((TextView) search.findViewById(R.id.tvName)).getText().toString());
    }
}

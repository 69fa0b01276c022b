/*
 * Covers the reading-history screen opened from the shelf menu: paging, pull-to-refresh, deleting
 * and clearing rows, failed requests, and each row's shelf button. read() builds history on the
 * server through Harness.call, adding copies of book 1 when more books are asked for than the seed
 * holds. openHistory reuses BookRackCaseFragmentTest's shelf and menu helpers. serverHistory reads
 * the history array of users entry 5 to check what the server kept.
 */
package com.torvelin.mofread.module.bookshelf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.module.detail.BookDetailActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookRackHistoryFragmentTest {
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

    /**
     * Reads the first chapter of books 1 to count, so the last one leads the history. Books past
     * the seed's are added to the server as copies of book 1 under another name.
     */
    private void read(int count) throws Exception {
        JsonArray books = server.state().getAsJsonArray("books");
        // For read(11), every id from the seed's size plus one up to 11 becomes a copy of book 1
        // named 书 plus its id. When the seed already holds count books, the loop does nothing.
        for (int id = books.size() + 1; id <= count; id++) {
            JsonObject copy = books.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", String.valueOf(id));
            copy.addProperty("book_name", "书" + id);
            books.add(copy);
        }
        // Books are read in ascending id, so book count is the latest and leads the history.
        for (int id = 1; id <= count; id++) {
            Harness.call("api_book/article_app.html", "book_id", String.valueOf(id), "id", "");
        }
    }

    /** Opens the history from the shelf's menu and waits for its list. */
    private GenericActivity openHistory() throws Exception {
        Intent intent = BookRackCaseFragmentTest.menu(BookRackCaseFragmentTest.openShelf(), R.id.tvHistory);
        final GenericActivity history = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        // rows(history) is null until the list is in place, so it is checked before its child
        // count is read.
        Harness.waitUntil(() -> rows(history) != null && rows(history).getChildCount() > 0);
        return history;
    }

    private static RecyclerView rows(GenericActivity history) {
        // The history list uses the id recycleView, not the recyclerView id the shelf screens use.
        return history.findViewById(R.id.recycleView);
    }

    private static View row(GenericActivity history, int position) {
        return rows(history).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(GenericActivity history, int position) {
        return ((TextView) row(history, position).findViewById(R.id.tvBookName)).getText().toString();
    }

    private JsonArray serverHistory() {
        return server.state().getAsJsonObject("users").getAsJsonObject("5").getAsJsonArray("history");
    }

    @Test
    public void historyComesInPagesOfTenAndARowOpensTheBooksDetail() throws Exception {
        read(11);
        final GenericActivity history = openHistory();
        assertEquals("书11", name(history, 0));
        assertEquals(11, rows(history).getAdapter().getItemCount()); // 10 rows and the loading footer

        row(history, 0).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("book_id"));

        // The first large scroll reaches the footer and loads the second page. The eleventh book
        // adds one row, so the count goes from 11 to 12: 11 rows plus the footer.
        rows(history).scrollBy(0, 5000);
        Harness.waitUntil(() -> rows(history).getAdapter().getItemCount() == 12);
        // A second scroll brings position 10 and the footer on screen, so their view holders
        // exist.
        rows(history).scrollBy(0, 5000);
        assertEquals("星河剑主", name(history, 10));
        assertEquals("没有更多了", ((TextView) row(history, 11).findViewById(R.id.tvLoadFooter)).getText().toString());
    }

    @Test
    public void pullingDownShowsTheLatestReading() throws Exception {
        read(2);
        final GenericActivity history = openHistory();
        // Book 5 is read only after the screen opens, so it can appear only through a refresh.
        Harness.call("api_book/article_app.html", "book_id", "5", "id", "");

        // A pull ends in the layout's refresh listener, the one the list bound.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(history.findViewById(R.id.swipeRefresh))).onRefresh();
        Harness.waitUntil(() -> rows(history).getAdapter().getItemCount() == 3);
        assertEquals("春风十里", name(history, 0));
    }

    @Test
    public void deletingARowRemovesItHereAndOnTheServer() throws Exception {
        read(3);
        final GenericActivity history = openHistory();

        // The second tap comes before the first reply is handled: the server has taken the first
        // delete, and the main thread has not run since, so the list still shows three rows.
        row(history, 0).findViewById(R.id.tvDeleteBook).performClick();
        // Polls the server's state, for up to about ten seconds, without running the main looper.
        for (int i = 0; i < 1000 && serverHistory().size() == 3; i++) {
            Thread.sleep(10);
        }
        row(history, 1).findViewById(R.id.tvDeleteBook).performClick();
        // After both deletes one row remains: 星河剑主, the book read first.
        Harness.waitUntil(() -> rows(history).getAdapter().getItemCount() == 1);
        assertEquals("星河剑主", name(history, 0));
        assertEquals(1, serverHistory().size());
    }

    @Test
    public void clearingFromTheTitleBarEmptiesTheHistory() throws Exception {
        read(2);
        final GenericActivity history = openHistory();
        // The title bar's right-hand text is the clear action.
        TextView clear = history.findViewById(R.id.tvRight);
        assertEquals("清空", clear.getText().toString());

        clear.performClick();
        // After the clear, the empty page's ivImg appears, and the server's history array is
        // empty.
        Harness.waitUntil(() -> history.findViewById(R.id.ivImg) != null);
        assertEquals(0, serverHistory().size());
    }

    @Test
    public void aClearOrDeleteThatFailsKeepsTheRowsAndCanBeRetried() throws Exception {
        read(2);
        final GenericActivity history = openHistory();
        // The server stops after the list loads, so both the clear and the delete fail.
        server.stop();
        final TextView clear = history.findViewById(R.id.tvRight);
        final View delete = row(history, 0).findViewById(R.id.tvDeleteBook);

        clear.performClick();
        delete.performClick();
        // Both controls are waited on until they are enabled again, as the sign that their
        // requests have ended.
        Harness.waitUntil(() -> clear.isEnabled() && delete.isEnabled());
        assertEquals(2, rows(history).getAdapter().getItemCount());
        // The rows stay, and the empty page must not appear after the failed clear.
        assertTrue(history.findViewById(R.id.ivImg) == null);
    }

    /** The cells of the shelf tab's grid, the add cell included; the tab rebuilds it on each load. */
    private static int shelfCount(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.rvBooks);
        // Returns -1 while the grid is absent, so a wait for a count cannot match before the tab
        // has content.
        return grid == null ? -1 : grid.getAdapter().getItemCount();
    }

    @Test
    public void theShelfButtonOfARowAddsAndRemovesTheBookOnTheShelfTab() throws Exception {
        read(2);
        // The main activity is kept so the shelf tab's grid can be watched while the history
        // screen is open.
        final MainActivity main = BookRackCaseFragmentTest.openShelf();
        final GenericActivity history = Robolectric.buildActivity(GenericActivity.class,
                BookRackCaseFragmentTest.menu(main, R.id.tvHistory)).setup().get();
        Harness.waitUntil(() -> rows(history) != null && rows(history).getChildCount() > 0);
        final TextView shelf = row(history, 0).findViewById(R.id.tvAddBookRack);
        assertEquals("书架", shelf.getText().toString());

        shelf.performClick();
        // The label switches as soon as the view is tapped. The wait then covers the request and
        // the shelf tab's reload to the book plus the add cell.
        assertEquals("已加入", shelf.getText().toString());
        Harness.waitUntil(() -> shelf.isEnabled() && shelfCount(main) == 2);
        assertEquals("都市神医", ((TextView) BookRackCaseFragmentTest.cell(main, 0).findViewById(R.id.tvBookName)).getText().toString());

        shelf.performClick();
        assertEquals("书架", shelf.getText().toString());
        // Taking the book off again leaves only the add cell, and the server's shelf array is
        // empty.
        Harness.waitUntil(() -> shelf.isEnabled() && shelfCount(main) == 1);
        assertEquals(0, server.state().getAsJsonObject("users").getAsJsonObject("5").getAsJsonArray("shelf").size());
    }
}

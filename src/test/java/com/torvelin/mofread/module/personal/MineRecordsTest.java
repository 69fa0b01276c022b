/*
 * Creates purchase and income history on the stub server with direct API calls, then opens the
 * mine tab's bought, spending and income rows and checks their paged lists. buy clones book 1 and
 * buys one chapter in each copy, so 11 purchases fill one page of 10 and leave one for the next
 * page. openList waits for the first page, and loadMore scrolls to the footer for the next one.
 * The lists put the newest first, so the last copy bought is row 0.
 */
package com.torvelin.mofread.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.module.bought.BoughtActivity;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.module.expenses.ExpensesRecordActivity;
import com.torvelin.mofread.module.income.IncomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From the mine tab: bought books, spending records, income records. */
@RunWith(RobolectricTestRunner.class)
public class MineRecordsTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        // Only the login is stored. The balance comes from the server when the mine tab opens.
        TestData.saveLogin();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Adds count copies of book 1 to the server under the next free ids, named 书 and the id, and
     * buys the third chapter, a VIP one, of each in turn; returns the first copy's id.
     */
    private int buy(int count) throws Exception {
        JsonArray books = server.state().getAsJsonArray("books");
        // The first new id is one past the current count. For example, with one book on the server
        // the copies get ids 2 to 12.
        int first = books.size() + 1;
        for (int k = 0; k < count; k++) {
            // The count grows as copies are added, so each copy takes the next id in turn.
            int id = books.size() + 1;
            JsonObject copy = books.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", String.valueOf(id));
            copy.addProperty("book_name", "书" + id);
            for (int n = 0; n < copy.getAsJsonArray("chapters").size(); n++) {
                // Chapter ids become id*100+n+1, so book 2 has chapters 201, 202, 203 and so on.
                // That keeps them distinct across copies and lets the call below name the third
                // chapter as id*100+3.
                copy.getAsJsonArray("chapters").get(n).getAsJsonObject().addProperty("id", String.valueOf(id * 100 + n + 1));
            }
            books.add(copy);
            // go_buy=1 buys the chapter as the server records it, adding one purchase and one
            // spending record.
            Harness.call("api_book/article_app.html", "book_id", String.valueOf(id), "id", (id * 100 + 3) + "", "go_buy", "1");
        }
        return first;
    }

    /** Opens a row of the mine tab, once the tab has stored the account, and returns the screen it starts. */
    private static <T extends Activity> T open(Class<T> screen, int row) throws Exception {
        // openMine waits for the account reply, so the row opens only after the tab has stored the
        // account.
        return Robolectric.buildActivity(screen, MineFragmentTest.tap(MineFragmentTest.openMine(), row)).setup().get();
    }

    /** Opens a list from the mine tab and waits for its first rows. */
    private static <T extends Activity> T openList(Class<T> screen, int row) throws Exception {
        final T activity = open(screen, row);
        // More than 1, because the footer also counts as an item.
        Harness.waitUntil(() -> rows(activity).getAdapter().getItemCount() > 1);
        return activity;
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static View row(Activity activity, int position) {
        // Throws NullPointerException if the position is not laid out, so callers scroll first.
        return rows(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    /** Scrolls to the footer, whose texts it returns as they show while the next page loads. */
    private static List<String> loadMore(final Activity activity, final int count) throws Exception {
        // The footer texts are read right after the first scroll, while the next page is still
        // loading. The second scroll binds the rows that arrived.
        rows(activity).scrollBy(0, 10000);
        List<String> footer = Harness.texts(row(activity, rows(activity).getAdapter().getItemCount() - 1));
        Harness.waitUntil(() -> rows(activity).getAdapter().getItemCount() == count);
        rows(activity).scrollBy(0, 10000);
        return footer;
    }

    @Test
    public void boughtBooksComeInPagesOpenTheirDetailAndRefreshOnPull() throws Exception {
        int first = buy(11);
        final BoughtActivity bought = openList(BoughtActivity.class, R.id.rlShop);
        // 10 books and the footer.
        assertEquals(11, rows(bought).getAdapter().getItemCount()); // 10 books and the footer
        // Newest first, so row 0 is the last copy bought.
        assertEquals("书" + (first + 10), text(bought, 0, R.id.tvTitle));
        assertEquals("已购买1章", text(bought, 0, R.id.tvSubTitle));

        row(bought, 0).performClick();
        Intent detail = shadowOf(bought).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(first + 10), detail.getStringExtra("book_id"));
        assertEquals("书" + (first + 10), detail.getStringExtra("title"));

        // 12 items are the 11 books and the footer.
        loadMore(bought, 12);
        assertEquals("书" + first, text(bought, 10, R.id.tvTitle));
        assertEquals(Arrays.asList("没有更多了"), Harness.texts(row(bought, 11)));

        // Buying a second chapter of the second copy makes it the latest purchase, with 2
        // chapters.
        Harness.call("api_book/article_app.html", "book_id", String.valueOf(first + 1), "id", ((first + 1) * 100 + 4) + "", "go_buy", "1");
        // SwipeRefreshLayout keeps its listener in a private field. Calling it runs the pull's
        // refresh without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(bought.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // The refresh drops back to the first page, 10 books and the footer.
        Harness.waitUntil(() -> rows(bought).getAdapter().getItemCount() == 11);
        // Scrolls back to the top so row 0 is bound.
        rows(bought).scrollBy(0, -10000);
        assertEquals("书" + (first + 1), text(bought, 0, R.id.tvTitle));
        assertEquals("已购买2章", text(bought, 0, R.id.tvSubTitle));
    }

    @Test
    public void spendingRecordsShowEachPurchaseUntilNoMore() throws Exception {
        int first = buy(11);
        ExpensesRecordActivity records = openList(ExpensesRecordActivity.class, R.id.rlConsume);
        // The mine tab stored the server's balance on opening.
        assertEquals("390", ((TextView) records.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("订阅: ", text(records, 0, R.id.tvTitleLabel));
        assertEquals("书" + (first + 10), text(records, 0, R.id.tvTitle));
        assertEquals("第三章 试炼", text(records, 0, R.id.tvSubTitle));
        // Each VIP chapter bought costs 10 coins.
        assertEquals("-10 书币", text(records, 0, R.id.tvExpenses));

        // While the next page loads, the footer shows only 加载中....
        assertEquals(Arrays.asList("加载中..."), loadMore(records, 12));
        assertEquals("书" + first, text(records, 10, R.id.tvTitle));
        assertEquals(Arrays.asList("没有更多了"), Harness.texts(row(records, 11)));
    }

    @Test
    public void incomeRecordsShowTheServersBalance() throws Exception {
        // Redeems two codes on the server, so the income list gets two records.
        Harness.call("api_cdkey/check.html", "cdkey", "MOFANG100");
        Harness.call("api_cdkey/check.html", "cdkey", "WELCOME50");
        IncomeActivity income = openList(IncomeActivity.class, R.id.rlBill);
        // 650 is the server's balance after both codes.
        assertEquals("650", ((TextView) income.findViewById(R.id.tv_money)).getText().toString());
        // Newest first, so the second code redeemed is row 0.
        assertEquals("兑换码WELCOME50", text(income, 0, R.id.tvTitle));
        assertEquals("+50书币", text(income, 0, R.id.tvExpenses));
        assertEquals("+100书币", text(income, 1, R.id.tvExpenses));
        // With two records the footer sits at position 2 and says there are no more.
        assertEquals(Arrays.asList("没有更多了"), Harness.texts(row(income, 2)));
    }

    @Test
    public void emptyListsAreHidden() throws Exception {
        // This test buys and redeems nothing, so all three lists load empty.
        for (Object[] screen : new Object[][]{{BoughtActivity.class, R.id.rlShop},
                {ExpensesRecordActivity.class, R.id.rlConsume}, {IncomeActivity.class, R.id.rlBill}}) {
            final Activity list = open((Class<Activity>) screen[0], (Integer) screen[1]);
            // An empty list hides its recycler view.
            Harness.waitUntil(() -> rows(list).getVisibility() == View.GONE);
        }
    }
}

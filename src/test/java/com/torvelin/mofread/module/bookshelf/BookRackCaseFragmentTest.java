/*
 * Covers the bookshelf tab of the main screen against the local server: listing shelved books and
 * opening them, hiding the header on scroll, signing in for coins, the empty page after a failed
 * load, and deleting books. Each test first builds server state, mostly by calling the server's
 * API through Harness.call. It then opens the shelf with openShelf and waits on views. openShelf,
 * cell and menu are package-visible so that BookRackHistoryFragmentTest can reuse them. menu
 * returns the started Intent, which the caller builds into an activity itself.
 */
package com.torvelin.mofread.module.bookshelf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GenericWebFragment;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.module.main.MainActivity;
import com.torvelin.mofread.module.personal.MineFragmentTest;
import com.torvelin.mofread.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookRackCaseFragmentTest {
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

    /** Opens tab 1 of the main screen and waits for the shelf grid. */
    static MainActivity openShelf() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_bottom_1).performClick();
        // rvBooks is null until the tab's content is in place, so the null check has to come
        // before the child count is read.
        Harness.waitUntil(() -> main.findViewById(R.id.rvBooks) != null
                && ((RecyclerView) main.findViewById(R.id.rvBooks)).getChildCount() > 0);
        return main;
    }

    static View cell(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.rvBooks);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this works only for cells already on screen.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an entry of the shelf's menu and returns the screen it starts. */
    static Intent menu(MainActivity main, int entry) {
        main.findViewById(R.id.btnMenu).performClick();
        // The menu is a PopupWindow, so its entries are found through the latest popup Robolectric
        // recorded, not through the activity's own views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        // getNextStartedActivity returns null if the picked entry started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private JsonObject me() {
        // Users entry 5 in the server state; the tests treat it as the logged-in user's record.
        return server.state().getAsJsonObject("users").getAsJsonObject("5");
    }

    @Test
    public void shelfShowsTheBooksAndOpensTheReaderWhereTheUserLeftOff() throws Exception {
        // Book 3 is read at chapter 302 before it is shelved, so opening its cell is expected to
        // bring the reader back to that chapter, titled 第二章 解码.
        Harness.call("api_book/article_app.html", "book_id", "3", "id", "302");
        Harness.call("api_book/addmark.html", "book_id", "3", "id", "");
        MainActivity main = openShelf();

        // The count of two is the one shelved book plus the add cell, which the grid also counts.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rvBooks)).getAdapter().getItemCount());
        assertEquals("深空信号", ((TextView) cell(main, 0).findViewById(R.id.tvBookName)).getText().toString());
        assertEquals("今日签到", ((TextView) main.findViewById(R.id.tvSign)).getText().toString());
        // The header is the first child of the outer recyclerView; tapping its title is expected
        // to open a book's detail screen.
        View header = ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0);
        header.findViewById(R.id.tvTitle).performClick();
        assertEquals(BookDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        cell(main, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The reader's Intent is built into a GenericActivity, and the test waits until the
        // chapter text view exists.
        final GenericActivity reader = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        Harness.waitUntil(() -> reader.findViewById(R.id.tv_content) != null);
        // tvTitle is looked up under genericWrap because the activity's title bar also has a view
        // with the id tvTitle.
        TextView title = reader.findViewById(R.id.genericWrap).findViewById(R.id.tvTitle);
        assertEquals("第二章 解码", title.getText().toString());

        // Position 1 is the add cell after the one book; tapping it is expected to switch the main
        // screen to the second tab.
        cell(main, 1).performClick();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_bottom_2)).isChecked());
    }

    @Test
    public void headerHidesOnScrollAndComesBack() throws Exception {
        // Six books are shelved so the list has room to scroll.
        for (int id = 1; id <= 6; id++) {
            Harness.call("api_book/addmark.html", "book_id", String.valueOf(id), "id", "");
        }
        MainActivity main = openShelf();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        View header = list.getChildAt(0);

        list.scrollBy(0, 60);
        // Two seconds of main-looper time pass before each check, so delayed movement of the
        // header has finished.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(header.getTranslationY() < 0);
        list.scrollBy(0, -60);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Scrolling back by the same 60 pixels is expected to return the header to exactly 0.
        assertEquals(0f, header.getTranslationY(), 0f);
    }

    @Test
    public void signingInAddsCoinsOnTheServerAndInTheAppThenOffersWelfare() throws Exception {
        final MainActivity main = openShelf();
        final TextView tvSign = main.findViewById(R.id.tvSign);
        final TextView tvBalance = main.findViewById(R.id.tvBalance);
        // The mine tab has handled the server's account info (its reply would overwrite the sign-in's).
        MineFragmentTest.waitForInfo(main);

        tvSign.performClick();
        Harness.waitUntil(() -> "领取福利".equals(tvSign.getText().toString()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // The 520 coins are checked in three places: the server's record, the can_use_coins
        // preference, and the balance text.
        assertEquals(520, me().get("coins").getAsInt());
        assertEquals(520, PrefUtil.getInt("can_use_coins"));
        assertEquals("书币余额：520书币", tvBalance.getText().toString());

        // After a successful sign-in, the same view opens a GenericWebFragment whose url contains
        // welfare.
        tvSign.performClick();
        Action action = (Action) shadowOf(main).getNextStartedActivity().getSerializableExtra(GenericActivity.EXTRA_ACTION);
        assertEquals(GenericWebFragment.class.getSimpleName(), action.type);
        assertTrue(action.getString("url").contains("welfare"));
    }

    @Test
    public void aSecondSignInShowsTheServersMessageAndSwitchesToWelfare() throws Exception {
        MainActivity main = openShelf();
        // Signing in directly on the server first means the app's tap gets the server's "already
        // signed in" reply.
        Harness.call("api_sign/userSign.html");
        final TextView tvSign = main.findViewById(R.id.tvSign);

        tvSign.performClick();
        Harness.waitUntil(() -> "领取福利".equals(tvSign.getText().toString()));
        assertEquals("您今天已经签到过了噢~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignInThatFailsSaysSoAndCanBeRetried() throws Exception {
        MainActivity main = openShelf();
        server.stop();
        final TextView tvSign = main.findViewById(R.id.tvSign);

        tvSign.performClick();
        // tvSign being enabled again is taken as the end of the failed request.
        Harness.waitUntil(tvSign::isEnabled);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        // The label stays 今日签到, which leaves sign-in available to retry.
        assertEquals("今日签到", tvSign.getText().toString());
    }

    @Test
    public void aShelfThatCannotLoadShowsTheEmptyPage() throws Exception {
        // With no server, the shelf's first load fails. The tab then shows ivImg, and btnMenu is
        // never added.
        server.stop();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_bottom_1).performClick();
        Harness.waitUntil(() -> main.findViewById(R.id.ivImg) != null);
        assertNull(main.findViewById(R.id.btnMenu));
    }

    /** Opens 删除书籍 from the shelf's menu with books 1 to 3 on the shelf and picks the first and the last. */
    private GenericActivity pickTwoOfThree(MainActivity main) throws Exception {
        // The GenericActivity built from the delete entry's Intent lists the shelf's books as
        // covers in recyclerView.
        final GenericActivity delete = Robolectric.buildActivity(GenericActivity.class, menu(main, R.id.tvDelete)).setup().get();
        Harness.waitUntil(() -> delete.findViewById(R.id.recyclerView) != null);
        RecyclerView covers = delete.findViewById(R.id.recyclerView);
        TextView tvDelete = delete.findViewById(R.id.tvDelete);
        // Positions 0 and 2, the first and last of three books, are tapped, so the button's count
        // reads 删除(2).
        covers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivBookBg).performClick();
        covers.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivBookBg).performClick();
        assertEquals("删除(2)", tvDelete.getText().toString());
        return delete;
    }

    private static void confirm(GenericActivity delete) {
        delete.findViewById(R.id.tvDelete).performClick();
        // The confirm dialog's submit button is found through the latest dialog Robolectric
        // recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
    }

    @Test
    public void deletingPickedBooksChangesTheServersShelfAndTheTab() throws Exception {
        for (int id = 1; id <= 3; id++) {
            Harness.call("api_book/addmark.html", "book_id", String.valueOf(id), "id", "");
        }
        final MainActivity main = openShelf();
        GenericActivity delete = pickTwoOfThree(main);
        confirm(delete);

        // The delete screen finishing marks a successful delete. After it, the server's shelf
        // keeps one of the three books.
        Harness.waitUntil(delete::isFinishing);
        assertEquals(1, me().getAsJsonArray("shelf").size());
        // The shelf tab reloads to two cells, the remaining book plus the add cell, with 都市神医
        // first.
        Harness.waitUntil(() -> main.findViewById(R.id.rvBooks) != null
                && ((RecyclerView) main.findViewById(R.id.rvBooks)).getAdapter().getItemCount() == 2);
        assertEquals("都市神医", ((TextView) cell(main, 0).findViewById(R.id.tvBookName)).getText().toString());
    }

    @Test
    public void aDeleteThatFailsSaysSoAndStays() throws Exception {
        for (int id = 1; id <= 3; id++) {
            Harness.call("api_book/addmark.html", "book_id", String.valueOf(id), "id", "");
        }
        final GenericActivity delete = pickTwoOfThree(openShelf());
        // The server stops only after the picks, so only the delete request itself fails.
        server.stop();
        confirm(delete);

        // tvDelete is enabled again when the failed request ends. The screen shows 操作失败 and stays
        // open.
        Harness.waitUntil(() -> delete.findViewById(R.id.tvDelete).isEnabled());
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertFalse(delete.isFinishing());
    }
}

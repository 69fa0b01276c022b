/*
 * Drives the reader screen, hosted in GenericActivity, against a stub server that is started for
 * each test with user 5 logged in. The tests cover turning chapters with buttons, volume keys and
 * the chapter drawer, resuming from the saved bookmark, buying a locked chapter with coins, being
 * sent to recharge when coins run short, the add-to-shelf prompt on back, and the empty page shown
 * when the server is down. read() builds the Action extra that opens the reader, and turn() runs a
 * page change and then waits for the named chapter. me() reads user 5's record from the server
 * state, so coin and shelf changes are checked on the server side.
 */
package com.torvelin.mofread.module.read;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.db.BookDetail;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookCatalogue;
import com.torvelin.mofread.manager.entity.BookCatalogueDetail;
import com.torvelin.mofread.module.main.MainActivity;
import com.torvelin.mofread.module.personal.MineFragmentTest;
import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.util.PrefUtil;
import com.torvelin.mofread.views.dialog.SectionListDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadFragmentTest {
    private LocalServer server;

    @Before
    public void setUp() {
        // The server starts before the login is saved, and each test then talks to it as the user
        // whose record me() reads.
        server = Harness.startServer();
        TestData.saveLogin();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the reader with the Action a chapter row (isMark true) or a shelf cell (isMark false) builds. */
    public static GenericActivity read(String bookId, String id, boolean isMark) throws Exception {
        Action action = new Action();
        // GenericActivity picks the screen to show from the Action type, which here is the reader
        // fragment's simple class name.
        action.type = ReadFragment.class.getSimpleName();
        action.put("book_id", bookId);
        action.put("id", id);
        action.put("isMark", isMark);
        // go_buy is set to "0" on every read() call; the plain Action in the empty-page test
        // leaves out both go_buy and isMark.
        action.put("go_buy", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class)
                .putExtra(GenericActivity.EXTRA_ACTION, action).putExtra(GenericActivity.EXTRA_TITLE_NAME, "账单详情");
        GenericActivity reader = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        // The content view exists only once a chapter has loaded. When loading fails, the empty
        // page appears instead and this condition never holds.
        Harness.waitUntil(() -> reader.findViewById(R.id.tv_content) != null);
        return reader;
    }

    public static String title(GenericActivity reader) {
        // Titles are looked up under genericWrap so that another tvTitle elsewhere in the window
        // is not matched.
        return text(reader.findViewById(R.id.genericWrap), R.id.tvTitle);
    }

    private static String text(View root, int id) {
        // Throws if the id is not found under root or is not a TextView, which fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Turns to another chapter and waits for it. */
    private static void turn(GenericActivity reader, Runnable how, String chapter) throws Exception {
        how.run();
        // Both checks are needed because the previous chapter's content is still present until the
        // new title replaces it.
        Harness.waitUntil(() -> reader.findViewById(R.id.tv_content) != null && chapter.equals(title(reader)));
    }

    private JsonObject me() {
        // Users are keyed by the string "5", the same id the saved login sends (HttpManagerTest
        // checks md5("5") after saveLogin).
        return server.state().getAsJsonObject("users").getAsJsonObject("5");
    }

    @Test
    public void readsTurnsWithButtonsAndVolumeKeysAndResumesWhereLeft() throws Exception {
        GenericActivity reader = read("1", "101", true);
        assertEquals("第一章 断剑", title(reader));
        assertEquals("星河剑主", text(reader.findViewById(R.id.genericWrap), R.id.tvBookTitle));
        assertTrue(text(reader.findViewById(R.id.genericWrap), R.id.tv_content).contains("捡到一柄断剑"));
        // Chapter 101 is the first chapter, so there is nothing before it and the previous button
        // is hidden.
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.btnPrev).getVisibility());

        turn(reader, () -> reader.findViewById(R.id.btnNext).performClick(), "第二章 入门");
        turn(reader, () -> reader.findViewById(R.id.btnPrev).performClick(), "第一章 断剑");
        // Volume down acts as "next", so the reader moves from chapter 101 back to 102.
        turn(reader, () -> reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)), "第二章 入门");
        // The bookmark is stored locally per user and book. After next, prev and volume down, the
        // last chapter shown is 102, and that is what gets stored.
        assertEquals("102", DataSupport.where("userId = ? and book_id = ?", Utils.getUCode(), "1")
                .find(BookDetail.class).get(0).getBookCatalogueid());
        reader.finish();

        // With isMark false, the id 101 gives way to the stored bookmark, so reading resumes at
        // 102.
        GenericActivity again = read("1", "101", false);
        assertEquals("第二章 入门", title(again));
        turn(again, () -> again.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)), "第一章 断剑");

        again.findViewById(R.id.ib_menu).performClick();
        // The menu button opens a SectionListDialog whose list shows book 1's four chapters. Row 1
        // is the second chapter.
        RecyclerView drawer = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView2);
        Harness.waitUntil(() -> drawer.getChildCount() == 4);
        turn(again, () -> drawer.getChildAt(1).performClick(), "第二章 入门");

        // Given another book's catalogue, the open drawer lists that book's chapters.
        again.findViewById(R.id.ib_menu).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView2);
        Harness.waitUntil(() -> list.getChildCount() == 4);
        // The catalogue holds only titles and no ids, which is enough for the drawer to redraw its
        // rows.
        BookCatalogue other = new BookCatalogue();
        other.list = new ArrayList<>();
        for (String title : new String[]{"第一章 停职", "第二章 银针"}) {
            BookCatalogueDetail chapter = new BookCatalogueDetail();
            chapter.title = title;
            other.list.add(chapter);
        }
        ((SectionListDialog) ShadowDialog.getLatestDialog()).setBookId(other);
        // The old four rows are replaced by the other book's two, with its first chapter on top.
        Harness.waitUntil(() -> list.getChildCount() == 2 && "第一章 停职".equals(text(list.getChildAt(0), R.id.tvBookName)));
    }

    @Test
    public void aVipChapterIsBoughtWithCoinsAndAutoBuyTakesTheNext() throws Exception {
        // With auto-buy off, a locked chapter waits for the unlock button.
        PrefUtil.setBoolean("is_buy", false);
        // The mine tab stays open so that its balance text can be checked again after the
        // purchase.
        MainActivity main = MineFragmentTest.openMine();
        assertEquals("书币余额：500书币", text(main.getWindow().getDecorView(), R.id.tvBalance));
        // Chapter 103 is locked. Its panel shows a price of 10 against a balance of 500.
        GenericActivity reader = read("1", "103", true);
        View lock = reader.findViewById(R.id.v_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals("价格：10", text(lock, R.id.tvBookPrice));
        assertEquals("余额：500", text(lock, R.id.tvBookBalance));

        reader.findViewById(R.id.btn_unlock).performClick();
        Harness.waitUntil(() -> reader.findViewById(R.id.v_lock) != null
                && reader.findViewById(R.id.v_lock).getVisibility() == View.GONE);
        assertTrue(text(reader.findViewById(R.id.genericWrap), R.id.tv_content).contains("剑光如同划破夜空的流星"));
        // The purchase is reflected in three places: the server record, the cached can_use_coins
        // value and the still-open mine tab. In each, 500 - 10 = 490.
        assertEquals(490, me().get("coins").getAsInt());
        assertEquals(490, PrefUtil.getInt("can_use_coins"));
        assertEquals("书币余额：490书币", text(main.getWindow().getDecorView(), R.id.tvBalance));

        // With auto-buy on, opening the next locked chapter, 104, buys it without a tap: 490 - 10
        // = 480, and the lock stays hidden.
        PrefUtil.setBoolean("is_buy", true);
        turn(reader, () -> reader.findViewById(R.id.btnNext).performClick(), "第四章 星图");
        Harness.waitUntil(() -> me().get("coins").getAsInt() == 480 && reader.findViewById(R.id.v_lock) != null
                && reader.findViewById(R.id.v_lock).getVisibility() == View.GONE);
        assertEquals(480, PrefUtil.getInt("can_use_coins"));
    }

    @Test
    public void tooFewCoinsForAVipChapterLeadToRecharge() throws Exception {
        // Coins are set directly in the server state before opening, so the price of 10 exceeds
        // the balance of 5.
        me().addProperty("coins", 5);
        GenericActivity reader = read("1", "103", true);
        reader.findViewById(R.id.btn_unlock).performClick();

        // Unlock starts RechargeActivity instead of buying. The server balance stays at 5 and the
        // chapter stays locked.
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, me().get("coins").getAsInt());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.v_lock).getVisibility());
    }

    @Test
    public void leavingABookNotOnTheShelfOffersToAddIt() throws Exception {
        // Book 2 is not on user 5's shelf, so back is held for the prompt.
        GenericActivity reader = read("2", "202", true);
        // onKeyDown returns true because the reader handles back itself and shows a dialog.
        assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // Confirming closes the reader and adds one shelf entry on the server, marking book 2 at
        // the chapter being read, 202.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
        assertTrue(reader.isFinishing());
        Harness.waitUntil(() -> me().has("shelf") && me().getAsJsonArray("shelf").size() == 1);
        JsonObject mark = me().getAsJsonArray("shelf").get(0).getAsJsonObject();
        assertEquals("2", mark.get("book_id").getAsString());
        assertEquals("202", mark.get("chapter_id").getAsString());
    }

    @Test
    public void aChapterThatCannotLoadShowsTheEmptyPage() throws Exception {
        // The server is stopped before the reader opens, so the chapter request fails.
        server.stop();
        Action action = new Action();
        action.type = ReadFragment.class.getSimpleName();
        action.put("book_id", "1");
        action.put("id", "101");
        GenericActivity reader = Robolectric.buildActivity(GenericActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class).putExtra(GenericActivity.EXTRA_ACTION, action))
                .setup().get();
        // ivImg belongs to the empty page. The chapter text view is never created.
        Harness.waitUntil(() -> reader.findViewById(R.id.ivImg) != null);
        assertEquals(null, reader.findViewById(R.id.tv_content));
    }
}

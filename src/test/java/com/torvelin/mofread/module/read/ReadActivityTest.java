/*
 * Drives the reader activity against the local stub server. open starts the reader from the intent
 * its own launcher builds and waits until a chapter title is shown; menu opens the settings dialog
 * and taps one of its rows. Tests cover reading and turning chapters, buying a locked chapter or
 * being sent to recharge when coins run short, font size and colour settings that are saved and
 * reused by the next reader, and bookmarking onto the shelf. Tests that buy or bookmark save the
 * login first; the others read without one.
 */
package com.torvelin.mofread.module.read;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.util.PrefUtil;
import com.torvelin.mofread.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the reader with the intent its launcher sends and waits for the chapter. */
    private ReadActivity open(String bookId, String chapterId) throws Exception {
        // A throwaway host activity receives the launcher's startActivity, so the reader is built
        // from exactly the extras the launcher sets.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadActivity.launcher(host, bookId, chapterId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        TextView title = read.findViewById(R.id.tvTitle);
        // An empty title means the chapter has not arrived from the server yet.
        Harness.waitUntil(() -> title.length() > 0);
        return read;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the settings menu and taps one of its rows. */
    private static void menu(ReadActivity read, int row) {
        read.findViewById(R.id.ib_menu).performClick();
        // Idling the main looper lets the settings dialog fragment be added so it can be found by
        // tag; the second idle lets the row's action run.
        shadowOf(getMainLooper()).idle();
        dialog(read, "settings").getDialog().findViewById(row).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static DialogFragment dialog(ReadActivity read, String tag) {
        // Null when no fragment with that tag is attached.
        return (DialogFragment) read.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private JsonObject user() {
        return server.state().getAsJsonObject("users").getAsJsonObject("5");
    }

    @Test
    public void showsTheChapterAndTurnsToTheNext() throws Exception {
        ReadActivity read = open("1", "101");
        assertEquals("第一章 断剑", text(read, R.id.tvTitle));
        assertTrue(text(read, R.id.tv_content).contains("林舟在后山的溪水里捡到一柄断剑"));
        // Chapter 101 is free, so the lock overlay stays hidden.
        assertEquals(View.GONE, read.findViewById(R.id.v_lock).getVisibility());

        read.findViewById(R.id.btnNext).performClick();
        Harness.waitUntil(() -> text(read, R.id.tvTitle).equals("第二章 入门"));
    }

    @Test
    public void lockedChapterIsBoughtWithCoins() throws Exception {
        TestData.saveLogin();
        ReadActivity read = open("1", "103");
        assertEquals(View.VISIBLE, read.findViewById(R.id.v_lock).getVisibility());
        // Chapter 103 is locked at 10 coins and the saved login has 500.
        assertEquals("价格：10", text(read, R.id.tvBookPrice));
        assertEquals("余额：500", text(read, R.id.tvBookBalance));

        read.findViewById(R.id.btn_unlock).performClick();
        Harness.waitUntil(() -> read.findViewById(R.id.v_lock).getVisibility() == View.GONE);
        // Unlocking charges the price, 500 - 10 = 490, on the server and in the cached balance,
        // and then shows the chapter text.
        assertEquals(490, user().get("coins").getAsInt());
        assertEquals(490, PrefUtil.getInt("can_use_coins"));
        assertTrue(text(read, R.id.tv_content).contains("剑光如同划破夜空的流星"));
    }

    @Test
    public void tooFewCoinsOpenRecharge() throws Exception {
        TestData.saveLogin();
        // Five coins are less than the price of 10, so unlocking opens recharge instead and
        // charges nothing.
        user().addProperty("coins", 5);
        ReadActivity read = open("1", "103");
        read.findViewById(R.id.btn_unlock).performClick();
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(read).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, user().get("coins").getAsInt());
    }

    @Test
    public void fontSizeAndColourChangeTheTextAndStay() throws Exception {
        ReadActivity read = open("1", "101");
        TextView content = read.findViewById(R.id.tv_content);

        menu(read, R.id.rl1);
        DialogFragment font = dialog(read, "font");
        // The big size must apply to the open chapter at once.
        font.getView().findViewById(R.id.tvBig).performClick();
        assertEquals(read.getResources().getDimension(R.dimen.font_size_big), content.getTextSize(), 0.01);
        // Each dialog is closed and the looper idled so the next menu call starts with no dialog
        // showing.
        font.getView().findViewById(R.id.iv_close).performClick();
        shadowOf(getMainLooper()).idle();

        menu(read, R.id.rl2);
        DialogFragment colour = dialog(read, "color");
        // The night choice switches the text to the light colour.
        colour.getView().findViewById(R.id.tvNight).performClick();
        int light = read.getResources().getColor(R.color.default_text_light_color);
        assertEquals(light, content.getCurrentTextColor());
        colour.getView().findViewById(R.id.iv_close).performClick();
        shadowOf(getMainLooper()).idle();

        SharedPreferencesUtil prefs = new SharedPreferencesUtil(read, "read");
        // Both choices are stored in the read preferences, font 2 for big and colour 1 for night;
        // the second arguments are only the fallbacks.
        assertEquals(2, prefs.getInt("font", 1));
        assertEquals(1, prefs.getInt("color", 0));
        // A new reader on chapter 102 must start with the saved size and colour.
        ReadActivity again = open("1", "102");
        TextView next = again.findViewById(R.id.tv_content);
        assertEquals(read.getResources().getDimension(R.dimen.font_size_big), next.getTextSize(), 0.01);
        assertEquals(light, next.getCurrentTextColor());
    }

    @Test
    public void bookmarkPutsTheBookOnTheShelfAtThisChapter() throws Exception {
        TestData.saveLogin();
        ReadActivity read = open("1", "102");
        // The third menu row bookmarks the book; the shelf's first entry then points at book 1,
        // chapter 102, the chapter open at the time.
        menu(read, R.id.rl3);
        Harness.waitUntil(() -> "追书成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject shelf = user().getAsJsonArray("shelf").get(0).getAsJsonObject();
        assertEquals("1", shelf.get("book_id").getAsString());
        assertEquals("102", shelf.get("chapter_id").getAsString());
    }
}

/*
 * Drives the main screen's fourth tab under Robolectric against a local stub server. Each test
 * starts the server, stores a logged-in user with a local balance of 500 coins, opens the tab
 * through openMine, then taps rows and checks the intents they start or the screens built from
 * those intents. Tests edit the server's JSON state in place to change what the next fetch
 * returns, and stop the server to make calls fail. Replies arrive off the main thread, so tests
 * poll with Harness.waitUntil instead of asserting at once. openMine, waitForInfo, mine, text and
 * tap are static because the other tests of this package reach the tab through them.
 */
package com.torvelin.mofread.module.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.module.free.FreeActivity;
import com.torvelin.mofread.module.helper.HelperActivity;
import com.torvelin.mofread.module.login.LoginActivity;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.module.main.MainActivity;
import com.torvelin.mofread.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Started fresh before each test and stopped after it. Its state() JSON is the data the app
     * reads, so editing it changes the next reply.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        TestData.saveLogin();
        TestData.saveUser();
        // Seeds the locally stored balance that the tab draws before any reply, shown as
        // 书币余额：500书币.
        PrefUtil.setInt("can_use_coins", 500);
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so a server started in setUp does not outlive
        // its test.
        server.stop();
    }

    /**
     * Opens tab 4 of the main screen; logged in, waits for the account info reply to be handled
     * (the stored profile is drawn before it, so the drawn name is no sign of it).
     */
    public static MainActivity openMine() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the bottom bar
        // can be clicked at once.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches the main screen to the mine tab, which mine() then finds among the fragments.
        main.findViewById(R.id.rb_bottom_4).performClick();
        // Only a logged-in account has an info reply to wait for. The logged-out test clears the
        // login first and skips this wait.
        if (LoginResponse.getLogin() != null) {
            waitForInfo(main);
        }
        return main;
    }

    /** Waits for the mine tab to have handled the account info reply, which sets the invite url. */
    public static void waitForInfo(MainActivity main) throws Exception {
        // The field is private, so it is read by reflection. It stays null until the reply handler
        // stores the invite url, which makes it the signal that the reply was handled.
        final Field invite = MineFragment.class.getDeclaredField("invited_friend");
        invite.setAccessible(true);
        Harness.waitUntil(() -> invite.get(mine(main)) != null);
    }

    static MineFragment mine(MainActivity main) {
        // Scans the support fragment manager's fragments and returns the first MineFragment found,
        // without relying on a tag or container id.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        // Fails the test outright if the tab was never added, for example when rb_bottom_4 was not
        // clicked first.
        throw new AssertionError("no mine tab");
    }

    /**
     * The id must name a TextView inside root. Another view type throws ClassCastException, and a
     * missing id throws NullPointerException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a row of the mine tab and returns the screen it starts. */
    static Intent tap(MainActivity main, int id) {
        // The lookup is on the fragment's own view, so the id must belong to the mine tab and not
        // to the bottom bar.
        mine(main).getView().findViewById(id).performClick();
        // Removes the recorded start from Robolectric's list, so each tap is read once. The result
        // is null if the row started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The server's record for user 5, the id the tab shows for the saved login. Changes made here
     * show in the app only after it fetches again.
     */
    private JsonObject me() {
        return server.state().getAsJsonObject("users").getAsJsonObject("5");
    }

    @Test
    public void theTabShowsTheAccountAndAPullFetchesItAgain() throws Exception {
        MainActivity main = openMine();
        final MineFragment mine = mine(main);
        // The name row is the nickname followed by the uid in parentheses.
        assertEquals("测试用户(5)", text(mine.getView(), R.id.tvName));
        assertEquals("书币余额：500书币", text(mine.getView(), R.id.tvBalance));

        // Only the server changes here. The tab keeps its old texts until the refresh below.
        me().addProperty("nickname", "新名字");
        me().addProperty("coins", 650);
        final SwipeRefreshLayout swipe = mine.getView().findViewById(R.id.swipeRefresh);
        // The spinner is turned on by hand and onRefresh is called directly, as a pull would do.
        // The wait then has a state to watch switch off.
        swipe.setRefreshing(true);
        mine.onRefresh();
        Harness.waitUntil(() -> !swipe.isRefreshing());
        assertEquals("新名字(5)", text(mine.getView(), R.id.tvName));
        assertEquals("书币余额：650书币", text(mine.getView(), R.id.tvBalance));
        // The refresh also rewrites the nickname in the stored login, not only in the view.
        assertEquals("新名字", LoginResponse.getLogin().getNickname());

        // A failed pull only stops the spinner.
        server.stop();
        swipe.setRefreshing(true);
        mine.onRefresh();
        Harness.waitUntil(() -> !swipe.isRefreshing());
        // With the server stopped the failed reply leaves the last drawn name, 新名字(5), in place.
        assertEquals("新名字(5)", text(mine.getView(), R.id.tvName));
    }

    @Test
    public void loggedOutTheGatedRowsOpenTheSignInAndTheOthersTheirScreens() throws Exception {
        LoginResponse.clearLogin();
        MainActivity main = openMine();
        // Each of these rows needs an account. Logged out, every one of them must start
        // LoginActivity.
        for (int id : new int[]{R.id.ivMessage, R.id.ivHead, R.id.rlInvitation, R.id.rlFree, R.id.rlFeedBack,
                R.id.rlShop, R.id.rlConsume, R.id.rlBill, R.id.rlWallet}) {
            assertEquals(LoginActivity.class.getName(), tap(main, id).getComponent().getClassName());
        }
        // Help opens without an account.
        assertEquals(HelperActivity.class.getName(), tap(main, R.id.rlHelp).getComponent().getClassName());
        // Tasks and settings open through GenericActivity, which shows the page that its extras
        // name.
        for (int id : new int[]{R.id.rlTask, R.id.rlSetting}) {
            assertEquals(GenericActivity.class.getName(), tap(main, id).getComponent().getClassName());
        }
    }

    @Test
    public void theAvatarOpensTheProfile() throws Exception {
        // Logged in, the avatar opens the profile page instead of the sign-in.
        Intent intent = tap(openMine(), R.id.ivHead);
        assertEquals("个人资料", intent.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
        GenericActivity profile = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        View root = profile.findViewById(android.R.id.content);
        assertEquals("测试用户", text(root, R.id.tvName));
        assertEquals("ID：5", text(root, R.id.tvUid));
    }

    @Test
    public void messagesComeInPagesOfTenAndARowOpensItsBook() throws Exception {
        // Adds ten copies of the first message with ids 3 to 12, so the list spans two pages. The
        // first page shows 10 rows, and the count of 13 after loading more is 12 messages plus the
        // footer.
        JsonArray messages = server.state().getAsJsonArray("messages");
        for (int i = 3; i <= 12; i++) {
            JsonObject message = messages.get(0).getAsJsonObject().deepCopy();
            message.addProperty("id", String.valueOf(i));
            message.addProperty("content", "消息" + i);
            messages.add(message);
        }
        Intent intent = tap(openMine(), R.id.ivMessage);
        assertEquals("消息", intent.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
        final GenericActivity list = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        // The list view is looked up only once it exists, since it is not there right after setup.
        Harness.waitUntil(() -> list.findViewById(R.id.recycleView) != null);
        final RecyclerView rows = list.findViewById(R.id.recycleView);
        assertEquals(11, rows.getAdapter().getItemCount()); // 10 rows and the loading footer
        assertEquals("《星河剑主》更新了第四章，快来追读吧。", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tvContent));

        // A row's click starts the book detail for the book the message refers to, book 1 here.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("book_id"));

        // Scrolling far past the end brings the loading footer into view, which asks for the next
        // page.
        rows.scrollBy(0, 5000);
        Harness.waitUntil(() -> rows.getAdapter().getItemCount() == 13);
        // Scrolls again so that position 11 is laid out. findViewHolderForAdapterPosition returns
        // null for rows that have no bound view.
        rows.scrollBy(0, 5000);
        // Position 11 is the twelfth message, the last copy added.
        assertEquals("消息12", text(rows.findViewHolderForAdapterPosition(11).itemView, R.id.tvContent));
    }

    @Test
    public void theInvitationOpensTheUsersInvitePage() throws Exception {
        Intent intent = tap(openMine(), R.id.rlInvitation);
        assertEquals("邀请好友", intent.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
        // The page url travels in the Action extra. The WebView must load that same url.
        String url = ((Action) intent.getSerializableExtra(GenericActivity.EXTRA_ACTION)).getString("url");
        GenericActivity page = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Fetches the page from the stub server. The \A delimiter makes the Scanner return the
        // whole body as one token, which must hold the invite code for uid 5.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("你的邀请码：5"));
        }
    }

    @Test
    public void freeCoinsShowTheOfficialAccount() throws Exception {
        Intent intent = tap(openMine(), R.id.rlFree);
        assertEquals(FreeActivity.class.getName(), intent.getComponent().getClassName());
        final FreeActivity free = Robolectric.buildActivity(FreeActivity.class, intent).setup().get();
        // Passes once the name row holds either of the two accepted names. Before the reply
        // arrives it holds neither.
        Harness.waitUntil(() -> Arrays.asList("魔方阅读", "魔方书城").contains(text(free.findViewById(android.R.id.content), R.id.tvName)));
    }

    @Test
    public void helpQuestionsOpenAndClose() throws Exception {
        Intent intent = tap(openMine(), R.id.rlHelp);
        HelperActivity help = Robolectric.buildActivity(HelperActivity.class, intent).setup().get();
        final RecyclerView rows = help.findViewById(R.id.recyclerView);
        Harness.waitUntil(() -> rows.getChildCount() > 0);
        // One row per help entry in the server state.
        assertEquals(server.state().getAsJsonArray("help").size(), rows.getAdapter().getItemCount());
        final View answer = rows.getChildAt(0).findViewById(R.id.tvSubTitle);
        assertEquals("书币是什么？", text(rows.getChildAt(0), R.id.tvTitle));
        assertEquals(View.GONE, answer.getVisibility());

        // Tapping the title opens the answer, and tapping the arrow closes it again. The answer
        // view is looked up again on each check rather than reusing the view captured above, since
        // a rebind can give row 0 a different view.
        rows.getChildAt(0).findViewById(R.id.tvTitle).performClick();
        Harness.waitUntil(() -> rows.getChildAt(0).findViewById(R.id.tvSubTitle).getVisibility() == View.VISIBLE);
        rows.getChildAt(0).findViewById(R.id.ivRight).performClick();
        Harness.waitUntil(() -> rows.getChildAt(0).findViewById(R.id.tvSubTitle).getVisibility() == View.GONE);
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() throws Exception {
        final GenericActivity feedback = Robolectric.buildActivity(GenericActivity.class, tap(openMine(), R.id.rlFeedBack)).setup().get();
        assertEquals("意见反馈", feedback.getIntent().getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
        // An empty comment is refused with a toast before anything is sent.
        feedback.findViewById(R.id.tvSubmit).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.etComment)).setText("希望多些书");
        feedback.findViewById(R.id.tvSubmit).performClick();
        // A successful send finishes the screen, so this wait marks the reply as handled.
        Harness.waitUntil(feedback::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // The first stored feedback carries the uid, the text and a problem type of 1.
        JsonObject sent = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("5", sent.get("uid").getAsString());
        assertEquals("希望多些书", sent.get("pro_desc").getAsString());
        assertEquals("1", sent.get("pro_type").getAsString());
    }

    @Test
    public void feedbackThatCannotBeSentStaysOpen() throws Exception {
        final GenericActivity feedback = Robolectric.buildActivity(GenericActivity.class, tap(openMine(), R.id.rlFeedBack)).setup().get();
        // The server is stopped after the screen has opened, so only the submit call fails.
        server.stop();
        ((EditText) feedback.findViewById(R.id.etComment)).setText("希望多些书");
        feedback.findViewById(R.id.tvSubmit).performClick();
        Harness.waitUntil(() -> "发表失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed send keeps the screen and the typed text open and shows 发表失败.
        assertFalse(feedback.isFinishing());
    }
}

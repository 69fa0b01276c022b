/*
 * Exercises the task centre screen that the mine tab's task row opens, against the local stub
 * server with a logged-in user whose cached balance starts at 500. Each test reaches the screen
 * through openTasks, which taps the real tile and builds a GenericActivity from the intent that
 * tap produced, so the title and extras are whatever the app sends. The gift and sign-in tests
 * share confirmTile for the tap, the dialog confirmation and the wait for the reply toast. popup
 * reads the last popup window Robolectric recorded. The server is stopped after every test, and
 * one test stops it early to check the failure paths.
 */
package com.torvelin.mofread.module.personal;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.module.main.MainActivity;
import com.torvelin.mofread.module.recharge.RechargeActivity;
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

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The task centre from the mine tab, its QR popup, the sign-in and the new-user gift. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {
    private LocalServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        TestData.saveLogin();
        // Seeds the cached balance so the coin checks have a known base: the gift lifts 500 to 600
        // and the sign-in lifts it to 520.
        PrefUtil.setInt("can_use_coins", 500);
        // The main activity is kept so the gift test can later read the balance on its mine tab.
        main = MineFragmentTest.openMine();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GenericActivity openTasks() {
        Intent intent = MineFragmentTest.tap(main, R.id.rlTask);
        assertEquals("任务中心", intent.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
        // The screen is built from the intent the tile produced, after checking that it carries
        // the task-centre title.
        return Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
    }

    private static PopupWindow popup() {
        // Null until some popup has been shown in this test's application, which the no-server
        // test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void bannersOpenTheirBooksAndTopUpOpensRecharge() throws Exception {
        final GenericActivity tasks = openTasks();
        final ViewPager pager = tasks.findViewById(R.id.viewPager);
        // Banners arrive from the server after the screen opens, so the pager has no pages until
        // then; the stub serves four.
        Harness.waitUntil(() -> pager.getChildCount() > 0);
        assertEquals(4, pager.getAdapter().getCount());
        // Tapping the first banner must open the detail screen for book 1; getNextStartedActivity
        // takes that intent off the queue, so the later top-up check sees only the recharge
        // intent.
        pager.getChildAt(0).findViewById(R.id.imageview).performClick();
        Intent detail = shadowOf(tasks).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("book_id"));

        tasks.findViewById(R.id.rlTopUp).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followShowsTheQrUntilTheBackdropIsTapped() throws Exception {
        final GenericActivity tasks = openTasks();
        // The tap is repeated inside the wait, so taps made before the popup can appear are
        // retried until one shows it.
        Harness.waitUntil(() -> {
            tasks.findViewById(R.id.rlAttention).performClick();
            return popup() != null && popup().isShowing();
        });
        // Tapping the content view, the backdrop around the QR code, must dismiss the popup.
        popup().getContentView().performClick();
        assertFalse(popup().isShowing());
    }

    @Test
    public void withoutTheServerFollowDoesNothingAndTheGiftFails() throws Exception {
        // With the server down before the screen opens, the gift request fails and the follow tile
        // never creates a popup.
        server.stop();
        GenericActivity tasks = openTasks();
        confirmTile(tasks, R.id.rlGift);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        tasks.findViewById(R.id.rlAttention).performClick();
        assertNull(popup());
    }

    /** Taps a tile of the task centre, confirms its dialog and waits for the reply's toast. */
    private static void confirmTile(GenericActivity tasks, int tile) throws Exception {
        tasks.findViewById(tile).performClick();
        // bgbtn is the confirm button of the dialog the tile opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.bgbtn).performClick();
        // Toasts are cleared after the confirm tap so the wait below ends only on the toast from
        // the server's reply, not on one left from an earlier step; this relies on that reply
        // arriving asynchronously.
        ShadowToast.reset();
        Harness.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void theNewUserGiftIsGivenOnceAndTheMineTabShowsIt() throws Exception {
        GenericActivity tasks = openTasks();
        confirmTile(tasks, R.id.rlGift);
        assertEquals("新人礼包领取成功", ShadowToast.getTextOfLatestToast());
        // User 5 is the saved login; the gift adds 100 coins on the server, 500 to 600.
        assertEquals(600, server.state().getAsJsonObject("users").getAsJsonObject("5").get("coins").getAsInt());
        // The mine tab in the still-open main activity must pick up the new balance too.
        Harness.waitUntil(() -> "书币余额：600书币".equals(
                MineFragmentTest.text(MineFragmentTest.mine(main).getView(), R.id.tvBalance)));

        // A second claim is refused and leaves the server balance at 600.
        confirmTile(tasks, R.id.rlGift);
        assertEquals("您已经领取过新人礼包了", ShadowToast.getTextOfLatestToast());
        assertEquals(600, server.state().getAsJsonObject("users").getAsJsonObject("5").get("coins").getAsInt());
    }

    @Test
    public void signingInAddsCoinsOnceADay() throws Exception {
        GenericActivity tasks = openTasks();
        confirmTile(tasks, R.id.rlSginIn);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // Signing in adds 20 coins, 500 to 520, both on the server and in the cached balance.
        assertEquals(520, server.state().getAsJsonObject("users").getAsJsonObject("5").get("coins").getAsInt());
        assertEquals(520, PrefUtil.getInt("can_use_coins"));

        // A second sign-in on the same day is refused and the cached balance stays at 520.
        confirmTile(tasks, R.id.rlSginIn);
        assertEquals("您今天已经签到过了噢~", ShadowToast.getTextOfLatestToast());
        assertEquals(520, PrefUtil.getInt("can_use_coins"));
    }
}

/*
 * Drives the reward screen for a book, hosted by GenericActivity, against the local stub server
 * with user 5 logged in. reward opens the screen and scrolls its list to position 2 so the gift
 * pager, page dots and send button are bound. gift then finds a gift's image by name across the
 * pager's pages, and send taps the send button and waits for it to be enabled again. balance and
 * me compare the screen's balance with the server's record, and timers lets one test check that
 * the timer threads the screen starts end when it is left.
 */
package com.torvelin.mofread.module.read;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.personal.MineFragmentTest;
import com.torvelin.mofread.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GiveRewardFragmentTest {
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

    /** Opens 打赏 with the Action the detail screen builds, and brings the gift row into view. */
    private static GenericActivity reward(String bookId) throws Exception {
        Action action = new Action();
        action.type = GiveRewardFragment.class.getSimpleName();
        action.put("book_id", bookId);
        GenericActivity reward = Robolectric.buildActivity(GenericActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class)
                        .putExtra(GenericActivity.EXTRA_ACTION, action).putExtra(GenericActivity.EXTRA_TITLE_NAME, "打赏"))
                .setup().get();
        Harness.waitUntil(() -> reward.findViewById(R.id.recyclerView) != null);
        RecyclerView rows = reward.findViewById(R.id.recyclerView);
        // Position 2 holds the gift row; the tests look up its views, which exist only once the
        // row is laid out.
        rows.scrollToPosition(2);
        Harness.waitUntil(() -> rows.findViewHolderForAdapterPosition(2) != null);
        return reward;
    }

    /** The image of the gift of that name, on whichever page of the pager it is. */
    private static View gift(View root, String name) {
        // Depth-first match on a gift-name TextView with exactly this text; the image is its
        // sibling in the same parent. Returns null if no child has the name, and callers then
        // throw on performClick.
        if (root instanceof TextView && root.getId() == R.id.tvGiftName && name.equals(((TextView) root).getText().toString())) {
            return ((View) root.getParent()).findViewById(R.id.ivImg);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = gift(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void send(GenericActivity reward) throws Exception {
        reward.findViewById(R.id.tvGiveReward).performClick();
        // The button is enabled again once the request has ended, so this waits out the server
        // reply.
        Harness.waitUntil(() -> reward.findViewById(R.id.tvGiveReward).isEnabled());
    }

    private static String balance(GenericActivity reward) {
        return ((TextView) reward.findViewById(R.id.tvBalanceNum)).getText().toString();
    }

    private JsonObject me() {
        return server.state().getAsJsonObject("users").getAsJsonObject("5");
    }

    @Test
    public void sendingAGiftDeductsItsValueAndJoinsTheGivers() throws Exception {
        JsonArray gifts = server.state().getAsJsonArray("gifts");
        // Six more gifts of value 1, ids 5 to 10, push the list onto a second page, which shows as
        // two page dots.
        for (int id = 5; id <= 10; id++) {
            JsonObject g = new JsonObject();
            g.addProperty("id", String.valueOf(id));
            g.addProperty("name", "礼物" + id);
            g.addProperty("val", "1");
            gifts.add(g);
        }
        // The mine tab is opened first and its balance view kept, to check that a send updates it
        // too.
        TextView mine = MineFragmentTest.openMine().findViewById(R.id.tvBalance);
        assertEquals("书币余额：500书币", mine.getText().toString());
        GenericActivity reward = reward("1");
        assertEquals("500 书币", balance(reward));
        assertEquals(2, ((ViewGroup) reward.findViewById(R.id.llPoints)).getChildCount());

        // The first send uses the gift already selected on opening and costs 10: 500 becomes 490.
        send(reward);
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("490", balance(reward));
        assertEquals("书币余额：490书币", mine.getText().toString());

        // Coffee costs 50, so 490 becomes 440 on screen, in the cached balance and on the server.
        gift(reward.findViewById(R.id.viewPager), "咖啡").performClick();
        send(reward);
        assertEquals("440", balance(reward));
        assertEquals(440, PrefUtil.getInt("can_use_coins"));
        assertEquals(440, me().get("coins").getAsInt());
        // After a send nothing is selected, so a third send only shows a toast and the server
        // balance stays 440.
        send(reward);
        assertEquals("暂未选择任何礼物", ShadowToast.getTextOfLatestToast());
        assertEquals(440, me().get("coins").getAsInt());

        // Reopening shows three givers: the one already there plus the two sends above.
        GenericActivity again = reward("1");
        assertEquals("3人已赠送", ((TextView) again.findViewById(R.id.tvGiveRewardNum)).getText().toString());
    }

    @Test
    public void tooFewCoinsSendNothing() throws Exception {
        // With 30 coins the 50-coin coffee cannot be paid for.
        me().addProperty("coins", 30);
        GenericActivity reward = reward("1");

        gift(reward.findViewById(R.id.viewPager), "咖啡").performClick();
        send(reward);
        assertEquals("书币不足，请充值！", ShadowToast.getTextOfLatestToast());
        assertEquals(30, me().get("coins").getAsInt());
        // The server's reward list keeps its two seeded entries, so no reward was recorded.
        assertEquals(2, server.state().getAsJsonArray("rewards").size());
    }

    /** The timer threads running now. */
    private static Set<Thread> timers() {
        // java.util.Timer names the thread of an unnamed timer "Timer-" followed by a number, so
        // the prefix picks out those timer threads.
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-")) {
                timers.add(t);
            }
        }
        return timers;
    }

    @Test
    public void theGiversShowAndTheRowsDoNotPileUpOrOutliveTheScreen() throws Exception {
        JsonArray gifts = server.state().getAsJsonArray("gifts");
        for (int id = 5; id <= 10; id++) {
            // JsonParser reads this lenient form, with single quotes and bare keys, giving the
            // same six gifts as the first test.
            gifts.add(JsonParser.parseString("{id:'" + id + "',name:'礼物" + id + "',val:'1'}"));
        }
        // Threads already running are recorded so that only those the screen starts are tracked.
        Set<Thread> before = timers();
        GenericActivity reward = reward("1");
        assertEquals(View.VISIBLE, reward.findViewById(R.id.llGiveReward).getVisibility());
        assertEquals("1人已赠送", ((TextView) reward.findViewById(R.id.tvGiveRewardNum)).getText().toString());

        // A send binds the gift row again.
        ViewPager pager = reward.findViewById(R.id.viewPager);
        PagerAdapter pages = pager.getAdapter();
        send(reward);
        // The wait ends when the pager holds a new adapter; after that rebinding the page dots
        // must still number two rather than being added again.
        Harness.waitUntil(() -> pager.getAdapter() != pages);
        assertEquals(2, ((ViewGroup) reward.findViewById(R.id.llPoints)).getChildCount());

        // Timers present now but not before were started by this screen, and all of them must die
        // once it is left through its back button.
        Set<Thread> started = timers();
        started.removeAll(before);
        reward.findViewById(R.id.btnBack).performClick();
        Harness.waitUntil(() -> started.stream().noneMatch(Thread::isAlive));
    }
}

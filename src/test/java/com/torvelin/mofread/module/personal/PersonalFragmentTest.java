/*
 * Hosts PersonalFragment in a bare FragmentActivity and checks its daily sign-in against the stub
 * server. The coins the server grants are added to the shown balance, to the server's user record
 * and to the local pref, and a second sign-in on the same day is refused with a toast.
 */
package com.torvelin.mofread.module.personal;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        TestData.saveLogin();
        TestData.saveUser();
        PrefUtil.setInt("can_use_coins", 500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The old Mine page; nothing in the app hosts it, so a plain activity does. */
    private static PersonalFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalFragment personal = PersonalFragment.newInstance();
        // commitNow attaches the fragment before returning, so getView() can be read at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, personal).commitNow();
        return personal;
    }

    private static String text(PersonalFragment personal, int id) {
        return ((TextView) personal.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void signInAddsTheServersCoins() throws Exception {
        PersonalFragment personal = open();
        assertEquals("测试用户(5)", text(personal, R.id.tv_name));
        assertNotNull(((ImageView) personal.getView().findViewById(R.id.iv_head)).getDrawable()); // the avatar can't load
        assertEquals("可用余额：500书币", text(personal, R.id.tv_money));
        // The reward is read from the server state, so the expected balance follows whatever the
        // server grants.
        int coins = server.state().get("sign_coins").getAsInt();

        personal.getView().findViewById(R.id.llSignIn).performClick();
        String signed = "可用余额：" + (500 + coins) + "书币";
        Harness.waitUntil(() -> signed.equals(text(personal, R.id.tv_money)));
        assertEquals(500 + coins, server.state().getAsJsonObject("users").getAsJsonObject("5").get("coins").getAsInt());
        assertEquals("已签到", text(personal, R.id.tvSignIn));
    }

    @Test
    public void secondSignInTheSameDayIsRefused() throws Exception {
        open().getView().findViewById(R.id.llSignIn).performClick();
        Harness.waitUntil(() -> PrefUtil.getInt("can_use_coins") > 500);
        // The balance after the first sign-in, which the refused second one must leave unchanged.
        int after = PrefUtil.getInt("can_use_coins");

        // A new fragment is used, so the refusal comes from the server and not from this view's
        // own state.
        open().getView().findViewById(R.id.llSignIn).performClick();
        Harness.waitUntil(() -> "你今日已签过到了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(after, PrefUtil.getInt("can_use_coins"));
    }
}

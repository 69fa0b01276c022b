/*
 * Tests signing in through WeChat against a local server. A tap on the WeChat button is followed
 * by building WXEntryActivity with profile fields as extras, which plays WeChat's answer. The
 * first test signs in a new openid and checks that the server stores user 8 with the given name
 * and sex "2" for 女. It also checks that the saved login and user match and that the mine tab
 * shows the name, id and a zero balance. Others check that a cancel or an empty openid changes
 * nothing, and that a profile opened logged out shows the account after sign-in.
 */
package com.torvelin.mofread.module.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.User;
import com.torvelin.mofread.module.bookstore.BookMallWebFragment;
import com.torvelin.mofread.module.login.LoginActivity;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.module.main.MainActivity;
import com.torvelin.mofread.util.PrefUtil;
import com.torvelin.mofread.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat sign-in through the Umeng stand-in, from the logged-out mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        // A stored balance of 77 lets the last test show that signing in replaces it with the
        // server's 500.
        PrefUtil.setInt("can_use_coins", 77);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the WeChat button, then WeChat answers with the profile extras (none: a cancel). */
    private static void signIn(LoginActivity login, String... profile) {
        login.findViewById(R.id.btnWeChat).performClick();
        Intent answer = new Intent(login, WXEntryActivity.class);
        // Extras come as name, value pairs, so "openid", "wx-new" puts openid=wx-new. With no
        // pairs the answer carries no profile, which the login screen reports as a cancel.
        for (int i = 0; i < profile.length; i += 2) {
            answer.putExtra(profile[i], profile[i + 1]);
        }
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    private JsonObject users() {
        return server.state().getAsJsonObject("users");
    }

    @Test
    public void signingInRegistersTheUserAndTheMineTabShowsTheAccount() throws Exception {
        final MainActivity main = MineFragmentTest.openMine();
        final View mine = MineFragmentTest.mine(main).getView();
        assertEquals("点击登录", MineFragmentTest.text(mine, R.id.tvName));
        assertEquals(View.GONE, mine.findViewById(R.id.tvBalance).getVisibility());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, MineFragmentTest.tap(main, R.id.ivHead)).setup().get();
        signIn(login, "openid", "wx-new", "name", "新读者", "iconurl", "http://avatar.example/new", "gender", "女");
        // The login screen finishes once the sign-in completes, and only then are the server state
        // and saved login read.
        Harness.waitUntil(login::isFinishing);
        // The new account is stored under id 8, with gender 女 saved as sex "2".
        JsonObject user = users().getAsJsonObject("8");
        assertEquals("wx-new", user.get("openid").getAsString());
        assertEquals("新读者", user.get("nickname").getAsString());
        assertEquals("2", user.get("sex").getAsString());
        assertEquals("8", LoginResponse.getLogin().getUid());
        assertEquals("新读者", User.getUser().getName());

        Harness.waitUntil(() -> "新读者(8)".equals(MineFragmentTest.text(mine, R.id.tvName)));
        // The new account shows a zero balance rather than the 77 stored in setUp.
        assertEquals("书币余额：0书币", MineFragmentTest.text(mine, R.id.tvBalance));
    }

    @Test
    public void aCancelledOrRefusedSignInChangesNothing() throws Exception {
        final MainActivity main = MineFragmentTest.openMine();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, MineFragmentTest.tap(main, R.id.ivHead)).setup().get();
        signIn(login);
        // An answer with no extras shows the cancel toast straight away, without waiting.
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());

        // An empty openid is refused: the button stays enabled, the screen stays open and no login
        // is saved.
        signIn(login, "openid", "", "name", "无名");
        Harness.waitUntil(() -> "登录失败，缺少openid".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.btnWeChat).isEnabled());
        assertFalse(login.isFinishing());
        assertNull(LoginResponse.getLogin());
        assertEquals("点击登录", MineFragmentTest.text(MineFragmentTest.mine(main).getView(), R.id.tvName));
    }

    @Test
    public void theProfileOpenedLoggedOutAsksForTheSignInAndThenShowsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No login is saved, so the avatar tap opens the profile page, which then starts
        // LoginActivity to ask for sign-in.
        final BookMallWebFragment mall = (BookMallWebFragment) find(main, BookMallWebFragment.class);
        Harness.waitUntil(() -> mall.getView().findViewById(R.id.btnSearch) != null);
        mall.getView().findViewById(R.id.ivImg).performClick();
        ActivityController<GenericActivity> profile = Robolectric.buildActivity(GenericActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("点击登录", MineFragmentTest.text(profile.get().findViewById(android.R.id.content), R.id.tvName));

        Intent toLogin = shadowOf(profile.get()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // test-openid signs in as the existing user 5. After the profile is paused and resumed it
        // shows that name and ID, and the stored balance becomes the server's 500.
        signIn(login, "openid", "test-openid", "name", "测试用户", "gender", "男");
        Harness.waitUntil(login::isFinishing);
        profile.pause().resume();
        View root = profile.get().findViewById(android.R.id.content);
        assertEquals("测试用户", MineFragmentTest.text(root, R.id.tvName));
        assertEquals("ID：5", MineFragmentTest.text(root, R.id.tvUid));
        assertEquals(500, PrefUtil.getInt("can_use_coins"));
    }

    private static Fragment find(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // Fails the test with the missing type's name instead of returning null when no fragment
        // of that type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }
}

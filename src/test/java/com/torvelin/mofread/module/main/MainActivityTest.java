/*
 * Exercises the main screen's tabs against a local server. It covers the mall and find tabs' three
 * web pages each, the mine tab's name, the logged-out shelf redirect, the welfare pop-up and
 * strip, the update check, continue-reading, and the links inside tab pages. The helpers find a
 * tab by fragment class in the fragment manager and walk a view tree for web views. They also
 * fetch a page's HTML from the server to read its links, and replay a link tap through the web
 * view client to capture the activity it starts. Tests edit the server's state before opening a
 * screen to steer the answers it gets.
 */
package com.torvelin.mofread.module.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GenericWebFragment;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.bookshelf.BookRackCaseFragment;
import com.torvelin.mofread.module.bookstack.BookFindFragment;
import com.torvelin.mofread.module.bookstore.BookMallWebFragment;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.module.login.LoginActivity;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.module.personal.MineFragment;
import com.torvelin.mofread.module.personal.ProfileCentreFragment;
import com.torvelin.mofread.module.read.ReadFragmentTest;
import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.module.search.BookSearchActivity;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.util.PrefUtil;
import com.torvelin.mofread.views.dialog.HomeWelfareDialog;
import com.torvelin.mofread.views.dialog.UpgradeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        // The stored tags reach the first mall page as cate_ids=1%2C4, with the comma URL-encoded,
        // as the first test asserts.
        PrefUtil.setString("select_tag", "1,4");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject me() {
        // Returns the server's record for user 5, which tests change before opening a screen so
        // that screen sees the new values.
        return server.state().getAsJsonObject("users").getAsJsonObject("5");
    }

    private static View tab(MainActivity main, Class<? extends Fragment> type) {
        // Returns the root view of the first attached fragment of the given class. It returns null
        // if no fragment matches or the match has no view yet.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Starts the main screen and waits until the mall tab shows its three pages. */
    private MainActivity openMall() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mall tab loads its pages asynchronously, so this polls until exactly three URLs are
        // shown instead of checking right after setup.
        Harness.waitUntil(() -> Harness.webPages(tab(main, BookMallWebFragment.class)).size() == 3);
        return main;
    }

    /** Switches to the find tab and waits until it shows its three pages. */
    private static View openFind(final MainActivity main) throws Exception {
        // Tapping rb_bottom_3 switches to the find tab, and the method then polls for its three
        // pages the same way openMall does.
        main.findViewById(R.id.rb_bottom_3).performClick();
        Harness.waitUntil(() -> Harness.webPages(tab(main, BookFindFragment.class)).size() == 3);
        return tab(main, BookFindFragment.class);
    }

    private static Action action(Intent intent) {
        // Unpacks the Action carried under GenericActivity.EXTRA_ACTION; tests compare its type
        // with a fragment's simple name and read values such as url from it.
        return (Action) intent.getSerializableExtra(GenericActivity.EXTRA_ACTION);
    }

    @Test
    public void eachTabShowsTheServersContent() throws Exception {
        TestData.saveLogin();
        // With gift_taken set, this test expects no dialog at all. The welfare test leaves it
        // unset and does get the pop-up.
        me().addProperty("gift_taken", true);
        me().addProperty("nickname", "书虫");
        final MainActivity main = openMall();
        String pages = server.baseUrl() + "page/";
        assertEquals(Arrays.asList(pages + "mall_sift.html?cate_ids=1%2C4", pages + "mall_man.html", pages + "mall_woman.html"),
                Harness.webPages(tab(main, BookMallWebFragment.class)));
        assertNull(ShadowDialog.getLatestDialog());
        // The test avatar's host can't be reached: the default avatar stays.
        assertNotNull(((ImageView) tab(main, BookMallWebFragment.class).findViewById(R.id.ivImg)).getDrawable());
        tab(main, BookMallWebFragment.class).findViewById(R.id.ivImg).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileCentreFragment.class.getSimpleName(), action(profile).type);
        assertEquals("个人资料", profile.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
        tab(main, BookMallWebFragment.class).findViewById(R.id.btnSearch).performClick();
        assertEquals(BookSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        View find = openFind(main);
        assertEquals(Arrays.asList(pages + "find_activity.html", pages + "find_comment.html", pages + "find_booklist.html"),
                Harness.webPages(find));
        // After switching to find, the mall tab reports no pages at all.
        assertTrue(Harness.webPages(tab(main, BookMallWebFragment.class)).isEmpty());
        find.findViewById(R.id.rlSearch).performClick();
        assertEquals(BookSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.rb_bottom_4).performClick();
        final TextView name = tab(main, MineFragment.class).findViewById(R.id.tvName);
        // The mine tab shows the nickname followed by the user id in brackets; the test polls
        // because the name arrives after the tab opens.
        Harness.waitUntil(() -> "书虫(5)".equals(name.getText().toString()));
        assertTrue(name.isShown());
    }

    @Test
    public void theShelfTabSendsALoggedOutUserToLoginAndKeepsThePreviousTab() throws Exception {
        final MainActivity main = openMall();
        // No login is saved here, so tapping the shelf button after find must start LoginActivity
        // and leave find checked and visible.
        main.findViewById(R.id.rb_bottom_3).performClick();
        main.findViewById(R.id.rb_bottom_1).performClick();
        Harness.waitUntil(() -> tab(main, BookFindFragment.class).isShown());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_bottom_3)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_bottom_1)).isChecked());
        assertFalse(tab(main, BookRackCaseFragment.class).isShown());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theWelfarePopUpAndItsStripOpenThePromotion() throws Exception {
        TestData.saveLogin();
        MainActivity main = openMall();
        View mall = tab(main, BookMallWebFragment.class);
        // With a login saved and gift_taken unset, opening the mall shows the welfare dialog, and
        // the mall's welfare strip stays hidden while the dialog is up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HomeWelfareDialog);
        assertEquals(View.GONE, mall.findViewById(R.id.rlNewWelfare).getVisibility());

        // Closing the dialog reveals the strip. Its image opens the welfare page with
        // isNeedLogin=1, and its own close button hides the strip again.
        dialog.findViewById(R.id.ivColse).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, mall.findViewById(R.id.rlNewWelfare).getVisibility());
        mall.findViewById(R.id.ivWelfare).performClick();
        assertEquals(server.baseUrl() + "page/welfare.html?isNeedLogin=1", action(shadowOf(main).getNextStartedActivity()).getString("url"));
        mall.findViewById(R.id.ivClose).performClick();
        assertEquals(View.GONE, mall.findViewById(R.id.rlNewWelfare).getVisibility());

        // A second main screen shows the dialog again; this time its detail button opens the same
        // welfare URL in a GenericWebFragment.
        main = openMall();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivWelfareDetail).performClick();
        Action promotion = action(shadowOf(main).getNextStartedActivity());
        assertEquals(GenericWebFragment.class.getSimpleName(), promotion.type);
        assertEquals(server.baseUrl() + "page/welfare.html?isNeedLogin=1", promotion.getString("url"));
    }

    @Test
    public void anUpdateAnswerOpensTheUpgradeDialogAndNoUpdateShowsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMall();
        // "No update" shows nothing: wait until the app's client has no request left and the replies have run.
        Field client = HttpManager.class.getDeclaredField("mClient");
        client.setAccessible(true);
        final Dispatcher requests = ((OkHttpClient) client.get(HttpManager.getInstance())).dispatcher();
        Harness.waitUntil(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        // Idling the main looper delivers callbacks posted by the finished calls before the dialog
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Raising the server's version_name to 2.2.0 makes the next main screen receive an update
        // answer. Its dialog shows that name and description, and submit opens the apk URL built
        // from the version and closes the dialog.
        server.state().getAsJsonObject("version").addProperty("version_name", "2.2.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog);
        assertEquals(Arrays.asList("2.2.0", "修复已知问题，优化阅读体验"),
                Arrays.asList(((TextView) dialog.findViewById(R.id.tvVersion)).getText().toString(),
                        ((TextView) dialog.findViewById(R.id.tvDesc)).getText().toString()));
        dialog.findViewById(R.id.tvSubmit).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "app/mofread-2.2.0.apk", download.getDataString());
        assertFalse(dialog.isShowing());
    }

    private static String fetch(String url) throws Exception {
        // Uses a new OkHttpClient, separate from the app's, to read a page body synchronously.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /** The links of the page that web shows, as the server serves it. */
    private static List<String> links(WebView web) throws Exception {
        // Collects every double-quoted href in the HTML served for the web view's last URL. It
        // turns &amp; back into & so query parameters parse: href="a?x=1&amp;y=2" yields
        // a?x=1&y=2.
        Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(fetch(shadowOf(web).getLastLoadedUrl()));
        List<String> out = new ArrayList<>();
        while (m.find()) {
            out.add(m.group(1).replace("&amp;", "&"));
        }
        return out;
    }

    private static String link(WebView web, String part) throws Exception {
        for (String href : links(web)) {
            if (href.contains(part)) {
                return href;
            }
        }
        // Returns the first link containing part, or null if none does.
        return null;
    }

    /** Follows the link in the web view as a tap would and returns the screen that it starts. */
    private static Intent follow(WebView web, String href) {
        // Clearing earlier started activities makes the returned intent belong to this link alone;
        // it is null when the link starts no screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Calls the client's shouldOverrideUrlLoading directly, which is how a tap on a link
        // reaches the app.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<WebView> webViews(View root) {
        List<WebView> out = new ArrayList<>();
        // Walks the tree depth first and collects every WebView, including root itself when it is
        // one.
        if (root instanceof WebView) {
            out.add((WebView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(webViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void linksInTheTabsPagesOpenAppScreensAndLoginGatedOnesAskForLogin() throws Exception {
        MainActivity main = openMall();
        List<WebView> pages = webViews(openFind(main));
        pages.addAll(webViews(tab(main, BookMallWebFragment.class)));
        Map<String, String> titles = new HashMap<>();
        // Lists pairs of a link kind and the title its screen must show; both welfare kinds share
        // the title 福利.
        String[] kinds = {"index", "分类", "bookmall_free", "书城--免费", "invite_friend", "邀请好友", "click", "点击榜",
                "selling", "销售榜", "reward", "打赏榜", "potential", "潜力榜", "bookmall_welfare", "福利", "bookmall_noobwelfare", "福利"};
        for (int i = 0; i < kinds.length; i += 2) {
            titles.put(kinds[i], kinds[i + 1]);
        }
        Set<String> seen = new HashSet<>();
        // Every link is followed twice, first logged out and then logged in. This checks gated
        // kinds both for the login redirect and for their real screen.
        for (boolean loggedIn : new boolean[]{false, true}) {
            if (loggedIn) {
                TestData.saveLogin();
            }
            for (WebView page : pages) {
                for (String href : links(page)) {
                    Uri link = Uri.parse(href);
                    String kind = link.getLastPathSegment(), target = link.getQueryParameter("url");
                    // A link counts as gated when its kind is detail or moeny, or when its target
                    // page carries isNeedLogin.
                    boolean gated = "detail".equals(kind) || "moeny".equals(kind) || target.contains("isNeedLogin");
                    Intent next = follow(page, href);
                    seen.add(kind);
                    if (!loggedIn && gated) {
                        assertEquals(href, LoginActivity.class.getName(), next.getComponent().getClassName());
                    } else if ("detail".equals(kind)) {
                        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
                        assertEquals(link.getQueryParameter("book_id"), next.getStringExtra("book_id"));
                    } else if ("moeny".equals(kind)) {
                        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
                    } else {
                        assertEquals(href, titles.get(kind), next.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
                        String url = action(next).getString("url");
                        assertEquals(GenericWebFragment.class.getSimpleName(), action(next).type);
                        // A gated page's URL must begin with the target followed by &signature=
                        // and must carry &u_code= and &uuid=. Fetching it must return a page
                        // personalised with the test user's balance or invite code.
                        assertEquals(target, gated ? url.substring(0, url.indexOf("&signature=")) : url);
                        if (gated) {
                            assertTrue(url.contains("&u_code=" + Utils.getUCode() + "&uuid="));
                            String signed = fetch(url);
                            assertTrue(signed.contains("测试用户，你的书币余额：500") || signed.contains("你的邀请码：5"));
                        }
                    }
                }
            }
        }
        // Every kind in the title table, plus detail and moeny, must have been followed, so a page
        // that loses a kind fails the test.
        Set<String> all = new HashSet<>(titles.keySet());
        all.addAll(Arrays.asList("detail", "moeny"));
        assertEquals(all, seen);
    }

    @Test
    public void aPageOfAnotherHostOpensUnsignedAndALinkWithoutAPageLoadsInPlace() throws Exception {
        TestData.saveLogin();
        WebView page = webViews(tab(openMall(), BookMallWebFragment.class)).get(0);
        // A target on another host opens with its URL unchanged: no signature is added even though
        // it carries isNeedLogin.
        String other = "https://pages.other.example/welfare.html?isNeedLogin=1";
        assertEquals(other, action(follow(page, "mfyd://app/bookmall_welfare?url=" + Uri.encode(other))).getString("url"));

        // A plain page link starts no activity, and the web view loads it in place.
        String plain = server.baseUrl() + "page/curly_index.html";
        assertNull(follow(page, plain));
        assertEquals(plain, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theInvitePagesShareLinkGoesToWeChatWhileLoggedInAndOtherwiseToLogin() throws Exception {
        TestData.saveLogin();
        WebView activities = webViews(openFind(openMall())).get(0);
        // Follows the invite link from the find tab's first page. A GenericActivity is built from
        // the resulting intent so its web view can be searched for the share link.
        Intent invite = follow(activities, link(activities, "invite_friend"));
        GenericActivity page = Robolectric.buildActivity(GenericActivity.class, invite).setup().get();
        WebView web = webViews(page.getWindow().getDecorView()).get(0);
        String share = link(web, "share");

        // Logs are cleared so that only this share's entries under the WeChat SDK tag are read.
        // The test treats the signature-check failure message there as proof that the share
        // reached WeChat.
        ShadowLog.clear();
        assertNull(follow(web, share));
        List<String> weChat = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            weChat.add(item.msg);
        }
        assertTrue(weChat.toString(), weChat.contains("sendReq failed for wechat app signature check failed"));

        // After logging out, the same share link starts LoginActivity instead.
        LoginResponse.clearLogin();
        assertEquals(LoginActivity.class.getName(), follow(web, share).getComponent().getClassName());
    }

    @Test
    public void continueReadingOpensTheLastChapterRead() throws Exception {
        TestData.saveLogin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The continue-reading button is hidden until a chapter has been read.
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());

        // Reads chapter 302 of book 3 through ReadFragmentTest and finishes that screen; after a
        // pause and resume, the main screen shows the button.
        ReadFragmentTest.read("3", "302", true).finish();
        controller.pause().resume();
        View fab = main.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        GenericActivity reader = Robolectric.buildActivity(GenericActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The reader fills its content asynchronously, so the test waits for the content view
        // before checking that the title is the last chapter read.
        Harness.waitUntil(() -> reader.findViewById(R.id.tv_content) != null);
        assertEquals("第二章 解码", ReadFragmentTest.title(reader));
    }
}

package com.torvelin.mofread.module.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GenericWebFragment;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.bookshelf.BookRackCaseFragment;
import com.torvelin.mofread.module.bookstack.BookFindFragment;
import com.torvelin.mofread.module.bookstore.BookMallWebFragment;
import com.torvelin.mofread.module.login.LoginActivity;
import com.torvelin.mofread.module.personal.MineFragment;
import com.torvelin.mofread.module.personal.ProfileCentreFragment;
import com.torvelin.mofread.module.search.BookSearchActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        PrefUtil.setString("select_tag", "1,4");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject me() {
        return server.state().getAsJsonObject("users").getAsJsonObject("5");
    }

    private static View tab(MainActivity main, Class<? extends Fragment> type) {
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
        Harness.waitUntil(() -> Harness.webPages(tab(main, BookMallWebFragment.class)).size() == 3);
        return main;
    }

    private static Action action(Intent intent) {
        return (Action) intent.getSerializableExtra(GenericActivity.EXTRA_ACTION);
    }

    @Test
    public void eachTabShowsTheServersContent() throws Exception {
        TestData.saveLogin();
        me().addProperty("gift_taken", true);
        me().addProperty("nickname", "书虫");
        final MainActivity main = openMall();
        String pages = server.baseUrl() + "page/";
        assertEquals(Arrays.asList(pages + "mall_sift.html?cate_ids=1%2C4", pages + "mall_man.html", pages + "mall_woman.html"),
                Harness.webPages(tab(main, BookMallWebFragment.class)));
        assertNull(ShadowDialog.getLatestDialog());
        tab(main, BookMallWebFragment.class).findViewById(R.id.ivImg).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileCentreFragment.class.getSimpleName(), action(profile).type);
        assertEquals("个人资料", profile.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
        tab(main, BookMallWebFragment.class).findViewById(R.id.btnSearch).performClick();
        assertEquals(BookSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.rb_bottom_3).performClick();
        Harness.waitUntil(() -> Harness.webPages(tab(main, BookFindFragment.class)).size() == 3);
        assertEquals(Arrays.asList(pages + "find_activity.html", pages + "find_comment.html", pages + "find_booklist.html"),
                Harness.webPages(tab(main, BookFindFragment.class)));
        assertTrue(Harness.webPages(tab(main, BookMallWebFragment.class)).isEmpty());
        tab(main, BookFindFragment.class).findViewById(R.id.rlSearch).performClick();
        assertEquals(BookSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.rb_bottom_4).performClick();
        final TextView name = (TextView) tab(main, MineFragment.class).findViewById(R.id.tvName);
        Harness.waitUntil(() -> "书虫(5)".equals(name.getText().toString()));
        assertTrue(name.isShown());
    }

    @Test
    public void theShelfTabSendsALoggedOutUserToLoginAndKeepsThePreviousTab() throws Exception {
        final MainActivity main = openMall();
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HomeWelfareDialog);
        assertEquals(View.GONE, mall.findViewById(R.id.rlNewWelfare).getVisibility());

        dialog.findViewById(R.id.ivColse).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, mall.findViewById(R.id.rlNewWelfare).getVisibility());
        mall.findViewById(R.id.ivWelfare).performClick();
        assertEquals(server.baseUrl() + "page/welfare.html?isNeedLogin=1", action(shadowOf(main).getNextStartedActivity()).getString("url"));
        mall.findViewById(R.id.ivClose).performClick();
        assertEquals(View.GONE, mall.findViewById(R.id.rlNewWelfare).getVisibility());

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
        Thread.sleep(300);
        Harness.waitUntil(() -> true);
        assertNull(ShadowDialog.getLatestDialog());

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
}

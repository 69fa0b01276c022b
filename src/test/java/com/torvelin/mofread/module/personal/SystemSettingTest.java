/*
 * Checks the settings screen opened from the mine tab of a logged-in MainActivity that setUp
 * builds for each test. Sign-out, cache size, auto-buy, do-not-disturb push, night-mode brightness
 * with and without the write-settings permission, and the market rating link are each checked. A
 * switch is checked in its pref and again by opening a second settings screen, which must show the
 * stored state.
 */
package com.torvelin.mofread.module.personal;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.module.main.MainActivity;
import com.torvelin.mofread.util.PrefUtil;
import com.torvelin.mofread.util.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen opened from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingTest {
    private LocalServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        TestData.saveLogin();
        // The login is saved first, so openMine waits for the account reply before any settings
        // are opened.
        main = MineFragmentTest.openMine();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GenericActivity openSettings() {
        Intent intent = MineFragmentTest.tap(main, R.id.rlSetting);
        assertEquals("系统设置", intent.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
        return Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
    }

    private static String text(GenericActivity settings, int id) {
        return MineFragmentTest.text(settings.findViewById(android.R.id.content), id);
    }

    private static boolean checked(GenericActivity settings, int id) {
        return ((CheckBox) settings.findViewById(id)).isChecked();
    }

    private static boolean pushStopped() {
        // The push library's own prefs hold a stopped flag, read here to see whether push was
        // paused.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush", android.content.Context.MODE_PRIVATE).getBoolean("stopped", false);
    }

    @Test
    public void signingOutShowsTheLoginPromptOnTheMineTab() throws Exception {
        GenericActivity settings = openSettings();
        settings.findViewById(R.id.tvlogout).performClick();
        // Sign-out finishes the settings screen and clears the login at once.
        assertTrue(settings.isFinishing());
        assertFalse(Tools.isLogin());
        // Runs the tasks posted to the main looper, so the mine tab redraws its logged-out state
        // before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View mine = MineFragmentTest.mine(main).getView();
        assertEquals("点击登录", MineFragmentTest.text(mine, R.id.tvName));
        assertEquals(View.GONE, mine.findViewById(R.id.tvBalance).getVisibility());
    }

    @Test
    public void clearingTheCacheShowsItsSizeBeforeAndNoneAfter() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // A 1 MiB file in the cache dir makes the screen report 1.0M.
            file.setLength(1024 * 1024);
        }
        GenericActivity settings = openSettings();
        assertEquals("当前缓存：1.0M", text(settings, R.id.tvClearCache));
        assertEquals("Android v" + Tools.getVersionName(), text(settings, R.id.tvVersionName));

        settings.findViewById(R.id.rlClear).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the text has a space before 0.0M.
        assertEquals("当前缓存： 0.0M", text(settings, R.id.tvClearCache));
        assertFalse(cached.exists());
    }

    @Test
    public void autoBuyIsStoredAndShownAgain() {
        GenericActivity settings = openSettings();
        assertFalse(checked(settings, R.id.cbAutoBuy));
        settings.findViewById(R.id.cbAutoBuy).performClick();
        // The auto-buy choice is stored under is_buy, and a new settings screen reads it back.
        assertTrue(PrefUtil.getBoolean("is_buy", false));
        assertTrue(checked(openSettings(), R.id.cbAutoBuy));
    }

    @Test
    public void doNotDisturbStopsAndResumesPushAndIsShownAgain() {
        GenericActivity settings = openSettings();
        // Turning do-not-disturb on stops push and stores is_push. Turning it off resumes push.
        settings.findViewById(R.id.cbMessageReminding).performClick();
        assertTrue(pushStopped());
        assertTrue(PrefUtil.getBoolean("is_push", false));
        GenericActivity again = openSettings();
        assertTrue(checked(again, R.id.cbMessageReminding));

        again.findViewById(R.id.cbMessageReminding).performClick();
        assertFalse(pushStopped());
        assertFalse(checked(openSettings(), R.id.cbMessageReminding));
    }

    @Test
    public void loggedOutTheSwitchesAreLockedAndThereIsNoSignOut() throws Exception {
        // The login is cleared after the tab opened logged in, since settings reads the login
        // state when it opens.
        LoginResponse.clearLogin();
        GenericActivity settings = openSettings();
        for (int id : new int[]{R.id.cbAutoBuy, R.id.cbMessageReminding, R.id.cbNightMode}) {
            assertFalse(settings.findViewById(id).isEnabled());
        }
        assertEquals(View.GONE, settings.findViewById(R.id.tvlogout).getVisibility());
    }

    private static void allowWriteSettings(int mode) {
        AppOpsManager ops = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.APP_OPS_SERVICE);
        // Sets the write-settings app op for this app's uid, which decides whether the screen may
        // change the system brightness.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    @Test
    public void nightModeSetsTheSystemBrightness() throws Exception {
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        GenericActivity settings = openSettings();
        settings.findViewById(R.id.cbNightMode).performClick();
        // Night mode sets the brightness to 80, and turning it off sets it to 230.
        assertEquals(80, Settings.System.getInt(settings.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertTrue(PrefUtil.getBoolean("set_night_mode", false));
        assertTrue(checked(openSettings(), R.id.cbNightMode));

        settings.findViewById(R.id.cbNightMode).performClick();
        assertEquals(230, Settings.System.getInt(settings.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertFalse(PrefUtil.getBoolean("set_night_mode", true));
    }

    @Test
    public void nightModeWithoutThePermissionUndoesTheTapAndAsksForIt() {
        // MODE_ERRORED denies the permission.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        GenericActivity settings = openSettings();
        settings.findViewById(R.id.cbNightMode).performClick();
        // Without the permission the tap is undone and nothing is stored. The screen then asks for
        // the permission for this package.
        assertFalse(checked(settings, R.id.cbNightMode));
        assertFalse(PrefUtil.getBoolean("set_night_mode", false));
        Intent ask = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        assertEquals("package:com.torvelin.mofread", ask.getDataString());
    }

    @Test
    public void ratingOpensTheMarketOrSaysThereIsNone() {
        GenericActivity settings = openSettings();
        settings.findViewById(R.id.rlGood).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.torvelin.mofread", market.getDataString());

        // From here on, starting an intent that no activity resolves throws. The market intent
        // then fails, and the screen shows the no-market toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.rlGood).performClick();
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    }
}

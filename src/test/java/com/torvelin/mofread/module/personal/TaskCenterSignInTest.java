package com.torvelin.mofread.module.personal;

import android.app.Dialog;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.module.main.MainActivity;
import com.torvelin.mofread.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 21 from the task centre: the sign-in tile's dialog. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterSignInTest {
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

    private static void signIn(GenericActivity tasks) throws Exception {
        tasks.findViewById(R.id.rlSginIn).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bgbtn).performClick();
        ShadowToast.reset();
        Harness.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void signingInAddsCoinsOnceADay() throws Exception {
        PrefUtil.setInt("can_use_coins", 500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_bottom_4).performClick();
        main.findViewById(R.id.rlTask).performClick();
        GenericActivity tasks = Robolectric.buildActivity(GenericActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        signIn(tasks);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(520, server.state().getAsJsonObject("users").getAsJsonObject("5").get("coins").getAsInt());
        assertEquals(520, PrefUtil.getInt("can_use_coins"));

        signIn(tasks);
        assertEquals("您今天已经签到过了噢~", ShadowToast.getTextOfLatestToast());
        assertEquals(520, PrefUtil.getInt("can_use_coins"));
    }
}

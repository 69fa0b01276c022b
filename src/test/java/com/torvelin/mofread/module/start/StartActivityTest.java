package com.torvelin.mofread.module.start;

import android.content.Context;
import android.content.Intent;

import com.torvelin.mofread.Harness;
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

import java.time.Duration;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstRunOpensTheGuide() {
        // The splash finishes inside onCreate, so Android never resumes it.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunCountsDownIntoTheMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(StartActivity.FIRST_ENTER, Context.MODE_PRIVATE).edit()
                .putString(StartActivity.VERSION_NAME, Tools.getVersionName()).commit();
        PrefUtil.setString("select_tag", "1,4");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}

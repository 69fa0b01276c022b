package com.torvelin.mofread.module.main;

import android.Manifest;
import android.view.View;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.module.read.ReadFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        TestData.saveLogin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void continueReadingOpensTheLastChapterRead() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());

        ReadFragmentTest.read("3", "302", true).finish();
        controller.pause().resume();
        View fab = main.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        GenericActivity reader = Robolectric.buildActivity(GenericActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Harness.waitUntil(() -> reader.findViewById(R.id.tv_content) != null);
        assertEquals("第二章 解码", ReadFragmentTest.title(reader));
    }
}

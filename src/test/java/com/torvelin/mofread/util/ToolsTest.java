package com.torvelin.mofread.util;

import android.content.Intent;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.module.login.LoginActivity;
import com.torvelin.mofread.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The login check of the gated entries, seen on the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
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
    public void aGatedEntryOpensTheLoginScreenUntilSignedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_bottom_4).performClick();
        main.findViewById(R.id.ivMessage).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        TestData.saveLogin();
        main.findViewById(R.id.ivMessage).performClick();
        assertEquals(GenericActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives app start-up under Robolectric from one test. It starts the local stub server through
 * Harness, seeds the preferences StartActivity reads, builds the splash activity and advances the
 * main looper so its delayed work runs. It then builds whatever activity the splash started, using
 * the same intent, waits for Harness to find a web page, prints visible text and page URLs, and
 * renders the window to a PNG.
 */
package com.torvelin.mofread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvelin.mofread.module.start.StartActivity;
import com.torvelin.mofread.util.PrefUtil;
import com.torvelin.mofread.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.server.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs stubs/server, launches the launcher activity under
 * Robolectric as a returning user, lets the splash run into the main screen, prints what the
 * screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void run() throws Exception {
        // Started first so requests made during start-up reach it.
        LocalServer server = Harness.startServer();
        System.out.println("stubs/server at " + server.baseUrl());
        // What the first run leaves behind: the guide was seen and two categories were picked.
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the current version name is stored before the splash
        // reads it.
        app.getSharedPreferences(StartActivity.FIRST_ENTER, Context.MODE_PRIVATE).edit()
                .putString(StartActivity.VERSION_NAME, Tools.getVersionName()).commit();
        PrefUtil.setString("select_tag", "1,4");

        Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Moves the paused main looper's clock on by 3 seconds, running the splash's delayed
        // tasks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash → " + next.getComponent().getShortClassName());
        // Built reflectively from the started intent, so its extras carry over.
        final Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Blocks until at least one web page shows up in the view tree.
        Harness.waitUntil(() -> !Harness.webPages(main.getWindow().getDecorView()).isEmpty());
        // One more second of main-thread work before capturing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        View decor = main.getWindow().getDecorView();
        System.out.println("The main screen shows:");
        print(decor);
        for (String url : Harness.webPages(decor)) {
            System.out.println("  web page: " + url);
        }
        // Ends drawable state animations so the capture shows final states.
        decor.jumpDrawablesToCurrentState();
        // Sized to the decor; the screen qualifiers give 360 by 640 dp at 3x, 1080 by 1920 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory the test runs in.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Depth-first walk that skips subtrees not shown and prints the non-empty text of every
     * TextView, which includes buttons.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

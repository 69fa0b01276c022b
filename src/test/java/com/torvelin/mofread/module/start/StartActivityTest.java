/*
 * Checks the launch flow that StartActivity chooses from the version name stored in the
 * FIRST_ENTER preferences and the stored select_tag value. A missing version leads through the
 * guide pages and the tag picker into MainActivity. A matching version with stored tags counts
 * down into MainActivity and saves the hot-search labels from the server. A matching version
 * without tags opens the picker, and a stored older version clears the tags once before
 * continuing. The countdown is driven by idling the main looper for a set time, and next() pops
 * the most recently started intent, returning null when no start is left.
 */
package com.torvelin.mofread.module.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.manager.entity.Action;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughTheGuideAndTheTagPickerIntoTheMainScreen() throws Exception {
        // The splash finishes inside onCreate, so Android never resumes it.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).create().get();
        Intent intent = next(activity);
        assertEquals(GuidePageActivity.class.getName(), intent.getComponent().getClassName());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, intent).setup().get();
        ViewPager pages = guide.findViewById(R.id.main_viewpager);
        // The guide has two pages, and the start button stays hidden until the last one.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.tvStart).getVisibility());
        pages.setCurrentItem(1);
        guide.findViewById(R.id.tvStart).performClick();
        // Finishing the guide stores the current version name, which sends later launches down the
        // countdown path.
        assertEquals(Tools.getVersionName(), RuntimeEnvironment.getApplication()
                .getSharedPreferences(StartActivity.FIRST_ENTER, Context.MODE_PRIVATE).getString(StartActivity.VERSION_NAME, ""));
        intent = next(guide);
        // The picker is a GenericActivity that shows the tag fragment named in the Action.
        assertEquals(SelectTagFragment.class.getSimpleName(), ((Action) intent.getSerializableExtra(GenericActivity.EXTRA_ACTION)).type);

        final GenericActivity picker = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        Harness.waitUntil(() -> picker.findViewById(R.id.tvSubmit) != null);
        RecyclerView man = picker.findViewById(R.id.manRecyclerView);
        RecyclerView woman = picker.findViewById(R.id.womanRecyclerView);
        // Tags are split into a men's list and a women's list, each shown in the server's order.
        assertEquals(Arrays.asList("玄幻", "都市", "科幻"), Harness.texts(man));
        assertEquals(Arrays.asList("言情", "古言", "青春"), Harness.texts(woman));
        picker.findViewById(R.id.tvSubmit).performClick();
        assertEquals("未选择任何标签!", ShadowToast.getTextOfLatestToast());
        // Submitting with nothing picked shows a toast and starts nothing.
        assertEquals(null, next(picker));

        woman.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTagName).performClick();
        man.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTagName).performClick();
        picker.findViewById(R.id.tvSubmit).performClick();
        // The two picks are saved together as a single comma-joined string.
        assertEquals("1,5", PrefUtil.getString("select_tag"));
        assertEquals(MainActivity.class.getName(), next(picker).getComponent().getClassName());
        // The picker finishes after handing over to the main screen, so back does not return to
        // it.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void laterRunCountsDownIntoTheMainScreenAndSavesTheHotSearchLabels() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Storing the current version makes this launch count as a later run, and the stored tags
        // let it skip the picker.
        app.getSharedPreferences(StartActivity.FIRST_ENTER, Context.MODE_PRIVATE).edit()
                .putString(StartActivity.VERSION_NAME, Tools.getVersionName()).commit();
        PrefUtil.setString("select_tag", "1,4");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Three seconds of looper time let the countdown run out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = next(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The labels are saved after the server answers, which may be later than the move to the
        // main screen.
        Harness.waitUntil(() -> Utils.getHistoryLabel() != null);
        assertEquals(Arrays.asList("星河剑主", "春风十里", "都市神医", "长安雪"), Utils.getHistoryLabel());
    }

    @Test
    public void laterRunWithoutStoredTagsOpensTheTagPicker() {
        RuntimeEnvironment.getApplication().getSharedPreferences(StartActivity.FIRST_ENTER, Context.MODE_PRIVATE).edit()
                .putString(StartActivity.VERSION_NAME, Tools.getVersionName()).commit();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = next(activity);
        assertEquals(SelectTagFragment.class.getSimpleName(), ((Action) next.getSerializableExtra(GenericActivity.EXTRA_ACTION)).type);
        // The picker opened here carries the title 书架.
        assertEquals("书架", next.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
    }

    @Test
    public void anUpgradeWipesTheStoredTagsOnce() {
        SharedPreferences first = RuntimeEnvironment.getApplication().getSharedPreferences(StartActivity.FIRST_ENTER, Context.MODE_PRIVATE);
        // A stored version that differs from the running one marks an upgrade. The launch rewrites
        // the version and clears select_tag.
        first.edit().putString(StartActivity.VERSION_NAME, "1.0.0").commit();
        PrefUtil.setString("select_tag", "1,4");
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(Tools.getVersionName(), first.getString(StartActivity.VERSION_NAME, ""));
        assertTrue(TextUtils.isEmpty(PrefUtil.getString("select_tag")));

        // The second launch sees the current version, keeps the tags and goes to the main screen,
        // so the wipe happens only once.
        PrefUtil.setString("select_tag", "1,4");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void aPauseDuringTheCountdownStillOpensTheMainScreenOnce() {
        RuntimeEnvironment.getApplication().getSharedPreferences(StartActivity.FIRST_ENTER, Context.MODE_PRIVATE).edit()
                .putString(StartActivity.VERSION_NAME, Tools.getVersionName()).commit();
        PrefUtil.setString("select_tag", "1,4");
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        // The pause comes one second into the countdown, followed by a resume.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), next(controller.get()).getComponent().getClassName());
        // After the pause, exactly one start of the main screen was recorded.
        assertNull(next(controller.get()));
    }
}

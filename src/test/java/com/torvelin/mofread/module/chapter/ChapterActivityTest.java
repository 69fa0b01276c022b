/*
 * Reaches the chapter list screen from three places and checks its rows, range label and taps. Two
 * tests get there through another screen, either the reader's settings dialog or the Bandon detail
 * page. open() then starts ChapterActivity with whatever intent that screen recorded. The third
 * test starts the list directly with the server down. Book "1" on the stub server has four
 * chapters.
 */
package com.torvelin.mofread.module.chapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.detail.BookDetailBandonActivity;
import com.torvelin.mofread.module.read.ReadActivity;
import com.torvelin.mofread.module.read.dialog.DialogSettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChapterActivityTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the chapter list with the intent the previous screen sent and waits for its rows. */
    private static ChapterActivity open(Activity from) throws Exception {
        // Takes the next intent started from the given screen, so it must run right after the tap
        // that launches the chapter list, before anything else starts an activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ChapterActivity chapters = Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
        RecyclerView list = chapters.findViewById(R.id.recyclerView);
        // At least one row means the first page has come back from the server.
        Harness.waitUntil(() -> list.getChildCount() > 0);
        return chapters;
    }

    @Test
    public void readersDirectoryListsTheChaptersAndOpensOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens book "1" at chapter "102"; the reader is then built from the intent recorded on
        // the host.
        ReadActivity.launcher(host, "1", "102");
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        read.findViewById(R.id.ib_menu).performClick();
        // Idling runs the pending work that shows the settings dialog fragment, so
        // findFragmentByTag("settings") finds it and its dialog exists.
        shadowOf(getMainLooper()).idle();
        ((DialogSettingsFragment) read.getSupportFragmentManager().findFragmentByTag("settings"))
                .getDialog().findViewById(R.id.rl4).performClick();

        ChapterActivity chapters = open(read);
        RecyclerView list = chapters.findViewById(R.id.recyclerView);
        // Four rows run from chapter 101 to 104 here, so the tap below on the third row (index 2)
        // must open chapter "103".
        assertEquals(4, list.getChildCount());
        assertEquals("第一章 断剑", ((TextView) list.getChildAt(0).findViewById(R.id.tvLeft)).getText());
        assertEquals("当前选择:1 - 4章", ((TextView) chapters.findViewById(R.id.btnCenter)).getText());

        // Storage is granted before the tap; in the Bandon detail test, a tap made without it
        // first records a permission request instead of starting the reader.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.getChildAt(2).performClick();
        Intent next = shadowOf(chapters).getNextStartedActivity();
        assertEquals(GenericActivity.class.getName(), next.getComponent().getClassName());
        Action action = (Action) next.getSerializableExtra(GenericActivity.EXTRA_ACTION);
        assertEquals("ReadFragment", action.type);
        assertEquals("1", action.getString("book_id"));
        assertEquals("103", action.getString("id"));
    }

    @Test
    public void detailsSecondTabListsTheChaptersNewestFirst() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookDetailBandonActivity.launcher(host, "1", "星河剑主");
        BookDetailBandonActivity detail = Robolectric.buildActivity(BookDetailBandonActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The detail page's second tab shows the catalogue, and tvMoreCatalog opens the full list.
        // That list starts with the last chapter and labels the range "4 - 1章".
        detail.findViewById(R.id.rbRight2).performClick();
        detail.findViewById(R.id.tvMoreCatalog).performClick();

        ChapterActivity chapters = open(detail);
        RecyclerView list = chapters.findViewById(R.id.recyclerView);
        assertEquals("星河剑主", ((TextView) chapters.findViewById(R.id.tvTiltle)).getText());
        assertEquals("第四章 星图", ((TextView) list.getChildAt(0).findViewById(R.id.tvLeft)).getText());
        assertEquals("当前选择:4 - 1章", ((TextView) chapters.findViewById(R.id.btnCenter)).getText());
    }

    @Test
    public void theRangePickerWaitsForTheFirstPage() throws Exception {
        // With the server stopped no first page ever arrives, and a tap on btnCenter must show no
        // dialog.
        server.stop();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterActivity.launcher(host, "1", "星河剑主", 0);
        ChapterActivity chapters = Robolectric.buildActivity(ChapterActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        chapters.findViewById(R.id.btnCenter).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }
}

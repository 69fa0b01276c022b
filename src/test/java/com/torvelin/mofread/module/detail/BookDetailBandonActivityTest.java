/*
 * Tests BookDetailBandonActivity, whose ViewPager holds two lists, and the shelf grid that leads
 * to it, against the local stub server with a saved login. Most tests call a launcher and take the
 * recorded intent, then build the page with open(), which waits for the title and for rows in both
 * pages. Shelf tests first write a shelf into user "5" on the server and host BookShelfFragment
 * through openShelf. The checks cover texts from the server, follow and like requests reaching the
 * server's state, the chapter each read path opens, and the long-press and permission paths.
 */
package com.torvelin.mofread.module.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.bookshelf.BookShelfFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BookDetailBandonActivityTest {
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

    private JsonObject user() {
        // Server-side record of user "5", whose shelf and likes the tests check; it is read again
        // on each call, so it reflects every request made since the last call.
        return server.state().getAsJsonObject("users").getAsJsonObject("5");
    }

    /** Starts the detail screen with the intent that from sent; waits for the book and both lists. */
    private static BookDetailBandonActivity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        BookDetailBandonActivity detail = Robolectric.buildActivity(BookDetailBandonActivity.class, intent)
                .setup().get();
        TextView title = detail.findViewById(R.id.tvTitle);
        ViewPager pager = detail.findViewById(R.id.viewPage);
        // A non-empty title means the detail reply has arrived; both pages must be attached and
        // each list must hold at least one row.
        Harness.waitUntil(() -> title.length() > 0 && pager.getChildCount() == 2
                && rows(pager.getChildAt(0)) > 0 && rows(pager.getChildAt(1)) > 0);
        return detail;
    }

    private static int rows(View page) {
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildCount();
    }

    private static BookDetailBandonActivity launch(String bookId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookDetailBandonActivity.launcher(host, bookId, "");
        return open(host);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Puts the entries on the user's shelf, shows the shelf in host and waits for book 1's cell and
     * for the given number of shelf replies to reach the grid.
     */
    private RecyclerView openShelf(FragmentActivity host, JsonArray shelf, int replies) throws Exception {
        // The shelf is written before the fragment exists, so its first request already returns
        // these entries.
        user().add("shelf", shelf);
        BookShelfFragment fragment = BookShelfFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
        // Counts the adapter's onChanged calls. The observer is registered right after commitNow,
        // so only replies handled after that point are counted. The replies argument sets how many
        // must have reached the grid before the helper returns.
        AtomicInteger changes = new AtomicInteger();
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        });
        Harness.waitUntil(() -> changes.get() >= replies && Harness.texts(grid).contains("星河剑主"));
        return grid;
    }

    /** A shelf holding book 1, read up to chapter 102. */
    private static JsonArray bookOneAtItsSecondChapter() {
        JsonArray shelf = new JsonArray();
        // Gson's parseString reads this lenient form, with bare keys and single-quoted strings.
        shelf.add(JsonParser.parseString("{book_id:'1',chapter_id:'102',addtime:'2024-05-01 10:00:00',"
                + "updatetime:'2024-05-01 10:00:00'}"));
        return shelf;
    }

    @Test
    public void shelfBookOpensWithTheServersDetails() throws Exception {
        JsonArray shelf = bookOneAtItsSecondChapter();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView grid = openShelf(host, shelf, 1);
        // Tapping book 1's cell starts the Bandon page, and open(host) takes that intent.
        grid.getChildAt(0).performClick();

        BookDetailBandonActivity detail = open(host);
        assertEquals("星河剑主", text(detail, R.id.tvTitle));
        assertEquals("作者:墨北辰", text(detail, R.id.tvAuthor));
        assertEquals("状态:连载中", text(detail, R.id.tvStatus));
        // The shelf holds book 1, so the follow label reads 已追.
        assertEquals("已追", text(detail, R.id.tvSubscription));
        assertEquals("2人点赞", text(detail, R.id.tvUp));
        List<String> rows = Harness.texts(detail.findViewById(R.id.viewPage));
        assertTrue(rows.containsAll(Arrays.asList("第一章 断剑", "第四章 星图")));
    }

    @Test
    public void likeAndFollowReachTheServer() throws Exception {
        BookDetailBandonActivity detail = launch("2");
        // Book "2" starts unfollowed. The follow label changes as soon as it is tapped, but the
        // server's shelf and likes map are polled because those requests finish later. The like is
        // stored under book "2" as user id "5".
        assertEquals("0人追书", text(detail, R.id.tvSubscription));
        detail.findViewById(R.id.tvUp).performClick();
        detail.findViewById(R.id.tvSubscription).performClick();
        assertEquals("已追", text(detail, R.id.tvSubscription));
        Harness.waitUntil(() -> user().has("shelf") && user().getAsJsonArray("shelf").size() == 1);
        assertEquals("2", user().getAsJsonArray("shelf").get(0).getAsJsonObject().get("book_id").getAsString());
        JsonObject likes = server.state().getAsJsonObject("likes");
        Harness.waitUntil(() -> likes.has("2") && likes.getAsJsonArray("2").size() == 1);
        assertEquals("5", likes.getAsJsonArray("2").get(0).getAsString());
    }

    @Test
    public void readStartsAtTheFirstChapter() throws Exception {
        BookDetailBandonActivity detail = launch("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage granted, read opens ReadFragment at chapter "101", the first chapter of
        // book 1.
        detail.findViewById(R.id.btnRead).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(GenericActivity.class.getName(), read.getComponent().getClassName());
        Action action = (Action) read.getSerializableExtra(GenericActivity.EXTRA_ACTION);
        assertEquals("ReadFragment", action.type);
        assertEquals("101", action.getString("id"));
    }

    @Test
    public void longPressOnAShelfBookOnlyAsksToDelete() throws Exception {
        JsonArray shelf = bookOneAtItsSecondChapter();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With the footer in view under a single book, the grid asks for the shelf once more; that
        // second reply rebinds the cell and would cancel a press in progress, so the press waits.
        RecyclerView grid = openShelf(host, shelf, 2);
        View book = grid.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // A down event, one second of looper time, then an up event at the same point. The second
        // is longer than the long-press timeout, so the long-press runs before the release. The
        // result must be a shown dialog and no started activity, so the release must not also
        // count as a tap.
        book.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        book.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void followBeforeTheDetailHasArrivedDoesNothing() throws Exception {
        // With the server down the detail never arrives, and tapping follow must leave the
        // CheckedTextView unchecked.
        server.stop();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookDetailBandonActivity.launcher(host, "2", "");
        BookDetailBandonActivity detail = Robolectric.buildActivity(BookDetailBandonActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        CheckedTextView follow = detail.findViewById(R.id.tvSubscription);
        follow.performClick();
        assertFalse(follow.isChecked());
    }

    @Test
    public void aChapterTappedWithoutStoragePermissionOpensOnceItIsGranted() throws Exception {
        BookDetailBandonActivity detail = launch("1");
        ViewPager pager = detail.findViewById(R.id.viewPage);
        ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests, so the test grants the permission and
        // passes a GRANTED result back itself. The activity must then open the tapped chapter,
        // "103".
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Action action = (Action) shadowOf(detail).getNextStartedActivity().getSerializableExtra(GenericActivity.EXTRA_ACTION);
        assertEquals("ReadFragment", action.type);
        assertEquals("103", action.getString("id"));
    }

    @Test
    public void shelfCellsReusedForBooksWithASignShowTheSign() throws Exception {
        // Nine copies of book 1 without a sign lead the shelf; the seed's nine books, all signed, follow.
        JsonArray books = server.state().getAsJsonArray("books");
        JsonArray shelf = new JsonArray();
        for (int id = 10; id <= 18; id++) {
            JsonObject copy = books.get(0).getAsJsonObject().deepCopy();
            // The copies get ids 10 to 18 and an empty book_sign, and are added to the server's
            // books.
            copy.addProperty("id", String.valueOf(id));
            copy.addProperty("book_sign", "");
            books.add(copy);
        }
        for (int k = 0; k < 18; k++) {
            // For k from 0 to 8 the entry is book k + 10, giving books 10 to 18; for k from 9 to
            // 17 it is book k - 8, giving books 1 to 9. The unsigned copies therefore fill the
            // first nine cells.
            shelf.add(JsonParser.parseString("{book_id:'" + (k < 9 ? k + 10 : k - 8) + "',chapter_id:'',updatetime:'2024-05-01 10:00:00'}"));
        }
        RecyclerView grid = openShelf(Robolectric.buildActivity(FragmentActivity.class).setup().get(), shelf, 1);
        // Scrolling 5000 px down brings the signed books into view, in cells that can be recycled
        // from those bound to unsigned copies.
        grid.scrollBy(0, 5000);
        // The wait ends once a label of a signed seed book has been laid out.
        Harness.waitUntil(() -> Harness.texts(grid).contains("都市 长篇"));
        for (int i = 0; i < grid.getChildCount(); i++) {
            View label = grid.getChildAt(i).findViewById(R.id.tvLabel1);
            // Cells without tvLabel1 are skipped; every cell that has the label must show it.
            assertTrue(label == null || label.getVisibility() == View.VISIBLE);
        }
    }
}

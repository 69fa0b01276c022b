/*
 * Drives the comment list that GenericActivity hosts for a book, and the write and reply screens
 * it opens, against the local stub server with user 5 logged in. comments builds the same Action
 * the detail screen uses, and open waits until either the list or the write form is on screen, so
 * one helper serves both. Tests read rows through row, which needs the row laid out, and check the
 * server's stored comments through comment. The tests cover paging and pull-to-refresh, writing,
 * replying and liking, and what the screens do once the server is stopped.
 */
package com.torvelin.mofread.module.read;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.manager.entity.Action;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentListFragmentTest {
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

    /** Opens 全部评论 with the Action the detail screen's comment rows build. */
    private static GenericActivity comments(String bookId) throws Exception {
        Action action = new Action();
        // The Action's type is the fragment's simple class name and book_id is its only parameter,
        // as the detail screen's comment rows send it.
        action.type = CommentListFragment.class.getSimpleName();
        action.put("book_id", bookId);
        return open(new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class)
                .putExtra(GenericActivity.EXTRA_ACTION, action).putExtra(GenericActivity.EXTRA_TITLE_NAME, "全部评论"));
    }

    private static GenericActivity open(Intent intent) throws Exception {
        GenericActivity activity = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        // Either view counts as loaded: recycleView belongs to the list, etComment to the write
        // and reply screens.
        Harness.waitUntil(() -> activity.findViewById(R.id.recycleView) != null || activity.findViewById(R.id.etComment) != null);
        return activity;
    }

    private static RecyclerView rows(GenericActivity list) {
        return list.findViewById(R.id.recycleView);
    }

    private static View row(GenericActivity list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // scroll it into view first or this throws.
        return rows(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fills in the write screen and sends it; waits until it closes. */
    private static void send(GenericActivity write, String content) throws Exception {
        ((EditText) write.findViewById(R.id.etComment)).setText(content);
        write.findViewById(R.id.tvSubmit).performClick();
        // The write screen finishes itself after a successful post, which is what the wait
        // detects.
        Harness.waitUntil(write::isFinishing);
    }

    private JsonObject comment(String id) {
        // Linear scan of the server's comment array by id; null when no comment has that id.
        for (com.google.gson.JsonElement c : server.state().getAsJsonArray("comments")) {
            if (id.equals(c.getAsJsonObject().get("id").getAsString())) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void commentsComeInPagesOfTenAndPullingDownShowsTheNewest() throws Exception {
        // Book 5 already has one comment, so ten more make eleven: a first page of ten plus the
        // load footer gives eleven adapter items, newest first.
        for (int k = 1; k <= 10; k++) {
            Harness.call("api_comment/addComment.html", "book_id", "5", "content", "第" + k + "条", "star", "4");
        }
        GenericActivity list = comments("5");
        assertEquals("11人评论", text(list.findViewById(R.id.genericWrap), R.id.tvCommentNum));
        assertEquals("第10条", text(row(list, 0), R.id.tvCommentContent));
        assertEquals(11, rows(list).getAdapter().getItemCount());

        // Scrolling to the end loads the second page of one comment, so the count becomes 12:
        // eleven comments and the footer at position 11.
        rows(list).scrollBy(0, 5000);
        Harness.waitUntil(() -> rows(list).getAdapter().getItemCount() == 12);
        rows(list).scrollBy(0, 5000);
        // Position 10 is the seeded, oldest comment, and the footer then says there are no more.
        assertEquals("仙人掌那段笑死我了，甜而不腻。", text(row(list, 10), R.id.tvCommentContent));
        assertEquals("没有更多了", text(row(list, 11), R.id.tvLoadFooter));

        Harness.call("api_comment/addComment.html", "book_id", "5", "content", "新评论", "star", "5");
        // SwipeRefreshLayout keeps its refresh listener in the private mListener field; calling it
        // directly fires the refresh the way a pull-down would, without touch events.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.swipeRefresh))).onRefresh();
        // A refresh goes back to page one: there are twelve comments now, so ten rows plus the
        // footer make eleven items again.
        Harness.waitUntil(() -> rows(list).getAdapter().getItemCount() == 11);
        // The list was scrolled down, so row 0 has to be brought back and laid out before it can
        // be read.
        rows(list).scrollToPosition(0);
        Harness.waitUntil(() -> rows(list).findViewHolderForAdapterPosition(0) != null);
        assertEquals("新评论", text(row(list, 0), R.id.tvCommentContent));
    }

    @Test
    public void writingReplyingAndLikingShowInTheListAndOnTheServer() throws Exception {
        // Book 1 starts with a single comment.
        GenericActivity list = comments("1");
        assertEquals("1人评论", text(list.findViewById(R.id.genericWrap), R.id.tvCommentNum));

        list.findViewById(R.id.tvWriteComment).performClick();
        GenericActivity write = open(shadowOf(list).getNextStartedActivity());
        // An empty post is rejected at once with a toast, with no wait needed.
        write.findViewById(R.id.tvSubmit).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((RatingBar) write.findViewById(R.id.rbEvaluate)).setRating(4);
        send(write, "好看");
        // The wait also requires the list view to exist, since text would throw otherwise.
        Harness.waitUntil(() -> rows(list) != null && "2人评论".equals(text(list.findViewById(R.id.genericWrap), R.id.tvCommentNum)));
        assertEquals("好看", text(row(list, 0), R.id.tvCommentContent));
        assertEquals(4f, ((RatingBar) row(list, 0).findViewById(R.id.rbEvaluate)).getRating(), 0f);

        // The reply count on the original comment, now at position 1, opens the reply screen.
        row(list, 1).findViewById(R.id.tvCommentNum).performClick();
        Intent reply = shadowOf(list).getNextStartedActivity();
        assertEquals("回复", reply.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
        write = open(reply);
        assertEquals("@书友小王", ((EditText) write.findViewById(R.id.etComment)).getHint().toString());
        // A reply has no rating, and its hint names the author being answered.
        assertEquals(View.GONE, write.findViewById(R.id.rbEvaluate).getVisibility());
        send(write, "我也是");
        Harness.waitUntil(() -> rows(list) != null && rows(list).findViewHolderForAdapterPosition(1) != null
                && Harness.texts(row(list, 1).findViewById(R.id.llBookSubComment)).contains("我也是"));
        // The original comment had one reply, so the count shown is now 2.
        assertEquals("2", text(row(list, 1), R.id.tvCommentNum));

        final TextView like = row(list, 1).findViewById(R.id.tvSupportNum);
        assertEquals("1", like.getText().toString());
        // The like count rises at once, before the server answers, and the view stays disabled
        // until the request ends.
        like.performClick();
        assertEquals("2", like.getText().toString());
        Harness.waitUntil(like::isEnabled);
        // A second tap by the same user changes nothing; idling the main looper runs any posted
        // work before the checks.
        like.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2", like.getText().toString());
        assertTrue(like.isEnabled());
        // The server's like list for comment 1 now holds two ids, one of them the logged-in user's
        // 5.
        assertEquals(2, comment("1").getAsJsonArray("zan").size());
        assertTrue(comment("1").getAsJsonArray("zan").toString().contains("\"5\""));
    }

    @Test
    public void aCommentOrLikeThatFailsSaysSoOrGoesBack() throws Exception {
        GenericActivity list = comments("1");
        list.findViewById(R.id.tvWriteComment).performClick();
        GenericActivity write = open(shadowOf(list).getNextStartedActivity());
        // The like view is taken while the server is still up, since the list was loaded from it.
        final TextView like = row(list, 0).findViewById(R.id.tvSupportNum);
        server.stop();

        ((EditText) write.findViewById(R.id.etComment)).setText("好看");
        write.findViewById(R.id.tvSubmit).performClick();
        // A failed post shows a toast and leaves the write screen open.
        Harness.waitUntil(() -> "发表失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!write.isFinishing());

        like.performClick();
        // With the server down the like request fails; once the view is enabled again the count is
        // back at 1.
        Harness.waitUntil(like::isEnabled);
        assertEquals("1", like.getText().toString());
    }
}

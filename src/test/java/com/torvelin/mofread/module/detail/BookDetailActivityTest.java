/*
 * Tests BookDetailActivity, a book page built from one RecyclerView, against the local stub server
 * with a saved login. Each test opens the page for a book id through open(). It reads rows at
 * fixed adapter positions: 0 for the header, 1 for the description, 2 for the latest chapter, 3
 * for recommendations, 4 for the comment header and 5 for the first comment. Taps are followed
 * through started(), which unpacks the Action that GenericActivity receives. Two tests first read
 * a book through ReadFragmentTest.read, so that the page and its catalogue have a reading position
 * to show.
 */
package com.torvelin.mofread.module.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.read.CommentListFragment;
import com.torvelin.mofread.module.read.GiveRewardFragment;
import com.torvelin.mofread.module.read.ReadFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        // A saved login is needed for the shelf request; the shelf test reads the result under
        // user "5" on the server.
        TestData.saveLogin();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the detail screen with the extras a search result or a mall link sends, and waits for its rows. */
    public static BookDetailActivity open(String bookId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("title", "").putExtra("book_id", bookId);
        final BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        Harness.waitUntil(() -> rows(detail).getChildCount() > 0);
        return detail;
    }

    static RecyclerView rows(BookDetailActivity detail) {
        return detail.findViewById(R.id.recyclerView);
    }

    static View row(BookDetailActivity detail, int position) {
        RecyclerView rows = rows(detail);
        // scrollToPosition only requests a layout. Harness.texts is called to lay the list out,
        // and the idle runs posted work. Without these steps findViewHolderForAdapterPosition
        // would return null, and itemView would throw.
        rows.scrollToPosition(position);
        Harness.texts(rows); // lays out the rows scrolled to
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the next intent started by the page, checks its title extra, and returns the Action
     * whose type names the fragment GenericActivity shows and whose strings are its arguments.
     */
    private static Action started(BookDetailActivity detail, String title) {
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(title, intent.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
        return (Action) intent.getSerializableExtra(GenericActivity.EXTRA_ACTION);
    }

    @Test
    public void showsTheBookItsLatestChapterRecommendationsAndComments() throws Exception {
        JsonObject book = server.state().getAsJsonArray("books").get(0).getAsJsonObject();
        // The blank lines make the description run past four lines, which shows the expand icon
        // and clamps the text to 4 lines until the icon is tapped.
        book.addProperty("book_desc", "少年林舟得到一柄会说话的断剑，从此踏上星河之间的修行路。\n\n\n\n\n\n他不知道，那把剑等了他一万年。");
        BookDetailActivity detail = open("1");

        assertEquals("星河剑主", text(detail.getWindow().getDecorView(), R.id.tvTitle));
        View head = row(detail, 0);
        assertEquals("作者： 墨北辰", text(head, R.id.tvAuthor));
        assertEquals("类型： 玄幻", text(head, R.id.tvType));
        assertEquals("状态: 连载中", text(head, R.id.tvStatus));
        assertTrue(text(head, R.id.tvBookNum).startsWith("字数： "));
        assertEquals(Arrays.asList("玄幻", "热血", "升级"), Harness.texts(head.findViewById(R.id.flTag)));

        View content = row(detail, 1);
        assertEquals(View.VISIBLE, content.findViewById(R.id.ivAction).getVisibility());
        assertEquals(4, ((TextView) content.findViewById(R.id.tvContent)).getMaxLines());
        content.findViewById(R.id.ivAction).performClick();
        // After the tap the limit is Integer.MAX_VALUE, which TextView treats as no limit.
        assertEquals(Integer.MAX_VALUE, ((TextView) content.findViewById(R.id.tvContent)).getMaxLines());

        assertEquals("第四章 星图", text(row(detail, 2), R.id.tvCatalogueName));

        // Every book name on the server gets the prefix 新 after the page has loaded, so only the
        // refresh request can bring such a name into row 3.
        for (JsonElement b : server.state().getAsJsonArray("books")) {
            b.getAsJsonObject().addProperty("book_name", "新" + b.getAsJsonObject().get("book_name").getAsString());
        }
        final View recommend = row(detail, 3);
        recommend.findViewById(R.id.llRecommendRefresh).performClick();
        // The row is fetched again inside the poll because the refresh may bind a new view for
        // position 3.
        Harness.waitUntil(() -> text(row(detail, 3), R.id.tvBookName1).startsWith("新"));

        View commentHead = row(detail, 4);
        assertEquals("1人评论", text(commentHead, R.id.tvCommentNum));
        assertEquals("剑灵太有意思了，每天都在等更新。", text(row(detail, 5), R.id.tvCommentContent));
        commentHead.findViewById(R.id.tvWriteComment).performClick();
        Action comments = started(detail, "全部评论");
        assertEquals(CommentListFragment.class.getSimpleName(), comments.type);
        assertEquals("1", comments.getString("book_id"));

        detail.findViewById(R.id.tvGiveReward).performClick();
        assertEquals(GiveRewardFragment.class.getSimpleName(), started(detail, "打赏").type);
    }

    @Test
    public void chapterListComesInRangesOfAHundredMarksWhereLeftAndOpensTheChapterTapped() throws Exception {
        // Reads chapter "1005" of book "9" first and closes the reader, so the catalogue has a
        // last-read chapter to mark.
        ReadFragmentTest.read("9", "1005", true).finish();
        BookDetailActivity detail = open("9");
        row(detail, 2).performClick();
        Action action = started(detail, "全部章节");
        final GenericActivity catalogue = Robolectric.buildActivity(GenericActivity.class,
                new Intent(detail, GenericActivity.class).putExtra(GenericActivity.EXTRA_ACTION, action)).setup().get();
        Harness.waitUntil(() -> catalogue.findViewById(R.id.recyclerView1) != null);
        final RecyclerView ranges = catalogue.findViewById(R.id.recyclerView1);
        final RecyclerView chapters = catalogue.findViewById(R.id.recyclerView2);
        // All 120 chapters are in the adapter; the range list splits them into 1-100 and 101-120.
        assertEquals(120, chapters.getAdapter().getItemCount());

        catalogue.findViewById(R.id.ivSectionCheckout).performClick();
        assertEquals(View.GONE, chapters.getVisibility());
        Harness.waitUntil(() -> ranges.getChildCount() == 2);
        assertEquals(Arrays.asList("1 - 100章", "101 - 120章"), Harness.texts(ranges));
        int marked = detail.getResources().getColor(R.color.colorPrimary);
        // The second range, which holds the chapter read earlier, is drawn in colorPrimary.
        assertEquals(marked, ((TextView) ranges.getChildAt(1).findViewById(R.id.tvSection)).getCurrentTextColor());

        // Tapping a range shows the chapter list again, and the list brings adapter position 100
        // (第101章) into view.
        ranges.getChildAt(1).findViewById(R.id.tvSection).performClick();
        assertEquals(View.VISIBLE, chapters.getVisibility());
        Harness.waitUntil(() -> chapters.findViewHolderForAdapterPosition(100) != null);
        View chapter = chapters.findViewHolderForAdapterPosition(100).itemView;
        assertEquals("第101章", text(chapter, R.id.tvBookName));
        Harness.waitUntil(() -> chapters.findViewHolderForAdapterPosition(104) != null);
        // Position 104 holds the chapter read earlier and keeps the marked colour in the chapter
        // list as well.
        assertEquals(marked, ((TextView) chapters.findViewHolderForAdapterPosition(104).itemView
                .findViewById(R.id.tvBookName)).getCurrentTextColor());

        chapter.performClick();
        Intent read = shadowOf(catalogue).getNextStartedActivity();
        // The reader intent recorded by the catalogue is started for real and must show chapter
        // 101's title and body from the server.
        final GenericActivity reader = Robolectric.buildActivity(GenericActivity.class, read).setup().get();
        Harness.waitUntil(() -> reader.findViewById(R.id.tv_content) != null);
        assertEquals("第101章", text(reader.findViewById(R.id.genericWrap), R.id.tvTitle));
        assertTrue(text(reader.getWindow().getDecorView(), R.id.tv_content).contains("万里长河第101章。"));
    }

    @Test
    public void addingToTheShelfMarksTheBookOnTheServer() throws Exception {
        // Reading book "2" alone leaves the shelf button at 加入书架.
        ReadFragmentTest.read("2", "202", true).finish();
        final BookDetailActivity detail = open("2");
        final TextView add = detail.findViewById(R.id.tvAddBookRack);
        assertEquals("加入书架", add.getText().toString());

        add.performClick();
        // Once the server answers, the text turns to 已加入 and the button is disabled. The shelf
        // entry for user "5" holds book "2" with chapter "201".
        Harness.waitUntil(() -> "已加入".equals(add.getText().toString()));
        assertFalse(add.isEnabled());
        JsonObject shelf = server.state().getAsJsonObject("users").getAsJsonObject("5")
                .getAsJsonArray("shelf").get(0).getAsJsonObject();
        assertEquals("2", shelf.get("book_id").getAsString());
        assertEquals("201", shelf.get("chapter_id").getAsString());

        // A second page for the same book reads the shelf state back from the server and starts as
        // 已加入.
        assertEquals("已加入", text(open("2").getWindow().getDecorView(), R.id.tvAddBookRack));
    }

    @Test
    public void aBookThatCannotLoadShowsTheEmptyPage() throws Exception {
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("book_id", "1");
        final BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // With the server stopped, the empty view must appear and the bottom bar must stay hidden.
        Harness.waitUntil(() -> detail.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.llBottom).getVisibility());
    }
}

/*
 * Tests the category list screen against the local stub server. open builds a bare Activity and
 * calls CategoryListActivity.launcher. It then starts the list with the intent the launcher
 * recorded and waits for rows. One test passes type "0" with a category id and the other passes
 * type "1" with a position id; each then checks which seed books appear and which do not.
 */
package com.torvelin.mofread.module.category;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.module.detail.BookDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the list with the intent its launcher sends and waits for the books. */
    private static CategoryListActivity open(String id, String name, String type) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Calling the real launcher means the test starts the list with exactly the intent that
        // the launcher builds, taken back from the host's shadow.
        CategoryListActivity.launcher(host, id, name, type);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The helper returns only after more than one child has been laid out.
        Harness.waitUntil(() -> rows.getChildCount() > 1);
        return list;
    }

    @Test
    public void categoryListsItsBooksAndOpensOne() throws Exception {
        CategoryListActivity list = open("1", "玄幻", "0");
        assertEquals("玄幻", ((TextView) list.findViewById(R.id.tvTitle)).getText());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        List<String> texts = Harness.texts(rows);
        assertTrue(texts.containsAll(Arrays.asList("星河剑主", "九州龙脉")));
        // This seed book must be absent, so the list cannot simply hold every book.
        assertFalse(texts.contains("都市神医"));

        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        String name = ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString();
        assertEquals(name, detail.getStringExtra("title"));
        // The test does not fix which book comes first, so the expected book_id is chosen from the
        // row's title: "1" for 星河剑主 and "4" otherwise.
        assertEquals("星河剑主".equals(name) ? "1" : "4", detail.getStringExtra("book_id"));
    }

    @Test
    public void recommendPositionListsItsBooks() throws Exception {
        CategoryListActivity list = open("11", "主播力荐", "1");
        List<String> texts = Harness.texts(list.findViewById(R.id.recyclerView));
        assertTrue(texts.containsAll(Arrays.asList("星河剑主", "春风十里", "长安雪")));
        // A book from another position must not appear; the three books checked come from position
        // "11".
        assertFalse(texts.contains("九州龙脉"));
    }
}

package com.torvelin.mofread.module.bookstack;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BookStackRankListActivityTest {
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
    public void clickRankListsTheMostReadBooksFirst() throws Exception {
        // The intent of the rank panel's "点击榜" (BookStackRankDataHolder).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookStackRankListActivity.class);
        intent.putExtra("type", "2");
        BookStackRankListActivity ranks = Robolectric.buildActivity(BookStackRankListActivity.class, intent)
                .setup().get();
        Harness.waitUntil(() -> {
            RecyclerView list = ranks.findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() > 0;
        });
        RecyclerView list = ranks.findViewById(R.id.recyclerView);
        assertEquals("星河剑主", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText());
        assertEquals("春风十里", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText());
    }
}

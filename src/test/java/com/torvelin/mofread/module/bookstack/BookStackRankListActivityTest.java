/*
 * Checks two book-stack screens against the local server. The ranking list opened with type 2 is
 * expected to order its first rows by reads. The men's page hides banner images that have no
 * banner behind them. The second test edits the server's banners array once before the page opens
 * and again before a refresh, and checks the image visibility in each state.
 */
package com.torvelin.mofread.module.bookstack;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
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
        // The first two rows are checked in order: 星河剑主, then 春风十里.
        assertEquals("星河剑主", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText());
        assertEquals("春风十里", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText());
    }

    @Test
    public void bannerImagesWithoutABannerAreHiddenOnTheMenPage() throws Exception {
        // The seed has two men's banners: one goes before the page opens, two come before the pull.
        JsonArray banners = server.state().getAsJsonArray("banners");
        // remove(2) drops the third element of the seed's banners array.
        banners.remove(2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookStackManFragment men = new BookStackManFragment();
        // The fragment is hosted in a bare FragmentActivity and added with commitNow, so it is
        // attached before the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, men).commitNow();
        Harness.waitUntil(() -> host.findViewById(R.id.ivImg1) != null);
        // With one men's banner left, ivImg2 stays in the layout but is INVISIBLE.
        assertEquals(View.INVISIBLE, host.findViewById(R.id.ivImg2).getVisibility());

        banners.add(JsonParser.parseString("{id:'5',book_id:'2',type:'男生'}"));
        banners.add(JsonParser.parseString("{id:'6',book_id:'4',type:'男生'}"));
        // onRefresh is called directly rather than through a pull gesture.
        men.onRefresh();
        // ll2 becoming visible is taken as the sign that the refresh's reply has been applied.
        Harness.waitUntil(() -> host.findViewById(R.id.ll2).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ivImg2).getVisibility());
        // With three men's banners, the second image shows and the fourth stays hidden.
        assertEquals(View.INVISIBLE, host.findViewById(R.id.ivImg4).getVisibility());
    }
}

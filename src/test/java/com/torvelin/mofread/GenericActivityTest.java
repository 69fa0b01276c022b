package com.torvelin.mofread;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.bookshelf.BookRackDeleteFragment;
import com.torvelin.mofread.module.bookshelf.BookRackHistoryFragment;
import com.torvelin.mofread.module.bookstack.BookRankingFragment;
import com.torvelin.mofread.module.bookstack.BookStackRankListFragment;
import com.torvelin.mofread.module.category.CategoryListFragment;
import com.torvelin.mofread.module.personal.FeedBackFragment;
import com.torvelin.mofread.module.personal.MessageListFragment;
import com.torvelin.mofread.module.personal.ProfileCentreFragment;
import com.torvelin.mofread.module.personal.SystemSettingFragment;
import com.torvelin.mofread.module.personal.TaskCenterFragment;
import com.torvelin.mofread.module.read.BookCatalogueListFragment;
import com.torvelin.mofread.module.read.CommentListFragment;
import com.torvelin.mofread.module.read.GiveRewardFragment;
import com.torvelin.mofread.module.read.ReadFragment;
import com.torvelin.mofread.module.read.WriteCommentFragment;
import com.torvelin.mofread.module.start.SelectTagFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GenericActivityTest {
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
    public void everyTypeOfFragmentFactoryOpensInGenericActivity() {
        TestData.saveLogin();
        TestData.saveUser();
        // Each type with the parameters its callers put into the Action.
        Object[][] types = {
                {ReadFragment.class, "book_id", "1", "id", "101", "isMark", true, "go_buy", "0"},
                {CommentListFragment.class, "book_id", "1"},
                {WriteCommentFragment.class, "book_id", "1", "type", "0"},
                {GiveRewardFragment.class, "book_id", "1"},
                {BookRackDeleteFragment.class},
                {FeedBackFragment.class},
                {CategoryListFragment.class, "id", "1", "category", "0"},
                {ProfileCentreFragment.class},
                {SystemSettingFragment.class},
                {TaskCenterFragment.class},
                {BookStackRankListFragment.class},
                {BookRankingFragment.class},
                {MessageListFragment.class},
                {BookCatalogueListFragment.class, "book_id", "1", "id", "101", "isMark", false},
                {GenericWebFragment.class, "url", server.baseUrl() + "page/invite.html"},
                {BookRackHistoryFragment.class},
                {SelectTagFragment.class},
        };
        for (Object[] type : types) {
            Action action = new Action();
            action.type = ((Class<?>) type[0]).getSimpleName();
            for (int i = 1; i < type.length; i += 2) {
                action.put((String) type[i], type[i + 1]);
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class)
                    .putExtra(GenericActivity.EXTRA_ACTION, action)
                    .putExtra(GenericActivity.EXTRA_TITLE_NAME, action.type);
            ActivityController<GenericActivity> controller = Robolectric.buildActivity(GenericActivity.class, intent)
                    .setup();
            Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.genericWrap);
            assertEquals(type[0], fragment.getClass());
            assertTrue(fragment.isResumed());
            controller.pause().stop().destroy();
        }
    }
}

/*
 * Opens GenericActivity through Intents that carry an Action, and checks which fragment ends up in
 * genericWrap. One test builds an Action for each fragment type that no other test opens. It sets
 * type to the class's simple name, copies key, value pairs into the Action, then checks that the
 * fragment is of that class and resumed. The other test passes an unknown type and a null type,
 * and checks that no fragment is added while the title from the extras still shows.
 */
package com.torvelin.mofread;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.bookstack.BookRankingFragment;
import com.torvelin.mofread.module.bookstack.BookStackRankListFragment;
import com.torvelin.mofread.module.category.CategoryListFragment;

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
import static org.junit.Assert.assertNull;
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
    public void theOtherTypesOfFragmentFactoryOpenInGenericActivity() {
        TestData.saveLogin();
        // The types that no other test opens, each with the parameters its callers put into the Action.
        Object[][] types = {
                {CategoryListFragment.class, "id", "1", "category", "0"},
                {BookStackRankListFragment.class},
                {BookRankingFragment.class},
        };
        for (Object[] type : types) {
            Action action = new Action();
            // The Action's type is matched against a fragment class's simple name, for example
            // "CategoryListFragment".
            action.type = ((Class<?>) type[0]).getSimpleName();
            // The entries after the class are key, value pairs. For the first row, i = 1 puts id =
            // "1" and i = 3 puts category = "0". The one-element rows skip the loop.
            for (int i = 1; i < type.length; i += 2) {
                action.put((String) type[i], type[i + 1]);
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class)
                    .putExtra(GenericActivity.EXTRA_ACTION, action)
                    .putExtra(GenericActivity.EXTRA_TITLE_NAME, action.type);
            // setup() runs the activity through create, start and resume, so the fragment is
            // expected to be resumed already when it is looked up.
            ActivityController<GenericActivity> controller = Robolectric.buildActivity(GenericActivity.class, intent)
                    .setup();
            Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.genericWrap);
            assertEquals(type[0], fragment.getClass());
            assertTrue(fragment.isResumed());
            // Each activity is torn down before the next iteration builds the next type's
            // activity.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void anActionOfNoKnownTypeOpensAnEmptyScreenUnderItsTitle() {
        // An unregistered type name and a null type both take the path that adds no fragment.
        for (String type : new String[]{"BookShelfFragment", null}) {
            Action action = new Action();
            action.type = type;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class)
                    .putExtra(GenericActivity.EXTRA_ACTION, action)
                    .putExtra(GenericActivity.EXTRA_TITLE_NAME, "书架管理");
            GenericActivity activity = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
            assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.genericWrap));
            // The title comes from EXTRA_TITLE_NAME, not from the type, so it shows even though no
            // fragment is added.
            assertEquals("书架管理", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        }
    }
}

/*
 * Builds the screen fragment named by an Action's type string and hands the same Action to it
 * through setSerializable, so the fragment can read its parameters. Each type string is the simple
 * class name of the fragment it creates. Adding a screen therefore means adding a branch here and
 * using that exact name as the Action's type. GenericActivity calls createFragment and places the
 * result in its container. A null result means nothing is shown.
 */
package com.torvelin.mofread;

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

public final class FragmentFactory {


    /**
     * The private constructor keeps this final class from being instantiated, so the static
     * factory method is its only use.
     */
    private FragmentFactory() {

    }

    /**
     * Returns null when action is null, when its type is null, or when the type matches none of
     * the branches. Matching is exact and case-sensitive, so a type of "readFragment" also yields
     * null.
     */
    public static BaseFragment createFragment(Action action) {

        BaseFragment fragment = null;

        // Starting from the empty string lets a null action fall through every branch without a
        // NullPointerException. Because equals is called on the literal, a null action.type is
        // handled too.
        String type = "";
        if (action != null) {
            type = action.type;
        }

        // Each branch creates a fresh instance on every call and nothing is cached, so two calls
        // with the same Action give two distinct fragments.
        if ("ReadFragment".equals(type)) {
            fragment = new ReadFragment();
            // Inside a branch the action is known to be non-null, because its type matched a
            // non-empty literal.
            fragment.setSerializable(action);
        } else if ("CommentListFragment".equals(type)) {
            fragment = new CommentListFragment();
            fragment.setSerializable(action);
        } else if ("WriteCommentFragment".equals(type)) {
            fragment = new WriteCommentFragment();
            fragment.setSerializable(action);
        } else if ("GiveRewardFragment".equals(type)) {
            fragment = new GiveRewardFragment();
            fragment.setSerializable(action);
        } else if ("BookRackDeleteFragment".equals(type)) {
            fragment = new BookRackDeleteFragment();
            fragment.setSerializable(action);
        } else if ("FeedBackFragment".equals(type)) {
            fragment = new FeedBackFragment();
            fragment.setSerializable(action);
        } else if ("CategoryListFragment".equals(type)) {
            fragment = new CategoryListFragment();
            fragment.setSerializable(action);
        } else if ("ProfileCentreFragment".equals(type)) {
            fragment = new ProfileCentreFragment();
            fragment.setSerializable(action);
        } else if ("SystemSettingFragment".equals(type)) {
            fragment = new SystemSettingFragment();
            fragment.setSerializable(action);
        } else if ("TaskCenterFragment".equals(type)) {
            fragment = new TaskCenterFragment();
            fragment.setSerializable(action);
        } else if ("BookStackRankListFragment".equals(type)) {
            fragment = new BookStackRankListFragment();
            fragment.setSerializable(action);
        } else if ("BookRankingFragment".equals(type)) {
            fragment = new BookRankingFragment();
            fragment.setSerializable(action);
        } else if ("MessageListFragment".equals(type)) {
            fragment = new MessageListFragment();
            fragment.setSerializable(action);
        } else if ("BookCatalogueListFragment".equals(type)) {
            fragment = new BookCatalogueListFragment();
            fragment.setSerializable(action);
        } else if ("GenericWebFragment".equals(type)) {
            fragment = new GenericWebFragment();
            fragment.setSerializable(action);
        } else if ("BookRackHistoryFragment".equals(type)) {
            fragment = new BookRackHistoryFragment();
            fragment.setSerializable(action);
        } else if ("SelectTagFragment".equals(type)) {
            fragment = new SelectTagFragment();
            fragment.setSerializable(action);
        }

        return fragment;

    }


}

/*
 * Serves a fixed list of fragments, owned by the caller, to a ViewPager. A position maps straight
 * to a list index, and the count is the list's size.
 */
package com.torvelin.mofread.module.bookstore;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter whose pages are the given fragments, in order.
 */
public class BookStoreAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public BookStoreAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is stored as passed, not copied, so later changes to it show here.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

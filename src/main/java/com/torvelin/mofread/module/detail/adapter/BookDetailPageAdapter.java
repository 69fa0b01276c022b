package com.torvelin.mofread.module.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.torvelin.mofread.module.bookstore.BookStoreAdapter;

import java.util.List;

/**
 * The detail screen's pager of fragments; the same adapter as BookStoreAdapter.
 */
public class BookDetailPageAdapter extends BookStoreAdapter {

    public BookDetailPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}

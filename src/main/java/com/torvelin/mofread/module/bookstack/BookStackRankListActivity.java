/*
 * Shows one rank list: reads the "type" string extra, wires the back button to finish, and adds a
 * BookStackRankListFragment carrying that type into R.id.content.
 */
package com.torvelin.mofread.module.bookstack;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.torvelin.mofread.BaseActivity;
import com.torvelin.mofread.R;

public class BookStackRankListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_rank);
        // Null when the intent has no "type" extra; it is passed on unchanged.
        String type = getIntent().getStringExtra("type");

        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the fragment already added, so adding only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            BookStackRankListFragment bookStackRankListFragment = new BookStackRankListFragment();
            bookStackRankListFragment.setSerializable(type);
            getSupportFragmentManager().beginTransaction().add(R.id.content, bookStackRankListFragment, "BookStackRankListFragment").commit();
        }
    }
}

/*
 * Help center list. The presenter fetches the entries, and toHelperList hands them to
 * HelperAdapter. A tap on an entry comes back through HelperEvent.onItemRight, which flips that
 * entry's open flag and redraws its row. The open state lives on each HelperResponse.DataBean in
 * the adapter's list, so it is lost when a new list is set.
 */
package com.torvelin.mofread.module.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.torvelin.mofread.R;
import com.torvelin.mofread.base.BaseDagger2Activity;

import javax.inject.Inject;

/**
 * Help center: the questions, each opening to its answer when tapped.
 */
public class HelperActivity extends BaseDagger2Activity implements HelperContract.View, HelperEvent {
    @Inject
    HelperContract.Presenter presenter;
    private HelperAdapter adapter;

    public static void launcher(Context context) {
        context.startActivity(new Intent(context, HelperActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper);
        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new HelperAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        presenter.getHelperList();
    }

    @Override
    public void toHelperList(HelperResponse response) {
        // Replaces the whole list, so every entry starts closed: open is transient and defaults to
        // false.
        adapter.setDataList(response.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRight(int position, boolean isOpen) {
        // Ignores positions outside the list; with 3 items, a position of 3 or -1 returns here.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        // The new state is the opposite of the one the row reported, so isOpen true closes the
        // entry and false opens it.
        adapter.getDataList().get(position).setOpen(!isOpen);
        // Only this row is redrawn, leaving the others as they are.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onEnd() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetachView();
    }
}

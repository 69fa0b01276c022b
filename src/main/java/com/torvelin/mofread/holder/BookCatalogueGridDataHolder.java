/*
 * Binds one page-range tile in a book's catalogue grid and, on tap, switches the screen from that
 * grid to the chapter list. The holder keeps references to the grid (recyclerView1), the chapter
 * list (recyclerView2), the grid's adapter and the whole BookCatalogue. With these, a tap can hide
 * one list, show and scroll the other, move the isShow highlight across every page in list_page,
 * and ask the adapter to rebind.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.BookCatalogue;
import com.torvelin.mofread.manager.entity.BookCataloguePage;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookCatalogueGridDataHolder extends DataHolder {
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private GenericAdapter adapter;
    private BookCatalogue bookCatalogue;

    public BookCatalogueGridDataHolder(Object data, int type, RecyclerView recyclerView1, RecyclerView recyclerView2, GenericAdapter adapter, BookCatalogue bookCatalogue) {
        super(data, type);
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.adapter = adapter;
        this.bookCatalogue = bookCatalogue;
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        View[] params = holder.getParams();
        final TextView tvSection = (TextView) params[0];
        final BookCataloguePage section = (BookCataloguePage) data;
        // An empty pageContent leaves the tile's existing text in place.
        if (!TextUtils.isEmpty(section.pageContent)) {
            tvSection.setText(section.pageContent);
        }
        // isShow selects either a blue highlighted tile or a gray normal one. Both branches set
        // the background and the text colour, so recycled views are fully reset.
        if (section.isShow) {
            tvSection.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tvSection.setBackground(context.getResources().getDrawable(R.drawable.bg_section_blue));
        } else {
            tvSection.setBackground(context.getResources().getDrawable(R.drawable.bg_section_gray));
            tvSection.setTextColor(context.getResources().getColor(R.color.text_color_l));
        }
        tvSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView2.setVisibility(View.VISIBLE);
                recyclerView1.setVisibility(View.GONE);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView2.getLayoutManager();
                // startCatalogue is treated as 1-based: a page starting at chapter 51 scrolls the
                // list to adapter position 50 with zero offset. recyclerView2 must use a
                // LinearLayoutManager, or the cast above fails.
                linearLayoutManager.scrollToPositionWithOffset(section.startCatalogue - 1, 0);
                linearLayoutManager.setStackFromEnd(true);
                tvSection.setBackground(context.getResources().getDrawable(R.drawable.bg_section_gray));
                tvSection.setTextColor(context.getResources().getColor(R.color.text_color_l));
                // The highlight moves to every page whose pageContent equals the tapped one.
                // Matching is by text, so two pages with the same label would both be marked.
                // notifyDataSetChanged then rebinds the grid, which recolours every tile from its
                // isShow flag.
                for (int i = 0; i < bookCatalogue.list_page.size(); i++) {
                    BookCataloguePage bookCataloguePage = bookCatalogue.list_page.get(i);
                    if (bookCataloguePage.pageContent.equals(section.pageContent)) {
                        bookCataloguePage.isShow = true;
                    } else {
                        bookCataloguePage.isShow = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}

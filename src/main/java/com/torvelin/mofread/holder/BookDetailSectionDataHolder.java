/*
 * Shows the latest chapter's title and update time for a book, and on a row tap opens
 * GenericActivity hosting BookCatalogueListFragment. The fragment gets an Action that carries the
 * book id and a starting chapter.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookCatalogueDetail;
import com.torvelin.mofread.manager.entity.BookDetails;
import com.torvelin.mofread.module.read.BookCatalogueListFragment;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookDetailSectionDataHolder extends DataHolder{
    public BookDetailSectionDataHolder(Object data, int viewType) {
        super(data, viewType);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder viewHolder, int position, Object data) {
        View[] views = viewHolder.getParams();
        TextView tvCatalogueName = (TextView) views[0];
        TextView tvUpdateTime = (TextView) views[1];
        final BookDetails details = (BookDetails) data;
        final BookCatalogueDetail bookCatalogueDetail = details.last_data;
        // A null last_data leaves both texts unchanged, and an empty title or time leaves only
        // that text unchanged.
        if (bookCatalogueDetail != null) {
            if (!TextUtils.isEmpty(bookCatalogueDetail.title)) {
                tvCatalogueName.setText(bookCatalogueDetail.title);
            }

            if (!TextUtils.isEmpty(bookCatalogueDetail.addtime_str)) {
                tvUpdateTime.setText(bookCatalogueDetail.addtime_str);
            }
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Action.type names the fragment by its simple class name, and its entries carry
                // book_id, id and isMark. The Action goes under the ACTION extra key, and the list
                // title goes under TITLE_NAME.
                Intent intentCatalogue = new Intent(context, GenericActivity.class);
                Action actionCatalogue = new Action();
                actionCatalogue.type = BookCatalogueListFragment.class.getSimpleName();
                // details.book_info is read when the row is tapped, not when it is bound.
                actionCatalogue.put("book_id", details.book_info.id);
                // The starting chapter is picked in this order: the bookmark's last_id (isMark
                // true), then the first chapter, then the latest one. A book with none of them
                // opens the list with no chapter id.
                if (details.is_mark!=null){
                    actionCatalogue.put("id", details.is_mark.last_id);
                    actionCatalogue.put("isMark", true);
                }else {
                    if(details.first_data!=null){
                        actionCatalogue.put("id", details.first_data.id);
                        actionCatalogue.put("isMark", false);
                    }else {
                        actionCatalogue.put("id", bookCatalogueDetail != null ? bookCatalogueDetail.id : null);
                        actionCatalogue.put("isMark", false);
                    }
                }

                intentCatalogue.putExtra("android.intent.extra.ACTION", actionCatalogue);
                intentCatalogue.putExtra("android.intent.extra.TITLE_NAME", "全部章节");
                context.startActivity(intentCatalogue);
            }
        });
    }
}

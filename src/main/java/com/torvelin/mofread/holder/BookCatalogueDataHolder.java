/*
 * Binds one chapter entry of a book's table of contents into a list row and decides what a tap on
 * it does. The entry's isShow flag sets the title colour, and its is_vip code picks which of the
 * status text and the two icons is visible. A tap does one of two things. When the holder was
 * built with where equal to "read", it hands the entry to EventBus subscribers. Otherwise it opens
 * GenericActivity with an Action naming ReadFragment, carrying the entry's book and chapter ids.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookCatalogueDetail;
import com.torvelin.mofread.module.read.ReadFragment;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import org.greenrobot.eventbus.EventBus;

public class BookCatalogueDataHolder extends DataHolder {

    /**
     * Caller-supplied context tag. Only the exact value "read" changes what a tap does. It must be
     * non-null, because onClick calls equals on it.
     */
    private String where;

    public BookCatalogueDataHolder(Object data, int type, String where) {
        super(data, type);
        this.where = where;
    }

    @Override
    public void onBindView(Context context, GenericViewHolder holder, int position, Object data) {
        View[] views = holder.getParams();
        TextView tvBookName = (TextView) views[0];
        TextView tvBookStatus = (TextView) views[1];
        ImageView ivSlew = (ImageView) views[2];
        ImageView ivUnslew = (ImageView) views[3];
        final BookCatalogueDetail bookCatalogueDetail = (BookCatalogueDetail) data;
        // isShow marks the highlighted entry. Both branches set a colour, so a recycled row never
        // keeps the previous entry's colour.
        if (bookCatalogueDetail.isShow) {
            tvBookName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            tvBookName.setTextColor(context.getResources().getColor(R.color.text_color_l));
        }
        // An empty title leaves the view's existing text in place.
        if (!TextUtils.isEmpty(bookCatalogueDetail.title)) {
            tvBookName.setText(bookCatalogueDetail.title);
        }
        //1 slew 2 un
        if ("0".equals(bookCatalogueDetail.is_vip)) {
            // is_vip "0" shows the status text and hides both icons. "1" and "2" each show one
            // icon and make the text INVISIBLE, so it keeps its space. Any other value changes no
            // visibility, so the row keeps whatever state it had from its last bind.
            tvBookStatus.setVisibility(View.VISIBLE);
            ivSlew.setVisibility(View.GONE);
            ivUnslew.setVisibility(View.GONE);
        } else if ("1".equals(bookCatalogueDetail.is_vip)) {
            tvBookStatus.setVisibility(View.INVISIBLE);
            ivSlew.setVisibility(View.VISIBLE);
            ivUnslew.setVisibility(View.GONE);
        } else if ("2".equals(bookCatalogueDetail.is_vip)) {
            tvBookStatus.setVisibility(View.INVISIBLE);
            ivSlew.setVisibility(View.GONE);
            ivUnslew.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the reader, no new screen is started. The entry is posted on the default
                // EventBus for whichever subscriber handles it.
                if (where.equals("read")) {
                    EventBus.getDefault().post(bookCatalogueDetail);
                } else {
                    Intent intentRead = new Intent(context, GenericActivity.class);
                    // Outside the reader, a reading screen is opened. The Action's type is
                    // ReadFragment's simple name, and it carries book_id, id, isMark true and
                    // go_buy "0". It travels in the ACTION extra alongside a fixed title.
                    Action actionRead = new Action();
                    actionRead.type = ReadFragment.class.getSimpleName();
                    actionRead.put("book_id", bookCatalogueDetail.book_id);
                    actionRead.put("id", bookCatalogueDetail.id);
                    actionRead.put("isMark", true);
                    actionRead.put("go_buy", "0");
                    intentRead.putExtra("android.intent.extra.ACTION", actionRead);
                    intentRead.putExtra("android.intent.extra.TITLE_NAME", "账单详情");
                    context.startActivity(intentRead);
                }
            }
        });
    }
}

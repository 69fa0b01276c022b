/*
 * Binds a block of four book slots, filled from entries 4 to 7 of the bound book list. onBindView
 * picks a branch by list size, shows one slot for each entry that exists, and loads that entry's
 * cover, name and popularity text. Each slot's click listener opens the book detail screen for its
 * entry, and looks the entry up in the list only when tapped. Entries 0 to 3 are never read here.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.manager.entity.BookMallBookInfo;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import java.util.ArrayList;

public class BookMallHotDataHolder extends DataHolder {

    public BookMallHotDataHolder(Object obj, int type) {
        super(obj, type);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        // params holds twenty views in groups of four, one view per slot in each group. Containers
        // are at 0 to 3, covers at 4 to 7, a second image per slot at 8 to 11, names at 12 to 15
        // and popularity texts at 16 to 19.
        View[] params = holder.getParams();
        LinearLayout ll1 = (LinearLayout) params[0];
        LinearLayout ll2 = (LinearLayout) params[1];
        LinearLayout ll3 = (LinearLayout) params[2];
        LinearLayout ll4 = (LinearLayout) params[3];
        ImageView ivImg1 = (ImageView) params[4];
        ImageView ivImg2 = (ImageView) params[5];
        ImageView ivImg3 = (ImageView) params[6];
        ImageView ivImg4 = (ImageView) params[7];
        ImageView ivShowHot1 = (ImageView) params[8];
        ImageView ivShowHot2 = (ImageView) params[9];
        ImageView ivShowHot3 = (ImageView) params[10];
        ImageView ivShowHot4 = (ImageView) params[11];

        TextView tvName1 = (TextView) params[12];
        TextView tvName2 = (TextView) params[13];
        TextView tvName3 = (TextView) params[14];
        TextView tvName4 = (TextView) params[15];

        TextView tvContent1 = (TextView) params[16];
        TextView tvContent2 = (TextView) params[17];
        TextView tvContent3 = (TextView) params[18];
        TextView tvContent4 = (TextView) params[19];
        //书籍列表
        final ArrayList<BookMallBookInfo> bookMallBookInfos = (ArrayList<BookMallBookInfo>) data;
        int size = bookMallBookInfos.size();
        // Slot n shows entry n + 3, so 8 entries fill all four slots. A list of 10 still shows
        // only entries 4 to 7, and entries from 8 on are ignored.
        if (size >= 8) {
            // Every branch sets the visibility of all four slots, so a recycled row that showed
            // fewer slots before gets them back.
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.VISIBLE);
            //图片
            GlideHelper.showImageView(ivImg1, bookMallBookInfos.get(4).book_img);
            GlideHelper.showImageView(ivImg2, bookMallBookInfos.get(5).book_img);
            GlideHelper.showImageView(ivImg3, bookMallBookInfos.get(6).book_img);
            GlideHelper.showImageView(ivImg4, bookMallBookInfos.get(7).book_img);
            //名字
            if (!TextUtils.isEmpty(bookMallBookInfos.get(4).book_name)) {
                tvName1.setText(bookMallBookInfos.get(4).book_name);
            }
            if (!TextUtils.isEmpty(bookMallBookInfos.get(5).book_name)) {
                tvName2.setText(bookMallBookInfos.get(5).book_name);
            }
            if (!TextUtils.isEmpty(bookMallBookInfos.get(6).book_name)) {
                tvName3.setText(bookMallBookInfos.get(6).book_name);
            }
            if (!TextUtils.isEmpty(bookMallBookInfos.get(7).book_name)) {
                tvName4.setText(bookMallBookInfos.get(7).book_name);
            }
            //描述
            if (!TextUtils.isEmpty(bookMallBookInfos.get(4).renqi)) {
                // The renqi value is shown with a fixed suffix appended. An empty renqi leaves the
                // text view unchanged.
                tvContent1.setText(bookMallBookInfos.get(4).renqi + "人气");
            }
            if (!TextUtils.isEmpty(bookMallBookInfos.get(5).renqi)) {
                tvContent2.setText(bookMallBookInfos.get(5).renqi + "人气");
            }
            if (!TextUtils.isEmpty(bookMallBookInfos.get(6).renqi)) {
                tvContent3.setText(bookMallBookInfos.get(6).renqi + "人气");
            }
            if (!TextUtils.isEmpty(bookMallBookInfos.get(7).renqi)) {
                tvContent4.setText(bookMallBookInfos.get(7).renqi + "人气");
            }
        } else if (size == 7) {
            // With 5 to 7 entries, only the slots that have an entry from 4 on are shown. Slots past
            // the count are INVISIBLE rather than GONE, so the filled slots keep their positions.
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.INVISIBLE);
            // This uses the same mapping as the full case but stops at entry 6; the fourth slot's
            // views get no new content.
            GlideHelper.showImageView(ivImg1, bookMallBookInfos.get(4).book_img);
            GlideHelper.showImageView(ivImg2, bookMallBookInfos.get(5).book_img);
            GlideHelper.showImageView(ivImg3, bookMallBookInfos.get(6).book_img);
            //名字
            if (!TextUtils.isEmpty(bookMallBookInfos.get(4).book_name)) {
                tvName1.setText(bookMallBookInfos.get(4).book_name);
            }
            if (!TextUtils.isEmpty(bookMallBookInfos.get(5).book_name)) {
                tvName2.setText(bookMallBookInfos.get(5).book_name);
            }
            if (!TextUtils.isEmpty(bookMallBookInfos.get(6).book_name)) {
                tvName3.setText(bookMallBookInfos.get(6).book_name);
            }
            //描述
            if (!TextUtils.isEmpty(bookMallBookInfos.get(4).renqi)) {
                tvContent1.setText(bookMallBookInfos.get(4).renqi + "人气");
            }
            if (!TextUtils.isEmpty(bookMallBookInfos.get(5).renqi)) {
                tvContent2.setText(bookMallBookInfos.get(5).renqi + "人气");
            }
            if (!TextUtils.isEmpty(bookMallBookInfos.get(6).renqi)) {
                tvContent3.setText(bookMallBookInfos.get(6).renqi + "人气");
            }
        } else if (size == 6) {
            // With six entries, slots 1 and 2 show entries 4 and 5, and slots 3 and 4 are hidden.
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.INVISIBLE);
            ll4.setVisibility(View.INVISIBLE);
            GlideHelper.showImageView(ivImg1, bookMallBookInfos.get(4).book_img);
            GlideHelper.showImageView(ivImg2, bookMallBookInfos.get(5).book_img);
            //名字
            if (!TextUtils.isEmpty(bookMallBookInfos.get(4).book_name)) {
                tvName1.setText(bookMallBookInfos.get(4).book_name);
            }
            if (!TextUtils.isEmpty(bookMallBookInfos.get(5).book_name)) {
                tvName2.setText(bookMallBookInfos.get(5).book_name);
            }
            //描述
            if (!TextUtils.isEmpty(bookMallBookInfos.get(4).renqi)) {
                tvContent1.setText(bookMallBookInfos.get(4).renqi + "人气");
            }
            if (!TextUtils.isEmpty(bookMallBookInfos.get(5).renqi)) {
                tvContent2.setText(bookMallBookInfos.get(5).renqi + "人气");
            }
        } else if (size == 5) {
            // With five entries, only slot 1 is shown, filled from entry 4.
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.INVISIBLE);
            ll3.setVisibility(View.INVISIBLE);
            ll4.setVisibility(View.INVISIBLE);
            GlideHelper.showImageView(ivImg1, bookMallBookInfos.get(4).book_img);
            //名字
            if (!TextUtils.isEmpty(bookMallBookInfos.get(4).book_name)) {
                tvName1.setText(bookMallBookInfos.get(4).book_name);
            }
            //描述
            if (!TextUtils.isEmpty(bookMallBookInfos.get(4).renqi)) {
                tvContent1.setText(bookMallBookInfos.get(4).renqi + "人气");
            }
        } else {
            // With 4 entries or fewer there is nothing past entry 3, so no slot is shown.
            ll1.setVisibility(View.INVISIBLE);
            ll2.setVisibility(View.INVISIBLE);
            ll3.setVisibility(View.INVISIBLE);
            ll4.setVisibility(View.INVISIBLE);
        }
        // Listeners are set on all four slots whatever the list size. Each one reads its entry
        // from the captured list only on tap. Hidden slots are INVISIBLE, so they receive no touch
        // events, and a slot whose entry index is past the end of the list is not reached by
        // tapping.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with entry 4's name as the title and its id under
                // "book_id". The other three listeners do the same for entries 5, 6 and 7.
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", bookMallBookInfos.get(4).book_name);
                intent.putExtra("book_id", bookMallBookInfos.get(4).id);
                context.startActivity(intent);
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", bookMallBookInfos.get(5).book_name);
                intent.putExtra("book_id", bookMallBookInfos.get(5).id);
                context.startActivity(intent);
            }
        });
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", bookMallBookInfos.get(6).book_name);
                intent.putExtra("book_id", bookMallBookInfos.get(6).id);
                context.startActivity(intent);
            }
        });
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", bookMallBookInfos.get(7).book_name);
                intent.putExtra("book_id", bookMallBookInfos.get(7).id);
                context.startActivity(intent);
            }
        });
    }

}

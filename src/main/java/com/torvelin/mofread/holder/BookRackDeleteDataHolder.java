/*
 * Binds a bookshelf cell in selection mode. It uses the same four views as the shelf cell for
 * cover, name and status badge, while ivBookDelete shows whether the BookRack is marked. Tapping
 * the cover flips the BookRack's isDel flag and updates the marker at once. It then posts the
 * BookRack itself on the default EventBus, so subscribers can read its flag and position.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.BookRack;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import org.greenrobot.eventbus.EventBus;

public class BookRackDeleteDataHolder extends DataHolder {
    public BookRackDeleteDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(Context context, GenericViewHolder holder, int position, Object data) {
        View[] view = holder.getParams();
        final ImageView ivBookBg = (ImageView) view[0];
        final ImageView ivBookDelete = (ImageView) view[1];
        ImageView ivBookUpdate = (ImageView) view[2];
        TextView tvBookName = (TextView) view[3];
        final BookRack bookRack = (BookRack) data;
        // The adapter position is written onto the BookRack on each bind, so the posted object
        // carries its current place in the list.
        bookRack.position = position;

        // bookRack and bookRack.info are dereferenced directly, so both must be non-null.
        GlideHelper.showItemImageView(ivBookBg, bookRack.info.book_img);
        if("1".equals( bookRack.info.is_over)) {
            ivBookUpdate.setImageResource(R.mipmap.icon_book_update);
        }else {
            ivBookUpdate.setImageResource(R.mipmap.icon_book_over);
        }
        if (!TextUtils.isEmpty(bookRack.info.book_name)) {
            tvBookName.setText(bookRack.info.book_name);
        }

        // The marker is set from isDel on each bind, so a recycled cell shows the state stored on
        // its BookRack rather than on the view.
        if (bookRack.isDel) {
            ivBookDelete.setImageResource(R.mipmap.icon_selected);
        } else {
            ivBookDelete.setImageResource(R.mipmap.icon_unselected);
        }
        ivBookBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookRack.isDel) {
                    bookRack. isDel = false;
                    ivBookDelete.setImageResource(R.mipmap.icon_unselected);
                } else {
                    bookRack.isDel = true;
                    ivBookDelete.setImageResource(R.mipmap.icon_selected);
                }
                // The same BookRack instance is posted after each toggle, so a subscriber sees the
                // updated isDel value.
                EventBus.getDefault().post(bookRack);
            }
        });

    }
}

/*
 * Shows one book in a horizontal cell. bind loads the cover through GlideHelper, writes the book
 * name and author, and makes a tap open BookDetailBandonActivity with the book's id and name.
 */
package com.torvelin.mofread.module.recommend.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseViewHolder;
import com.torvelin.mofread.module.detail.BookDetailBandonActivity;
import com.torvelin.mofread.module.recommend.RecommendResponse;

public class HorizontalChildViewHolder extends BaseViewHolder<RecommendResponse.DataBean.BookBean> {


    private ImageView image;

    private TextView tvTitle;

    private TextView tvName;


    public HorizontalChildViewHolder(View view) {
        super(view);

        image = view.findViewById(R.id.image);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvName = view.findViewById(R.id.tvName);

    }

    @Override
    public void bind(final RecommendResponse.DataBean.BookBean data) {
        GlideHelper.showItemImageView(image, data.getBook_img());
        tvTitle.setText(data.getBook_name());
        tvName.setText(data.getBook_author());
        // A new listener is attached on every bind and captures the final data parameter. A
        // recycled cell therefore opens the book it currently shows, not the one it showed
        // earlier.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailBandonActivity.launcher(itemView.getContext(), data.getId(), data.getBook_name());
            }
        });
    }
}

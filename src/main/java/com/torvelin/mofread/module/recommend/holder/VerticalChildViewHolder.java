/*
 * Fills one vertical book cell with its cover (through GlideHelper), name, description, author and
 * sign text. A tap opens BookDetailBandonActivity with the book's id and name.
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

public class VerticalChildViewHolder extends BaseViewHolder<RecommendResponse.DataBean.BookBean> {


    private ImageView image;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvLabel1;

    public VerticalChildViewHolder(View view) {
        super(view);

        image = view.findViewById(R.id.image);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvSubTitle = view.findViewById(R.id.tvSubTitle);
        tvLabel1 = view.findViewById(R.id.tvLabel1);
        // tvName is declared after the constructor. It has no initializer, so the value assigned
        // here is kept.
        tvName = view.findViewById(R.id.tvName);

    }

    private TextView tvName;

    @Override
    public void bind(final RecommendResponse.DataBean.BookBean data) {
        GlideHelper.showItemImageView(image, data.getBook_img());
        tvTitle.setText(data.getBook_name());
        tvSubTitle.setText(data.getBook_desc());
        tvName.setText(data.getBook_author());
        tvLabel1.setText(data.getBook_sign());

        // The listener is replaced on each bind and captures the final data, so a recycled cell
        // opens the book it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailBandonActivity.launcher(itemView.getContext(), data.getId(), data.getBook_name());
            }
        });
    }
}

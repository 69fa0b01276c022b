/*
 * Binds a BookBean into a list row: the cover image goes through GlideHelper, then title,
 * description, author and three labels are filled from the sign text, the is_over flag and the
 * book length. Views are looked up once in the constructor, so each bind only writes values.
 */
package com.torvelin.mofread.module.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.common.bean.BookBean;
import com.torvelin.mofread.module.BaseViewHolder;

/**
 * Binds one BookBean into a list row; every field is set on each bind.
 */
public class BookItemViewHolder extends BaseViewHolder<BookBean> {

    private ImageView image;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvLabel1;
    private TextView tvLabel2;
    private TextView tvLabel3;
    private TextView tvName;

    public BookItemViewHolder(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.image);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
        tvLabel1 = itemView.findViewById(R.id.tvLabel1);
        tvLabel2 = itemView.findViewById(R.id.tvLabel2);
        tvLabel3 = itemView.findViewById(R.id.tvLabel3);
        tvName = itemView.findViewById(R.id.tvName);
    }

    @Override
    public void bind(BookBean bean) {
        GlideHelper.showItemImageView(image, bean.getBook_img());
        tvTitle.setText(bean.getBook_name());
        tvSubTitle.setText(bean.getBook_desc());
        tvName.setText(bean.getBook_author());
        // An empty or null sign hides the first label with INVISIBLE, which keeps its space so the
        // other labels do not shift.
        if (TextUtils.isEmpty(bean.getBook_sign())) {
            tvLabel1.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set back here because a reused row may still be hidden from an earlier
            // bean.
            tvLabel1.setVisibility(View.VISIBLE);
            tvLabel1.setText(bean.getBook_sign());
        }
        // Only an is_over of exactly "1" gives the first label, and any other string gives the
        // second. A null value would throw here.
        tvLabel2.setText(bean.getIs_over().equals("1") ? "连载中" : "完结");
        tvLabel3.setText(bean.getBook_len());
    }
}

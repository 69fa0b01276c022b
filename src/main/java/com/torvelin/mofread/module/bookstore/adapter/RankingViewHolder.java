/*
 * Fills one ranking row from a RankingBean whose object is a BookBean: cover, title, description
 * and author, three optional tags, and the rank number. Each tag is hidden with INVISIBLE, keeping
 * its space, when its source string is null or empty.
 */
package com.torvelin.mofread.module.bookstore.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.common.bean.BookBean;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.BaseViewHolder;

/**
 * 书城-排行
 */
public class RankingViewHolder extends BaseViewHolder<BaseBean> {
    private TextView tvTitle, tvSubTitle, tvName, tvNum, tvLabel1, tvLabel2, tvLabel3;
    private ImageView image, ivNum;

    public RankingViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id.image);
        ivNum = view.findViewById(R.id.ivNum);
        tvNum = view.findViewById(R.id.tvNum);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvSubTitle = view.findViewById(R.id.tvSubTitle);
        tvLabel1 = view.findViewById(R.id.tvLabel1);
        tvLabel2 = view.findViewById(R.id.tvLabel2);
        tvLabel3 = view.findViewById(R.id.tvLabel3);
        tvName = view.findViewById(R.id.tvName);
    }

    @Override
    public void bind(BaseBean data) {
        // Both casts throw ClassCastException unless the item is a RankingBean wrapping a
        // BookBean.
        RankingBean rankingBean = (RankingBean) data;
        BookBean bookBean = (BookBean) rankingBean.getObject();

        GlideHelper.showItemImageView(image, bookBean.getBook_img());
        tvTitle.setText(bookBean.getBook_name());
        tvSubTitle.setText(bookBean.getBook_desc());
        tvName.setText(bookBean.getBook_author());
        tvLabel1.setText(bookBean.getBook_sign());
        if (!TextUtils.isEmpty(bookBean.getBook_sign())) {
            tvLabel1.setText(bookBean.getBook_sign());
            tvLabel1.setVisibility(View.VISIBLE);
        } else {
            tvLabel1.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(bookBean.getIs_over())) {
            // An is_over of "1" shows 连载中 and any other non-empty value shows 完结.
            tvLabel2.setText("1".equals(bookBean.getIs_over()) ? "连载中" : "完结");
            tvLabel2.setVisibility(View.VISIBLE);
        } else {
            tvLabel2.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(bookBean.getBook_len())) {
            tvLabel3.setVisibility(View.VISIBLE);
            // The length gets a 字 suffix, so 35000 shows as 35000字.
            tvLabel3.setText(bookBean.getBook_len() + "字");
        } else {
            tvLabel3.setVisibility(View.INVISIBLE);
        }

        // The rank comes from RankingBean, not BookBean, so whoever builds the list has to set it;
        // an unset rank shows 0.
        tvNum.setText(String.valueOf(rankingBean.getRanking()));
    }
}

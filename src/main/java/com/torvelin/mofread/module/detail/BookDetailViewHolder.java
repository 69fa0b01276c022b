/*
 * Fills one two-column row: bind takes the BaseBean's object, casts it to
 * ChapterResponse.DataBean.ListBean, and writes its title to tvLeft and its addtime to tvRight. A
 * bean holding any other type throws ClassCastException. The two views are looked up once, in the
 * constructor.
 */
package com.torvelin.mofread.module.detail;

import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.BaseViewHolder;

public class BookDetailViewHolder extends BaseViewHolder<BaseBean> {
    private TextView tvLeft;
    private TextView tvRight;

    public BookDetailViewHolder(View itemView) {
        super(itemView);

        tvLeft = itemView.findViewById(R.id.tvLeft);
        tvRight = itemView.findViewById(R.id.tvRight);
    }

    @Override
    public void bind(BaseBean data) {
        ChapterResponse.DataBean.ListBean listBean = (ChapterResponse.DataBean.ListBean) data.getObject();
        tvLeft.setText(listBean.getTitle());
        tvRight.setText(listBean.getAddtime());
    }
}

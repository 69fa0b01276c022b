package com.torvelin.mofread.module.bookstore.adapter;

import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.BaseViewHolder;

/**
 * Section title row: the bean's object is the title text. With showLine, a divider line above
 * the title separates it from the section before.
 */
public class CateTitleViewHolder extends BaseViewHolder<BaseBean> {
    private TextView tvTitle;

    public CateTitleViewHolder(View view, boolean showLine) {
        super(view);
        tvTitle = view.findViewById(R.id.tvTitle);
        view.findViewById(R.id.line).setVisibility(showLine ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(BaseBean data) {
        tvTitle.setText((String) data.getObject());
    }
}

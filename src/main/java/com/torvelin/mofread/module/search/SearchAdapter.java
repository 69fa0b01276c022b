/*
 * Shows search hits as rows built from one item layout. Each view holder looks up its image and
 * six text views once. bind then fills them from one book entry, loading the cover through
 * GlideHelper.
 */
package com.torvelin.mofread.module.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseAdapter;
import com.torvelin.mofread.module.BaseViewHolder;

/**
 * Search results, one book row per SearchResponse.BookBean.
 */
public class SearchAdapter extends BaseAdapter<BaseViewHolder, SearchResponse.BookBean> {
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder's constructor looks up ids in this layout; any id missing here leaves a null
        // field that bind would use.
        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_content, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(getDataList().get(position));
    }

    /**
     * An inner class rather than a static one, so every holder keeps a reference to its enclosing
     * adapter.
     */
    class SearchViewHolder extends BaseViewHolder<SearchResponse.BookBean> {
        private ImageView image;
        private TextView tvTitle, tvSubTitle, tvLabel1, tvLabel2, tvLabel3, tvName;

        /**
         * Looking the views up here, once per holder, spares each bind call from repeating
         * findViewById.
         */
        SearchViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubTitle = view.findViewById(R.id.tvSubTitle);
            tvLabel1 = view.findViewById(R.id.tvLabel1);
            tvLabel2 = view.findViewById(R.id.tvLabel2);
            tvLabel3 = view.findViewById(R.id.tvLabel3);
            tvName = view.findViewById(R.id.tvName);
        }

        @Override
        public void bind(SearchResponse.BookBean bean) {
            GlideHelper.showItemImageView(image, bean.getBook_img());
            tvTitle.setText(bean.getBook_name());
            tvSubTitle.setText(bean.getBook_desc());
            tvName.setText(bean.getBook_author());
            tvLabel1.setText(bean.getBook_sign());
            // INVISIBLE keeps the label's space, so the other labels stay in place. An empty or
            // null sign counts as empty.
            tvLabel1.setVisibility(TextUtils.isEmpty(bean.getBook_sign()) ? View.INVISIBLE : View.VISIBLE);
            // Only the exact string "1" picks the first text; any other value, null included,
            // picks the second.
            tvLabel2.setText("1".equals(bean.getIs_over()) ? "连载中" : "完结");
            tvLabel3.setText(bean.getBook_len());
        }
    }
}

/*
 * Adapter for the chapter list. Every item must be a BaseBean wrapping a
 * ChapterResponse.DataBean.ListBean. Each row shows the chapter title, and shows the right-hand
 * label only for chapters whose is_vip is 1.
 */
package com.torvelin.mofread.module.chapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseAdapter;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.BaseViewHolder;
import com.torvelin.mofread.module.detail.ChapterResponse;

public class ChapterAdapter extends BaseAdapter<BaseViewHolder, BaseBean> {


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is ignored.
        return new ChapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_content, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Delegates to the holder's bind with the BaseBean at this position.
        holder.bind(getDataList().get(position));
    }


    class ChapterViewHolder extends BaseViewHolder<BaseBean> {

        private TextView tvLeft;
        private TextView tvRight;

        public ChapterViewHolder(View view) {
            super(view);
            tvLeft = view.findViewById(R.id.tvLeft);
            tvRight = view.findViewById(R.id.tvRight);
        }

        @Override
        public void bind(BaseBean data) {
            // A BaseBean wrapping any other type makes this cast throw ClassCastException.
            ChapterResponse.DataBean.ListBean bean = (ChapterResponse.DataBean.ListBean) data.getObject();
            tvLeft.setText(bean.getTitle());
            // GONE rather than INVISIBLE, so the label takes no space; any is_vip other than 1
            // hides it.
            tvRight.setVisibility(bean.getIs_vip()==1? View.VISIBLE:View.GONE);
        }
    }
}

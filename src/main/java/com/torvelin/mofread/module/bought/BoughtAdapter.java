/*
 * Shows bought books in a RecyclerView. Each row is inflated from item_bought_content and bound to
 * the DataBean at the same position of the list kept by BaseAdapter.
 */
package com.torvelin.mofread.module.bought;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseAdapter;
import com.torvelin.mofread.module.BaseViewHolder;

public class BoughtAdapter extends BaseAdapter<BaseViewHolder, BoughtResponse.DataBean> {
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take the parent's layout params
        // while RecyclerView attaches it itself.
        return new BoughtViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bought_content, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The position must lie inside the data list; a larger one throws from get().
        holder.bind(getDataList().get(position));
    }

    class BoughtViewHolder extends BaseViewHolder<BoughtResponse.DataBean> {


        private ImageView ivCover;
        private TextView tvTitle;
        private TextView tvSubTitle;

        public BoughtViewHolder(View view) {
            super(view);

            ivCover = view.findViewById(R.id.ivCover);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubTitle= view.findViewById(R.id.tvSubTitle);
        }

        @Override
        public void bind(BoughtResponse.DataBean data) {
            GlideHelper.showItemImageView(ivCover, data.getBook_img());
            tvTitle.setText(data.getBook_name());
            // The subtitle is a fixed label followed by the unit value, joined as text.
            tvSubTitle.setText("已购买"+data.getUnit());
        }
    }
}

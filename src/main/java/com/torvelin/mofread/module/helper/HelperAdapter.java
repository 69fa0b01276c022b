/*
 * Lists DataBean entries on the project's BaseAdapter, showing getQ text as a title and getA text
 * as a subtitle that is visible only when isOpen is true. Each row's holder binds one bean and
 * sends clicks on the title or the right icon to the HelperEvent given at construction, with the
 * row position and whether the subtitle is showing. The adapter never changes isOpen itself; that
 * is left to the HelperEvent receiver.
 */
package com.torvelin.mofread.module.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseAdapter;
import com.torvelin.mofread.module.BaseViewHolder;

public class HelperAdapter extends BaseAdapter<BaseViewHolder, HelperResponse.DataBean> {
    public HelperEvent helperEvent;

    public HelperAdapter(HelperEvent helperEvent) {
        this.helperEvent = helperEvent;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HelperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_helper_content, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Position indexes getDataList() from BaseAdapter, so it must be below that list's size.
        holder.bind(getDataList().get(position));
    }

    class HelperViewHolder extends BaseViewHolder<HelperResponse.DataBean> implements View.OnClickListener {
        private TextView tvTitle;
        private TextView tvSubTitle;
        private ImageView ivRight;
        private HelperResponse.DataBean data;

        public HelperViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            ivRight = itemView.findViewById(R.id.ivRight);
        }

        @Override
        public void onClick(View v) {
            // Passes the visibility on screen, which bind sets from isOpen, so a row bound with
            // isOpen true reports true.
            HelperAdapter.this.helperEvent.onItemRight(getAdapterPosition(), tvSubTitle.getVisibility() == View.VISIBLE);
        }

        @Override
        public void bind(HelperResponse.DataBean bean) {
            data = bean;
            tvTitle.setText(bean.getQ());
            tvSubTitle.setText(bean.getA());
            // GONE rather than INVISIBLE, so a closed row takes no space for the subtitle.
            tvSubTitle.setVisibility(bean.isOpen() ? View.VISIBLE : View.GONE);

            // Set again on each bind; the holder is itself the listener, so this just reassigns
            // the same object.
            ivRight.setOnClickListener(this);
            tvTitle.setOnClickListener(this);
        }
    }
}

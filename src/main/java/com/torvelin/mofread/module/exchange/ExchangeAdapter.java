/*
 * Shows redemption history rows. Each item in the data list is bound to an ExchangeViewHolder,
 * which fills a title and a subtitle from it.
 */
package com.torvelin.mofread.module.exchange;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseAdapter;
import com.torvelin.mofread.module.BaseViewHolder;

public class ExchangeAdapter extends BaseAdapter<BaseViewHolder, ExchangeListResponse.DataBean> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExchangeViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_content, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        holder.bind(getDataList().get(position));
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter.
     */
    class ExchangeViewHolder extends BaseViewHolder<ExchangeListResponse.DataBean> {

        private TextView tvTitle;
        private TextView tvSubTitle;

        public ExchangeViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubTitle = view.findViewById(R.id.tvSubTitle);
        }

        @Override
        public void bind(ExchangeListResponse.DataBean bean) {
            // The title is the coin count followed by a fixed suffix. A null count shows as the
            // text null.
            tvTitle.setText(bean.getCoins() + "书币");
            tvSubTitle.setText(bean.getAddtime());

        }
    }
}

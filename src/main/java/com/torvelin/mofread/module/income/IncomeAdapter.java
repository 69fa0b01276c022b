/*
 * Turns BaseBean rows that wrap income DataBean records into list items showing a title, a date
 * and a coin amount. The adapter's data list is filled by IncomeActivity, and each view holder
 * casts the wrapped object back before binding.
 */
package com.torvelin.mofread.module.income;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseAdapter;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.BaseViewHolder;

public class IncomeAdapter extends BaseAdapter<BaseViewHolder, BaseBean> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IncomeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_income_content, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder gets the row at this position of the adapter's data list.
        holder.bind(getDataList().get(position));
    }

    class IncomeViewHolder extends BaseViewHolder<BaseBean> {
        private TextView tvTitle;
        private TextView tvDate;
        private TextView tvExpenses;

        public IncomeViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDate = view.findViewById(R.id.tvDate);
            tvExpenses = view.findViewById(R.id.tvExpenses);
        }

        @Override
        public void bind(BaseBean data) {
            // Assumes every BaseBean here wraps an IncomeResponse.DataBean, as
            // IncomeActivity.toList builds them; any other object throws ClassCastException.
            IncomeResponse.DataBean bean = (IncomeResponse.DataBean) data.getObject();
            tvTitle.setText(bean.getDesc());
            tvDate.setText(bean.getAddtime());
            // Plain concatenation with no separators: the getAct() text, then the coins value,
            // then the fixed suffix literal.
            tvExpenses.setText(bean.getAct() + bean.getCoins() + "书币");
        }
    }
}

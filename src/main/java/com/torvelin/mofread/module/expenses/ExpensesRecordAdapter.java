/*
 * Binds expense records to list rows. The adapter inflates one item layout per row and passes the
 * record at that position to a view holder. The holder writes type, name, description, time and
 * coin amount into five text views. The rows live in BaseAdapter's data list, which the activity
 * replaces or appends to.
 */
package com.torvelin.mofread.module.expenses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseAdapter;
import com.torvelin.mofread.module.BaseViewHolder;

public class ExpensesRecordAdapter extends BaseAdapter<BaseViewHolder, ExpensesRecordResponse.DataBean> {
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ExpensesRecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expenses_content, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The position indexes straight into the data list, so the list and getItemCount must
        // agree.
        holder.bind(getDataList().get(position));
    }

    class ExpensesRecordViewHolder extends BaseViewHolder<ExpensesRecordResponse.DataBean> {

        private TextView tvTitleLabel;
        private TextView tvTitle;
        private TextView tvSubTitle;
        private TextView tvDate;
        private TextView tvExpenses;

        public ExpensesRecordViewHolder(View itemView) {
            super(itemView);

            tvTitleLabel = itemView.findViewById(R.id.tvTitleLabel);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvExpenses = itemView.findViewById(R.id.tvExpenses);
        }

        @Override
        public void bind(final ExpensesRecordResponse.DataBean item) {
            // The type is followed by a colon and a space so the name in the next view reads as
            // its value.
            tvTitleLabel.setText(item.getType() + ": ");
            tvTitle.setText(item.getInfo_name());
            tvSubTitle.setText(item.getInfo_desc());
            tvDate.setText(item.getAddtime());
            // The text is built left to right from act, coins and a fixed suffix, with no
            // separator between act and coins.
            tvExpenses.setText(item.getAct() + item.getCoins() + " 书币");
        }
    }
}

/*
 * Binds one CategoryBean row of two category cells, each with image, name and book count, and
 * reports a tap on either cell to the CateItemListener with the row's adapter position. The left
 * cell is always filled; the right cell is shown only when beanRight is set.
 */
package com.torvelin.mofread.module.bookstore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseViewHolder;

/**
 * 书城-分类
 */
public class CateViewHolder extends BaseViewHolder<CategoryBean> {
    private TextView tvTitle, tvSubTitle, tvTitle2, tvSubTitle2;
    private ImageView image, image2;
    private View rlLeft, rlRight;

    private CateItemListener cateItemListener;

    public void setCateItemListener(CateItemListener cateItemListener) {
        this.cateItemListener = cateItemListener;
    }

    public CateViewHolder(View view) {
        super(view);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvSubTitle = view.findViewById(R.id.tvSubTitle);
        tvTitle2 = view.findViewById(R.id.tvTitle2);
        tvSubTitle2 = view.findViewById(R.id.tvSubTitle2);
        image = view.findViewById(R.id.image);
        image2 = view.findViewById(R.id.image2);
        rlLeft = view.findViewById(R.id.rlLeft);
        rlRight = view.findViewById(R.id.rlRight);
    }

    @Override
    public void bind(CategoryBean data) {
        GlideHelper.showImageView(image, data.beanLeft.getCate_img());
        tvTitle.setText(data.beanLeft.getCate_name());
        // The total gets a 本 suffix, so a total of 120 shows as 120本.
        tvSubTitle.setText(String.format("%s本", data.beanLeft.getTotal()));
        if (data.beanRight != null) {
            rlRight.setVisibility(View.VISIBLE);
            GlideHelper.showImageView(image2, data.beanRight.getCate_img());
            tvTitle2.setText(data.beanRight.getCate_name());
            tvSubTitle2.setText(String.format("%s本", data.beanRight.getTotal()));

            rlRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cateItemListener != null) {
                        // The position is read when the tap happens, not at bind time, so it
                        // follows moves in the list; RecyclerView may report NO_POSITION (-1) if
                        // the row is no longer in the adapter.
                        cateItemListener.onRightClick(getAdapterPosition());
                    }
                }
            });
        } else {
            // INVISIBLE keeps the cell's space in the layout, and clearing the listener stops a
            // recycled view from reporting a click left over from a row that had a right cell.
            rlRight.setVisibility(View.INVISIBLE);
            rlRight.setOnClickListener(null);
        }

        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cateItemListener != null) {
                    cateItemListener.onLeftClick(getAdapterPosition());
                }
            }
        });
    }
}

/*
 * Drop-down menu anchored under a view that reports a choice as a string code through
 * OnSelectListener. Tapping tvDelete sends "1" and tvHistory sends "2", and then dismiss runs and
 * sends "0". Every close is therefore reported as "0", including outside touches and the toggle in
 * showPopupWindow. The listener must be set before the window can close, since dismiss calls it
 * without a check.
 */
package com.torvelin.mofread.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvelin.mofread.R;

public class BookRackDialog extends PopupWindow {

    public Context mContext;

    OnSelectListener mOnSelectListener;

    public BookRackDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initWindow();
    }

    private void initWindow() {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_book_rack, null);
        setContentView(view);

        //设置宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击弹窗外隐藏自身
        setFocusable(true);
        setOutsideTouchable(true);
        // update applies the focusable and outside-touch flags; without the background drawable
        // set below, older platform versions do not close the window on outside touches.
        update();
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        TextView tvDelete = view.findViewById(R.id.tvDelete);
        TextView tvHistory = view.findViewById(R.id.tvHistory);


        tvDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mOnSelectListener.onSelect("1");
                dismiss();
            }
        });

        tvHistory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mOnSelectListener.onSelect("2");
                dismiss();
            }
        });

    }

    /**
     * Works as a toggle: the first call shows the menu directly below parent with no offset, and a
     * call while it is showing closes it, which also sends "0".
     */
    public void showPopupWindow(View parent) {

        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window is gone, so a listener that receives "0" can treat the menu as
        // closed.
        mOnSelectListener.onSelect("0");
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.mOnSelectListener = listener;
    }


    public interface OnSelectListener {
        void onSelect(String type);
    }

}

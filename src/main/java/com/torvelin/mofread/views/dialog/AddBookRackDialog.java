/*
 * Full-screen, centered confirmation dialog that reports a yes or no choice through OnAddListener.
 * Either button first dismisses the dialog and then calls onAdd, with true for submit and false
 * for cancel. setOnAddListener must therefore be called before the user can tap a button.
 */
package com.torvelin.mofread.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.mofread.R;

public class AddBookRackDialog extends Dialog {

    public Context mContext;

    OnAddListener mListener;

    public AddBookRackDialog(@NonNull Context context) {
        super(context, R.style.generic_dialog);
        this.mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setGravity(Gravity.CENTER);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_add_book_rack, null);
        setContentView(view);

        Window window = getWindow();
        // The window fills the screen in both directions, and the inflated layout decides where
        // its visible content sits.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvSubmit = view.findViewById(R.id.tvSubmit);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                mListener.onAdd(false);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                mListener.onAdd(true);
            }
        });
    }

    public void setOnAddListener(OnAddListener listener) {
        this.mListener = listener;
    }


    public interface OnAddListener {
        /**
         * isAdd is true only from tvSubmit and false only from tvCancel; closing the dialog any
         * other way calls nothing.
         */
        void onAdd(boolean isAdd);
    }
}

/*
 * Full-screen, centered dialog asking the user to confirm a removal from the book rack. Cancel
 * only closes it; submit closes it and then calls OnDeleteListener.onDelete. The listener is
 * therefore needed only on the submit path, but it must be set before that button is tapped.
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

public class DeleteBookRackDialog extends Dialog {

    public Context mContext;

    OnDeleteListener mListener;

    public DeleteBookRackDialog(@NonNull Context context) {
        super(context, R.style.generic_dialog);
        this.mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setGravity(Gravity.CENTER);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_book_rack_delete, null);
        setContentView(view);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvSubmit = view.findViewById(R.id.tvSubmit);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No callback is made here, so the caller gets no signal for a cancel.
                dismiss();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                mListener.onDelete();
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mListener = listener;
    }


    public interface OnDeleteListener {
        /**
         * Called only after the submit button has dismissed the dialog.
         */
        void onDelete();
    }
}

/*
 * Creates, but does not show, a title-less dialog whose message comes from the caller.
 */
package com.torvelin.mofread.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvelin.mofread.R;

/**
 * Builds the "please wait" dialog: a spinner and a message.
 */
public class LoadingDialogUtil {

    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tvLoadingMessage)).setText(msg);
        dialog.setContentView(view);
        // A touch outside leaves it open; the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

/*
 * Full-screen popup that shows the first activity's image with close and detail buttons, and
 * reports through OnSelectListener. Because the dismiss override itself sends "1", the close
 * button delivers "1" twice, and the detail button delivers "1" and then "2". Any other way of
 * closing sends a single "1". The listener must be set before the dialog can close.
 */
package com.torvelin.mofread.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.HomeNewActivity;

import java.util.ArrayList;

public class HomeWelfareDialog extends Dialog {

    public Context mContext;

    private OnSelectListener mListener;

    private ArrayList<HomeNewActivity> activitys;

    public HomeWelfareDialog(Context context, ArrayList<HomeNewActivity> activity_show) {
        super(context, R.style.generic_dialog);
        this.mContext = context;
        this.activitys = activity_show;
    }

    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setGravity(Gravity.CENTER);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_home_welfare, null);
        setContentView(view);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView ivBg = view.findViewById(R.id.ivBg);
        // Only index 0 is used, so the list passed to the constructor must hold at least one
        // activity before the dialog is shown, or get(0) throws.
        GlideHelper.showCircularImage(mContext,ivBg,activitys.get(0).img);

        ImageView ivWelfareDetail = view.findViewById(R.id.ivWelfareDetail);
        ImageView ivColse = view.findViewById(R.id.ivColse);


        ivColse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeWelfareDialog.this.dismiss();
                mListener.onSelect("1");
            }
        });


        ivWelfareDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HomeWelfareDialog.this.dismiss();
                mListener.onSelect("2");
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every close path, so a listener waiting for "2" must also expect the "1" that
        // arrives first.
        mListener.onSelect("1");
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.mListener = listener;
    }


    public interface OnSelectListener {
        /**
         * type is "1" for any close and "2" for the detail button.
         */
        void onSelect(String type);
    }
}

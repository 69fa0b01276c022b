/*
 * Full-screen popup that shows one image, loaded through GlideHelper, over a translucent backdrop.
 * The ImageView is found once in initWindow and reused, so each showPopupWindow call only swaps
 * the image before showing. A tap anywhere on the root layout closes the popup.
 */
package com.torvelin.mofread.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;

public class PhotoShowWindow extends PopupWindow {

    public Context mContext;

    private ImageView imageView;


    public PhotoShowWindow(Context context) {
        super(context);
        this.mContext = context;
        initWindow();
    }

    private void initWindow() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_show_photo, null);
        setContentView(view);

        //设置宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both dimensions fill the screen, so the BOTTOM gravity used when showing leaves the
        // window covering the whole screen.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#66000000"));
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        //设置点击弹窗外隐藏自身
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        //设置动画
        setAnimationStyle(R.style.main_btn_style);

        imageView = view.findViewById(R.id.ivImg);

        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void showPopupWindow(View parent, String qr_img) {
        // The image load starts before the window is shown, so the window opens with the new
        // request already set on the reused view.
        GlideHelper.showImageView(imageView, qr_img);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}

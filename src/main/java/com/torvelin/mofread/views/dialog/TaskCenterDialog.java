/*
 * Full-screen, centered task dialog with two modes chosen by setType: position 0 shows a new-user
 * gift, and any other value shows a sign-in. The action button closes the dialog and sends an
 * asynchronous GET with the user's u_code. On status 1 it shows a success toast and posts a Sign
 * on EventBus; on status 0 it shows the server's message, or a generic failure text if there is
 * none. setType uses views assigned in onCreate, so it must be called after the dialog has been
 * shown.
 */
package com.torvelin.mofread.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.manager.entity.Sign;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.util.PrefUtil;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class TaskCenterDialog extends Dialog{
    /**
     * bgbtn is the action button and bgDialog the background image; both stay null until onCreate
     * has run.
     */
    private ImageView bgbtn;
    private ImageView ivDismissDialog;
    private ImageView bgDialog;
    private Context mContext;

    public TaskCenterDialog(Context context) {
        super(context,R.style.generic_dialog);
        this.mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState){
        getWindow().setGravity(Gravity.CENTER);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_task_center,null);
        setContentView(view);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ivDismissDialog = view.findViewById(R.id.ivDismissDialog);
        bgbtn = view.findViewById(R.id.bgbtn);

        bgDialog = view.findViewById(R.id.bgDialog);

        // Only the close icon is wired here; the action button gets its listener in setType.
        ivDismissDialog.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Calling this again replaces both images and the click listener, so the last mode set is the
     * one that applies.
     */
    public void setType(final int position){

        if(position == 0){
            bgDialog.setImageResource(R.mipmap.bg_newmen_gift);
            bgbtn.setImageResource(R.mipmap.btn_get_award);
        }else{
            bgDialog.setImageResource(R.mipmap.bg_sign_in);
            bgbtn.setImageResource(R.mipmap.btn_sign_in);
        }

        bgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, so the result toast appears after
                // the dialog is gone.
                if(position ==0){
                    dismiss();
                    doNewUserGift();
                }else{
                    dismiss();
                    doSign();
                }
            }
        });



    }

    /**
     * Claims the gift. The body is parsed as a Response of any type, and only status and msg are
     * read. On success a new Sign with isRefresh set to true is posted for subscribers, and no
     * stored coin count changes here.
     */
    private void doNewUserGift() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://app1.reader-api.example/wxopen/ApiTaskCenter/getNewUserGift.html", params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) throws Exception {
                Gson gson = new Gson();
                Response<?> response = gson.fromJson(result, new TypeToken<Response<?>>() {
                }.getType());
                // A status other than 1 or 0 shows no toast at all.
                if (response.status == 1) {
                    Toast.makeText(mContext, "新人礼包领取成功", Toast.LENGTH_SHORT).show();
                    Sign sign = new Sign();
                    sign.isRefresh = true;
                    EventBus.getDefault().post(sign);
                } else if (response.status == 0) {
                    if (!TextUtils.isEmpty(response.msg)) {
                        Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Signs the user in; the response data is read as a Sign that carries the coins earned.
     */
    private void doSign(){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://app1.reader-api.example/wxopen/api_sign/userSign.html", params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) throws Exception {
                Gson gson = new Gson();
                Response<Sign> response = gson.fromJson(result, new TypeToken<Response<Sign>>(){}.getType());
                if (response.status == 1) {
                    Toast.makeText(mContext, "签到成功", Toast.LENGTH_SHORT).show();
                    // coins arrives as a string and is added to the stored can_use_coins; for
                    // example, 120 stored plus "30" returned saves 150. A non-numeric value makes
                    // parseInt throw before the event below is posted.
                    PrefUtil.setInt("can_use_coins", Integer.parseInt(response.data.coins) + PrefUtil.getInt("can_use_coins"));
                    // The Sign posted here is the one from the server response, while the gift
                    // path posts a newly created one.
                    EventBus.getDefault().post(response.data);
                } else if (response.status == 0) {
                    if (!TextUtils.isEmpty(response.msg)) {
                        Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}

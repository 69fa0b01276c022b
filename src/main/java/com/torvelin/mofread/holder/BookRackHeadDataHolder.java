/*
 * Binds the bookshelf header. It shows a recommended book's title and name from SignData and a
 * sign-in button whose label depends on is_sign, and it slides the header off or back on screen as
 * the list scrolls. The button either opens the welfare link through Tools.doPush or calls doSign.
 * doSign sends an asynchronous GET and, from the reply, updates the button label and stored coin
 * count and posts on EventBus. tvSign and hidingScrollListener are fields shared by onBindView,
 * the click handler and doSign's callback. The RecyclerView passed to the constructor is the list
 * this header scrolls with.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.manager.entity.RecommendInfo;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.manager.entity.Sign;
import com.torvelin.mofread.manager.entity.SignData;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.HidingScrollListener;
import com.torvelin.mofread.util.PrefUtil;
import com.torvelin.mofread.util.Tools;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class BookRackHeadDataHolder extends DataHolder {
    /**
     * Reassigned on each bind and read again in doSign's callback, so the callback updates the
     * label of the latest bind.
     */
    private TextView tvSign;
    private RecyclerView recyclerView;
    /**
     * Holds the listener added by the last bind so the next bind can remove it before adding its
     * own.
     */
    private HidingScrollListener hidingScrollListener;
    public BookRackHeadDataHolder(Object data, int type, RecyclerView recyclerView) {
        super(data, type);
        this.recyclerView = recyclerView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindView(final Context context, final GenericViewHolder holder, int position, Object data) {
        View[] view = holder.getParams();
       // data must be a SignData whose recommend_info is non-null, since recommend_info is read
       // without a check.
       final  SignData signData = (SignData) data;
        RecommendInfo recommendInfo = signData.recommend_info;
        TextView tvContnet = (TextView) view[0];
        TextView tvTitle = (TextView) view[1];
        tvSign = (TextView) view[2];
        // is_sign equal to "0" shows the sign-in label; any other value shows the welfare label.
        // The click handler later branches on this label text.
        if ("0".equals(signData.is_sign)){
            tvSign.setText("今日签到");
        }else{
            tvSign.setText("领取福利");
        }

        if(!TextUtils.isEmpty(recommendInfo.title)){
            tvContnet.setText(recommendInfo.title);
        }
        if(!TextUtils.isEmpty(recommendInfo.book_name)){
            tvTitle.setText("《"+recommendInfo.book_name+"》");
        }
        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch reads the button's current text, so once doSign switches the label
                // after signing in, the next tap opens the welfare link.
                if ("领取福利".equals(tvSign.getText())){
                     Tools.doPush(context, signData.recommend_info.welfare_push_url);
                }else{
                    doSign(context);
                    // The button stays disabled until doSign's callback re-enables it on failure
                    // or response, which blocks a second request while one is pending.
                    tvSign.setEnabled(false);
                }

            }
        });
        tvContnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.doPush(context, signData.recommend_info.push_url);
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.doPush(context, signData.recommend_info.push_url);
            }
        });
        // A rebind replaces the listener of the earlier bind, so one listener moves this row.
        recyclerView.removeOnScrollListener(hidingScrollListener);
        // onHide and onShow act only while item 0 is the first visible item. onHide moves the
        // header up by the full screen height and onShow moves it back to 0, both over 1200 ms.
        hidingScrollListener = new HidingScrollListener() {
            @Override
            public void onHide() {
                // This cast needs the list's layout manager to be a LinearLayoutManager or a
                // subclass such as GridLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition= linearLayoutManager.findFirstVisibleItemPosition();
                Resources resources=  context.getResources();
                DisplayMetrics dm =resources.getDisplayMetrics();
                int height=dm.heightPixels;
                if (firstVisibleItemPosition ==0){
                    holder. itemView.animate().translationY(-height).setDuration(1200).setInterpolator(new AccelerateInterpolator(2)).start();
                }

            }

            @Override
            public void onShow() {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition= linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition ==0) {
                    holder.itemView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(1200).start();
                }
            }
        };
        recyclerView.addOnScrollListener(hidingScrollListener);
    }
    /**
     * Sends u_code as the only query parameter. The callbacks run later, and both re-enable tvSign
     * first.
     */
    private void doSign(final Context context) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://app1.novel-api.example/wxopen/api_sign/userSign.html", params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                tvSign.setEnabled(true);
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT ).show();
            }

            @Override
            public void onResponse(String result) throws Exception {
                tvSign.setEnabled(true);
                Gson gson = new Gson();
                Response<Sign> response = gson.fromJson(result, new TypeToken<Response<Sign>>() {
                }.getType());
                // Status 1 switches the label to the welfare state and adds the parsed coins to
                // the stored can_use_coins, e.g. 20 stored plus "5" gives 25. It then posts
                // response.data on EventBus. A non-numeric coins value makes parseInt throw out of
                // onResponse before the toast.
                if (response.status == 1) {
                    tvSign.setText("领取福利");
                    PrefUtil.setInt("can_use_coins", Integer.parseInt(response.data.coins) + PrefUtil.getInt("can_use_coins"));
                    Toast.makeText(context, "签到成功", Toast.LENGTH_SHORT ).show();
                    EventBus.getDefault().post(response.data);
                } else if (response.status == 0) {
                    if (!TextUtils.isEmpty(response.msg)) {
                        if ("您今天已经签到过了噢~".equals(response.msg)){
                            tvSign.setText("领取福利");
                        }
                        Toast.makeText(context, response.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }
}

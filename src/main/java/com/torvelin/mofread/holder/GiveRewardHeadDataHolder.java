/*
 * Fills the header of the reward screen: up to five giver avatars, the number of givers and a
 * danmaku view that scrolls the givers. Each bind builds a fresh DanmuControl for the view and
 * restarts a Timer whose ticks post message 0 to mHandler, which hands the whole current list to
 * the control. The list reference is kept in a field, so items added later through
 * setGiveRewardDetails go out with the next tick.
 */
package com.torvelin.mofread.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.manager.entity.GiveRewardDetail;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.DanmuControl;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.ui.widget.DanmakuView;

public class GiveRewardHeadDataHolder extends DataHolder {
    private DanmuControl danmuControl;
    private Timer timer;
    ArrayList<GiveRewardDetail> giveRewardDetails;
    public GiveRewardHeadDataHolder(Object data, int type) {
        super(data, type);
    }

    /**
     * A no-argument Handler uses the looper of the thread that creates the holder, so addDanmuList
     * runs there rather than on the Timer thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    danmuControl.addDanmuList(giveRewardDetails); break;
            }
        }
    };

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        // Views arrive as five avatars, the danmaku view, the count text and the container of the
        // giver block, in that order.
        View[] view = holder.getParams();
        ImageView ivImg1 = (ImageView) view[0];
        ImageView ivImg2 = (ImageView) view[1];
        ImageView ivImg3 = (ImageView) view[2];
        ImageView ivImg4 = (ImageView) view[3];
        ImageView ivImg5 = (ImageView) view[4];
        DanmakuView sv_danmaku = (DanmakuView) view[5];
        TextView tvGiveRewardNum = (TextView) view[6];
        View llGiveReward = view[7];
        danmuControl = new DanmuControl(context);
        danmuControl.setDanmakuView(sv_danmaku);
        giveRewardDetails = (ArrayList<GiveRewardDetail>) data;
        // A null or empty list hides the giver block, but the timer below still starts.
        if (giveRewardDetails == null || giveRewardDetails.isEmpty()) {
            llGiveReward.setVisibility(View.GONE);
        } else {
            llGiveReward.setVisibility(View.VISIBLE);
            tvGiveRewardNum.setText(giveRewardDetails.size() + "人已赠送");
            // Only indices 0 to 4 reach an avatar; with fewer than five givers the other image
            // views keep their earlier image, and givers past the fifth count only in the total.
            for (int i = 0;i < giveRewardDetails.size();i ++) {
                if (i == 0) {
                    GlideHelper.setRoundImage(context, ivImg1, giveRewardDetails.get(0).face);
                }
                if (i == 1) {
                    GlideHelper.setRoundImage(context, ivImg2, giveRewardDetails.get(1).face);
                }
                if (i == 2) {
                    GlideHelper.setRoundImage(context, ivImg3, giveRewardDetails.get(2).face);
                }
                if (i == 3) {
                    GlideHelper.setRoundImage(context, ivImg4, giveRewardDetails.get(3).face);
                }
                if (i == 4) {
                    GlideHelper.setRoundImage(context, ivImg5, giveRewardDetails.get(4).face);
                }
            }
        }

        // The first tick comes after 500 ms, then one every 2000 ms. A rebind stops the earlier
        // timer, and the timer stops itself once the screen is finishing or destroyed.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The context must be an Activity, since the task casts it to check whether the
                // screen is ending.
                if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                    timer.cancel();
                    return;
                }
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }, 500, 2000);
        danmuControl.show();
    }

    /**
     * Appends to the same list the handler reads, so it must be called after a bind has set that
     * list.
     */
    public void setGiveRewardDetails(ArrayList<GiveRewardDetail> giveReward) {
        giveRewardDetails.addAll(giveReward);
    }
}

/*
 * Turns JPush broadcasts into in-app behaviour. A custom message that carries extras is reposted
 * as a local notification with a fixed title, its JSON extras attached. When the user opens a
 * notification, the extras JSON is parsed into a MessageDetail. Its push_url is then routed by
 * doPush to the book detail screen, the recharge screen or a generic web page. Registration and
 * plain notification-received broadcasts only read values and route nothing.
 */
package com.torvelin.mofread.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.google.gson.Gson;
import com.torvelin.mofread.BaseApplication;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GenericWebFragment;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.MessageDetail;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.module.recharge.RechargeActivity;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch reads from this bundle, so the broadcast is expected to carry extras.
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // Read once up front and used as the gate in the custom-message branch; it holds the same
        // key as the per-branch extras.
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            JPushInterface.getRegistrationID(BaseApplication.context);
        }else if(JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        }else if(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

            if (!TextUtils.isEmpty(extra)) {
                // The extras JSON is attached to the local notification, so the routing data
                // travels with it.
                sendNoti("魔方阅读", message, extras);
            }
        }else if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(extras)) {
                doOpen(context, extras);
            }
        }
    }


    private void doOpen(Context context, String extras) {
        if(extras != null){
            // Gson maps JSON fields by name onto MessageDetail, and push_url is the only field
            // used; malformed JSON makes Gson throw, ending onReceive.
            MessageDetail pushEntity = new Gson().fromJson(extras,MessageDetail.class);
            doPush(context,pushEntity.push_url);
        }
    }


    public void doPush(Context context, String url) {
        if(TextUtils.isEmpty(url))
            return;

        if (url.contains("detail")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("book_id", uri.getQueryParameter("book_id"));
            // A receiver's context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (url.contains("moeny")) {
            Intent intent = new Intent(context, RechargeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (url.contains("url")) {
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(context, GenericActivity.class);
            intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "");
            Action action = new Action();
            // The target fragment is named by its simple class name string inside the Action
            // passed to GenericActivity.
            action.type = GenericWebFragment.class.getSimpleName();
            // Only the "url" query parameter is forwarded, and it is null when absent.
            action.put("url", uri.getQueryParameter("url"));
            intent.putExtra(GenericActivity.EXTRA_ACTION, action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }


    public void sendNoti(String title, String content, String extras){
        JPushLocalNotification ln = new JPushLocalNotification();

        ln.setBuilderId(0);
        ln.setContent(content);
        ln.setTitle(title);
        // The current time in milliseconds gives successive notifications distinct ids; two posted
        // in the same millisecond would share one.
        ln.setNotificationId(System.currentTimeMillis());
        ln.setExtras(extras);

        // The application context is used, so posting does not depend on the receiver's
        // short-lived context.
        JPushInterface.addLocalNotification(BaseApplication.context, ln);

    }



}

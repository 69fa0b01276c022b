package com.torvelin.mofread.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.torvelin.mofread.BaseApplication;
import com.torvelin.mofread.CleanCacheUtil;
import com.torvelin.mofread.R;
import com.torvelin.mofread.module.login.LoginActivity;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.receiver.JPushReceiver;

/**
 * Static helpers shared by the screens: login state, routing of push URLs, device and app facts.
 */
public final class Tools {

    /**
     * The manifest meta-data that carries the distribution channel.
     */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    private Tools() {
    }

    public static void clearAllCache(Context context) {
        CleanCacheUtil.clearAllCache(context);
    }

    /**
     * Opens the screen a push URL names, with the same rules as an opened push notification:
     * "detail" → book detail, "moeny" → recharge, "url" → the web page in its url parameter.
     */
    public static void doPush(Context context, String url) {
        new JPushReceiver().doPush(context, url);
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The channel from the manifest meta-data, or "" when none is set.
     */
    public static String getChannelId() {
        Context app = BaseApplication.getInstance();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object channel = metaData == null ? null : metaData.get(CHANNEL_KEY);
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * The logged-in user's uid, or "" when nobody is logged in.
     */
    public static String getUid() {
        LoginResponse.LoginBean login = LoginResponse.getLogin();
        return login == null || login.getUid() == null ? "" : login.getUid();
    }

    /**
     * The app's versionName, or "" if the package cannot be read.
     */
    public static String getVersionName() {
        Context app = BaseApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUid());
    }

    /**
     * Like isLogin(), but when nobody is logged in it also opens the login screen.
     */
    public static boolean isLogin(Context context) {
        if (isLogin()) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_up_in, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return false;
    }
}

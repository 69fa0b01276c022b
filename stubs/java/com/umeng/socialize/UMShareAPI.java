// Stand-in for Umeng's entry point (WeChat sign-in through Umeng, not rebuilt here): keeps the pending sign-in until WeChat's answer reaches WXCallbackActivity.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * No WeChat app is reached: getPlatformInfo only waits. WXCallbackActivity (the page WeChat opens
 * with its answer) hands the profile, or a cancel, to the waiting listener.
 */
public class UMShareAPI {
    /** The action code of getPlatformInfo's answers. */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private SHARE_MEDIA platform;
    private UMAuthListener listener;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Asks the platform for the user's profile; the answer goes to listener. A newer request
     * replaces a pending one.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    /**
     * Drops the pending request, so a late answer reaches no closed screen.
     */
    public void release() {
        platform = null;
        listener = null;
    }

    /**
     * WeChat's answer: the profile, or null when the user cancelled. Without a pending request it
     * is ignored.
     */
    public void deliver(Map<String, String> profile) {
        UMAuthListener target = listener;
        SHARE_MEDIA media = platform;
        release();
        if (target == null) {
            return;
        }
        if (profile == null) {
            target.onCancel(media, ACTION_GET_PROFILE);
        } else {
            target.onComplete(media, ACTION_GET_PROFILE, profile);
        }
    }
}

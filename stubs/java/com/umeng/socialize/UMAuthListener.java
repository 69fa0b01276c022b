// Stand-in for Umeng's sign-in listener (WeChat sign-in through Umeng, not rebuilt here): the two answers the app handles.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Receives the answer to UMShareAPI.getPlatformInfo on the main thread.
 */
public interface UMAuthListener {

    /**
     * data is the user's profile on the platform (keys such as openid, name, iconurl, gender).
     */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onCancel(SHARE_MEDIA platform, int action);
}

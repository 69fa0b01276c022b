// Stand-in for Umeng's platform names (WeChat sign-in through Umeng, not rebuilt here): the one platform the app signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}

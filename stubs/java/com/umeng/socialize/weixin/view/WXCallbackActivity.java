// Stand-in for Umeng's WeChat callback page (WeChat sign-in through Umeng, not rebuilt here): WeChat's answer has no one to go to, so the page closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The page WeChat opens after authorizing. Its subclass declares IWXAPIEventHandler, whose two
 * methods are these.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onReq(BaseReq req) {
        finish();
    }

    public void onResp(BaseResp resp) {
        finish();
    }
}

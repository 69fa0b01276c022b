// Stand-in for Umeng's WeChat callback page (WeChat sign-in through Umeng, not rebuilt here): hands WeChat's answer in its intent to the pending sign-in, then closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * The page WeChat opens after authorizing. The profile arrives as the intent's extras (one per
 * profile key); an intent without extras is a cancelled sign-in. Its subclass declares
 * IWXAPIEventHandler, whose two methods are onReq and onResp.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> profile = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    profile.put(key, String.valueOf(value));
                }
            }
        }
        UMShareAPI.get(this).deliver(profile.isEmpty() ? null : profile);
        finish();
    }

    public void onReq(BaseReq req) {
        finish();
    }

    public void onResp(BaseResp resp) {
        finish();
    }
}

package com.torvelin.mofread.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

//微信授权之后的回调类
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
}

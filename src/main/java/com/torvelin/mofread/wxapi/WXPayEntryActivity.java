/*
 * Receives payment results from the open SDK: onCreate hands the launching intent to the SDK,
 * which calls back onResp with the result code. On success it posts two EventBus events so
 * subscribers reload book details and sign-in data. Each outcome shows a short toast, and the
 * activity then finishes.
 */
package com.torvelin.mofread.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.torvelin.mofread.manager.entity.Sign;
import com.torvelin.mofread.manager.event.BookContentRefresh;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

//微信支付之后的回调类
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Code 0 is the success path; -4 and -2 both show the cancel message, with -4 also showing
        // its code, and any other code reports failure along with its code.
        switch (resp.errCode) {
            case 0:
                //成功
                EventBus.getDefault().post(new BookContentRefresh());        //刷新书籍详情数据
                Sign sign = new Sign();
                sign.isRefresh = true;
                EventBus.getDefault().post(sign);                            //签到数据刷新
                Toast.makeText(getBaseContext(), "支付成功", Toast.LENGTH_SHORT).show();
                break;
            case -4:
                Toast.makeText(getBaseContext(), "支付取消" + resp.errCode, Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(getBaseContext(), "支付取消", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(getBaseContext(), "支付失败 " + resp.errCode, Toast.LENGTH_SHORT).show();
        }
        // Finishing after every branch closes this screen once a result is handled.
        this.finish();
    }
}

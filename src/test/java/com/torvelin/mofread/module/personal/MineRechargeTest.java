/*
 * Runs the wallet's recharge flow against the stub server, with a fake WeChat install registered
 * in Robolectric's package manager. installWeChat makes the WeChat SDK accept that package, and
 * toWeChat polls for the intent the recharge screen starts toward it. payResult sends a PayResp
 * back through the SDK's MMessageActV2 channel and builds the WXPayEntryActivity that receives it;
 * the tests read that activity's toast. The tests check the order stored by the server and the pay
 * request's extras, then feed results back and see whether the mine tab reloads.
 */
package com.torvelin.mofread.module.personal;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torvelin.mofread.Harness;
import com.torvelin.mofread.R;
import com.torvelin.mofread.TestData;
import com.torvelin.mofread.module.main.MainActivity;
import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.util.PrefUtil;
import com.torvelin.mofread.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Recharge from the mine tab's wallet; WeChat answers only through code in this test. */
@RunWith(RobolectricTestRunner.class)
public class MineRechargeTest {
    private LocalServer server;
    /**
     * Robolectric's application, shared by package installs, sent messages and the record of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Harness.startServer();
        TestData.saveLogin();
        TestData.saveUser();
        PrefUtil.setInt("can_use_coins", 500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject me() {
        return server.state().getAsJsonObject("users").getAsJsonObject("5");
    }

    /** Lets the SDK find a WeChat install (signed as it expects) that takes pay requests. */
    private void installWeChat() throws Exception {
        // The SDK keeps the signature it expects in a private static field. Reading it lets the
        // fake package pass the SDK's signature check without copying the value here.
        Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) sign.get(null))};
        wx.applicationInfo = new android.content.pm.ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        // Advertises a pay entry class in the package meta-data, so the install counts as one that
        // takes pay requests.
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.Pay");
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    /** Delivers WeChat's pay result the way WeChat sends it, through the SDK's own channel. */
    private WXPayEntryActivity payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the errCode and other response fields in the form the SDK reads back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        // Marks the message as a response, not a request.
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity, which Robolectric records instead of launching. The next line
        // picks up that recorded intent.
        MMessageActV2.send(app, args);
        // Only create() runs. The tests read the toast right after this returns, so the result is
        // handled during creation.
        return Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
    }

    /** Waits for the pay request that the recharge screen's own thread hands to WeChat. */
    private Intent toWeChat() throws Exception {
        // A one-slot array, because the lambda cannot assign a local variable.
        final Intent[] sent = new Intent[1];
        Harness.waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without an explicit component are passed over. The first intent with a
            // component is kept, and the wait then ends.
            if (next != null && next.getComponent() != null) sent[0] = next;
            return sent[0] != null;
        });
        return sent[0];
    }

    @Test
    public void payingSendsTheServersOrderToWeChatAndAPaidResultReloadsTheMineTab() throws Exception {
        // Installed before the screens open, so the SDK finds WeChat when it checks.
        installWeChat();
        MainActivity main = MineFragmentTest.openMine();
        // The name view is taken before leaving the tab, to watch for the reload after payment.
        final TextView name = main.findViewById(R.id.tvName);
        main.findViewById(R.id.rlWallet).performClick();
        final RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The first price title fills in only when the plan reply arrives.
        Harness.waitUntil(() -> "6元".equals(((TextView) recharge.findViewById(R.id.tvPriceTitle1)).getText().toString()));
        assertEquals("200元", ((TextView) recharge.findViewById(R.id.tvPriceTitle5)).getText().toString());
        // 500 is the locally stored balance from setUp.
        assertEquals("500", ((TextView) recharge.findViewById(R.id.tv_money)).getText().toString());

        recharge.findViewById(R.id.tvPay).performClick();
        Intent toWeChat = toWeChat();
        // With no plan picked, the first plan, gid 1, is the one ordered.
        JsonObject order = me().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("1", order.get("gid").getAsString());
        assertEquals("test-openid", order.get("pay_openid").getAsString());
        PayReq req = new PayReq();
        req.fromBundle(toWeChat.getExtras());
        // The prepay id in the request sent to WeChat must match the one the server put on the
        // order.
        assertEquals(order.get("prepay_id").getAsString(), req.prepayId);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Starting a payment changes nothing on the server: the order stays unpaid and the balance
        // stays 500.
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals(500, me().get("coins").getAsInt());

        // Only a refetch can show this nickname, so seeing it proves that the paid result reloaded
        // the tab.
        me().addProperty("nickname", "新昵称");
        payResult(BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Harness.waitUntil(() -> "新昵称(5)".equals(name.getText().toString()));
    }

    @Test
    public void withoutPlansPayDoesNothingAndAnotherPlanIsPaidWhenPicked() throws Exception {
        installWeChat();
        // The plans are removed and kept so they can be put back later, and an empty list takes
        // their place.
        JsonElement plans = server.state().remove("plans");
        server.state().add("plans", new JsonArray());
        final RechargeActivity empty = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        final Field response = RechargeActivity.class.getDeclaredField("response");
        response.setAccessible(true);
        // The private response field turns non-null once the plan reply is handled. Pay is tapped
        // only after that.
        Harness.waitUntil(() -> response.get(empty) != null);
        // With no plans, this tap must create no order. The count of 1 checked at the end shows
        // that it did not.
        empty.findViewById(R.id.tvPay).performClick();

        server.state().add("plans", plans);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        Harness.waitUntil(() -> "50元".equals(((TextView) recharge.findViewById(R.id.tvPriceTitle3)).getText().toString()));
        // Picks the third plan, so the order should carry gid 3.
        recharge.findViewById(R.id.v_price3).performClick();
        recharge.findViewById(R.id.tvPay).performClick();
        // The order's reply is handled and sent on before the test ends, so it cannot reach the next one.
        toWeChat();
        assertEquals(1, me().getAsJsonArray("orders").size());
        assertEquals("3", me().getAsJsonArray("orders").get(0).getAsJsonObject().get("gid").getAsString());
    }

    @Test
    public void cancelAndFailureResultsSayWhatHappened() {
        // These results need no server. Cancel shows 支付取消, auth denied shows the same text with
        // its code -4 appended, and a general error shows 支付失败 and its code -1 after a space.
        payResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        payResult(BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals("支付取消-4", ShadowToast.getTextOfLatestToast());
        payResult(BaseResp.ErrCode.ERR_COMM);
        assertEquals("支付失败 -1", ShadowToast.getTextOfLatestToast());
    }
}

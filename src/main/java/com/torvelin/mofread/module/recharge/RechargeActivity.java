/*
 * Shows a recharge screen of up to five price slots and pays for the chosen slot through the
 * WeChat SDK. onCreate binds the views and asks the injected presenter for the price list. The
 * presenter calls back toList, which fills priceBeans and the slots and preselects the first
 * entry. onClick moves the selection marker and priceBean, and the pay button sends priceBean's
 * gid to presenter.payment. The presenter then calls back toPayment, whose server data becomes a
 * PayReq sent through msgApi.
 */
package com.torvelin.mofread.module.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvelin.mofread.R;
import com.torvelin.mofread.base.BaseDagger2Activity;
import com.torvelin.mofread.module.helper.HelperActivity;
import com.torvelin.mofread.util.PrefUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class RechargeActivity extends BaseDagger2Activity implements RechargeContract.View, View.OnClickListener {
    public RechargeActivity() {
    }

    /**
     * Package-private so RechargeActivity_MembersInjector can assign it directly before onCreate
     * runs.
     */
    @Inject
    RechargeContract.Presenter presenter;
    private RechargeResponse response;
    /**
     * The tier the pay button will buy. It stays null until toList finds at least one entry, so
     * tapping pay before the list arrives, or after an empty list, does nothing.
     */
    private PriceBean priceBean=null;
    private TextView tvPriceTitle1, tvPriceDesc1, tvPriceHint1;
    private TextView tvPriceTitle2, tvPriceDesc2, tvPriceHint2;
    private TextView tvPriceTitle3, tvPriceDesc3, tvPriceHint3;
    private TextView tvPriceTitle4, tvPriceDesc4, tvPriceHint4;
    private TextView tvPriceTitle5, tvPriceDesc5, tvPriceHint5;
    private TextView tvPay, tvMoney;
    private TextView tvPayQuestion;
    private View vPrice1, vPrice2, vPrice3, vPrice4, vPrice5;
    private ImageView ivPaySelect1, ivPaySelect2, ivPaySelect3, ivPaySelect4, ivPaySelect5;
    private LinearLayout llPrice5;
    /**
     * Filled by toList in response order, so index n belongs to slot n+1 and onClick reads it with
     * fixed indexes 0 to 4.
     */
    List<PriceBean>priceBeans = new ArrayList<>();
    /**
     * Created and registered with WeChat by regToWX at the start of onCreate; toWxPay relies on it
     * being set.
     */
    private IWXAPI msgApi;
    public static void launcher(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_recharge);
        //注册微信
        regToWX();
        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPriceTitle1 = findViewById(R.id.tvPriceTitle1);
        tvPriceDesc1 = findViewById(R.id.tvPriceDesc1);
        tvPriceHint1 = findViewById(R.id.tvPriceHint1);
        tvPriceTitle2 = findViewById(R.id.tvPriceTitle2);
        tvPriceDesc2 = findViewById(R.id.tvPriceDesc2);
        tvPriceHint2 = findViewById(R.id.tvPriceHint2);
        tvPriceTitle3 = findViewById(R.id.tvPriceTitle3);
        tvPriceDesc3 = findViewById(R.id.tvPriceDesc3);
        tvPriceHint3 = findViewById(R.id.tvPriceHint3);
        tvPriceTitle4 = findViewById(R.id.tvPriceTitle4);
        tvPriceDesc4 = findViewById(R.id.tvPriceDesc4);
        tvPriceHint4 = findViewById(R.id.tvPriceHint4);
        tvPriceTitle5 = findViewById(R.id.tvPriceTitle5);
        tvPriceDesc5 = findViewById(R.id.tvPriceDesc5);
        tvPriceHint5 = findViewById(R.id.tvPriceHint5);
        tvPay = findViewById(R.id.tvPay);
        tvMoney = findViewById(R.id.tv_money);
        tvPayQuestion = findViewById(R.id.tvPayQuestion);
        vPrice1 = findViewById(R.id.v_price1);
        vPrice2 = findViewById(R.id.v_price2);
        vPrice3 = findViewById(R.id.v_price3);
        vPrice4 = findViewById(R.id.v_price4);
        vPrice5 = findViewById(R.id.v_price5);
        ivPaySelect1 = findViewById(R.id.ivPaySelect1);
        ivPaySelect2 = findViewById(R.id.ivPaySelect2);
        ivPaySelect3 = findViewById(R.id.ivPaySelect3);
        ivPaySelect4 = findViewById(R.id.ivPaySelect4);
        ivPaySelect5 = findViewById(R.id.ivPaySelect5);
        llPrice5 = findViewById(R.id.llPrice5);

        // All five slots share this activity as listener, and onClick tells them apart by view id.
        vPrice1.setOnClickListener(this);
        vPrice2.setOnClickListener(this);
        vPrice3.setOnClickListener(this);
        vPrice4.setOnClickListener(this);
        vPrice5.setOnClickListener(this);
        // Shows the coin balance stored in preferences under "can_use_coins"; if the read throws,
        // the text keeps whatever the layout sets.
        try {
            tvMoney.setText(String.valueOf(PrefUtil.getInt("can_use_coins")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //支付
                if (priceBean != null) {
                    // Only the gid of the selected tier is sent; the presenter adds the user and
                    // platform fields itself.
                    presenter.payment(priceBean.getGid());
                }
            }
        });
        tvPayQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperActivity.launcher(RechargeActivity.this);
            }
        });
        // Requested last, after every view is bound, because the toList callback writes into those
        // views.
        presenter.getRechargeList();
    }

    @Override
    public void onEnd() {

    }

    /**
     * Turns the response's data object into PriceBeans, one per entry, and shows at most the first
     * five. Entries are appended to priceBeans, so a repeated call adds after the ones already
     * there and the slots keep showing indexes 0 to 4.
     */
    @Override
    public void toList(RechargeResponse response) {
        this.response = response;
        // Only the values of the object are used; the keys are dropped. Gson's JsonObject iterates
        // entries in the order they were parsed.
        JsonObject jsonObj = response.getData();
        Gson gson = new GsonBuilder().create(); //得到gson对象
        Set<Map.Entry<String,JsonElement>> entrySet = jsonObj.entrySet();
        for (Map.Entry<String,JsonElement> content : entrySet) {
            PriceBean priceObj = gson.fromJson(content.getValue(),PriceBean.class);
            priceBeans.add(priceObj);
        }
        // Each block below resets the visibility of every slot, so the last block that runs
        // decides the layout. For example, with three entries blocks one to three run, leaving
        // slots 1 to 3 visible and slot 4 and llPrice5 gone. With no entries nothing here runs and
        // the layout keeps its defaults.
        if (priceBeans.size()>0) {
            PriceBean priceObj = priceBeans.get(0);
            // Preselects the first tier so that pay works without a tap, although no slot is
            // highlighted until onClick runs.
            priceBean = priceObj;
            tvPriceTitle1.setText(priceObj.getShow_price()+"元");
            tvPriceDesc1.setText(priceObj.getTips());
            tvPriceHint1.setText(priceObj.getTips2());
            vPrice1.setVisibility(View.VISIBLE);
            vPrice2.setVisibility(View.GONE);
            vPrice3.setVisibility(View.GONE);
            vPrice4.setVisibility(View.GONE);
            llPrice5.setVisibility(View.GONE);
        }
        if (priceBeans.size()>1) {
            PriceBean priceObj = priceBeans.get(1);
            tvPriceTitle2.setText(priceObj.getShow_price()+"元");
            tvPriceDesc2.setText(priceObj.getTips());
            tvPriceHint2.setText(priceObj.getTips2());
            vPrice1.setVisibility(View.VISIBLE);
            vPrice2.setVisibility(View.VISIBLE);
            vPrice3.setVisibility(View.GONE);
            vPrice4.setVisibility(View.GONE);
            llPrice5.setVisibility(View.GONE);
        }
        if (priceBeans.size()>2) {
            PriceBean priceObj = priceBeans.get(2);
            tvPriceTitle3.setText(priceObj.getShow_price()+"元");
            tvPriceDesc3.setText(priceObj.getTips());
            tvPriceHint3.setText(priceObj.getTips2());
            vPrice1.setVisibility(View.VISIBLE);
            vPrice2.setVisibility(View.VISIBLE);
            vPrice3.setVisibility(View.VISIBLE);
            vPrice4.setVisibility(View.GONE);
            llPrice5.setVisibility(View.GONE);
        }
        if (priceBeans.size()>3) {
            PriceBean priceObj = priceBeans.get(3);
            tvPriceTitle4.setText(priceObj.getShow_price()+"元");
            tvPriceDesc4.setText(priceObj.getTips());
            tvPriceHint4.setText(priceObj.getTips2());
            vPrice1.setVisibility(View.VISIBLE);
            vPrice2.setVisibility(View.VISIBLE);
            vPrice3.setVisibility(View.VISIBLE);
            vPrice4.setVisibility(View.VISIBLE);
            llPrice5.setVisibility(View.GONE);
        }
        if (priceBeans.size()>4) {
            PriceBean priceObj = priceBeans.get(4);
            tvPriceTitle5.setText(priceObj.getShow_price()+"元");
            tvPriceDesc5.setText(priceObj.getTips());
            tvPriceHint5.setText(priceObj.getTips2());
            vPrice1.setVisibility(View.VISIBLE);
            vPrice2.setVisibility(View.VISIBLE);
            vPrice3.setVisibility(View.VISIBLE);
            vPrice4.setVisibility(View.VISIBLE);
            // The fifth slot is shown by toggling its container llPrice5, not vPrice5 itself.
            llPrice5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the server's signed prepay data and hands it straight to the WeChat request
     * builder.
     */
    @Override
    public void toPayment(PaymentResponse response) {
        toWxPay(response.getData());
    }



    /**
     * Handles a tap on any price slot by first clearing all five highlights and checkmarks, then
     * marking only the tapped slot and making its tier the one the pay button will buy.
     */
    @Override
    public void onClick(View v) {
        try {

            // Resetting every slot before the switch keeps exactly one slot highlighted after a
            // valid tap.
            vPrice1.setBackgroundResource(R.drawable.bg_recharge_un_selector);
            vPrice2.setBackgroundResource(R.drawable.bg_recharge_un_selector);
            vPrice3.setBackgroundResource(R.drawable.bg_recharge_un_selector);
            vPrice4.setBackgroundResource(R.drawable.bg_recharge_un_selector);
            vPrice5.setBackgroundResource(R.drawable.bg_recharge_un_selector);
            ivPaySelect1.setVisibility(View.INVISIBLE);
            ivPaySelect2.setVisibility(View.INVISIBLE);
            ivPaySelect3.setVisibility(View.INVISIBLE);
            ivPaySelect4.setVisibility(View.INVISIBLE);
            ivPaySelect5.setVisibility(View.INVISIBLE);
            // Any other view id only clears the highlights and leaves priceBean unchanged.
            switch (v.getId()) {
                case R.id.v_price1:
                    // If priceBeans holds fewer entries than the slot number, get throws. The
                    // catch below swallows it, leaving every slot cleared and priceBean unchanged.
                    priceBean = priceBeans.get(0);
                    ivPaySelect1.setVisibility(View.VISIBLE);
                    vPrice1.setBackgroundResource(R.drawable.bg_recharge_selector);
                    break;
                case R.id.v_price2:
                    priceBean = priceBeans.get(1);
                    ivPaySelect2.setVisibility(View.VISIBLE);
                    vPrice2.setBackgroundResource(R.drawable.bg_recharge_selector);
                    break;
                case R.id.v_price3:
                    priceBean = priceBeans.get(2);
                    ivPaySelect3.setVisibility(View.VISIBLE);
                    vPrice3.setBackgroundResource(R.drawable.bg_recharge_selector);
                    break;
                case R.id.v_price4:
                    priceBean = priceBeans.get(3);
                    ivPaySelect4.setVisibility(View.VISIBLE);
                    vPrice4.setBackgroundResource(R.drawable.bg_recharge_selector);
                    break;
                case R.id.v_price5:
                    priceBean = priceBeans.get(4);
                    ivPaySelect5.setVisibility(View.VISIBLE);
                    vPrice5.setBackgroundResource(R.drawable.bg_recharge_selector);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Detaching first sets the presenter's view to null, so any network callback that arrives
     * later is dropped and never touches destroyed views.
     */
    @Override
    protected void onDestroy() {
        presenter.onDetachView();
        super.onDestroy();
    }

    //支付相关 微信
    private void regToWX(){
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        //将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    /**
     * Copies the server's payment fields into a WeChat PayReq and sends it through msgApi on a new
     * background thread. No field is checked or changed on the client.
     */
    private void toWxPay(final PaymentResponse.DataBean wxBean){
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId			= wxBean.getAppId();//微信appid
                req.partnerId		= wxBean.getApp_partner_id();//商户号
                req.prepayId		= wxBean.getApp_prepay_id();//预支付交易会话ID
                // The timestamp is turned into a String by concatenation, since PayReq.timeStamp
                // is a String field.
                req.timeStamp		= (wxBean.getTimeStamp()+"");//时间戳
                req.nonceStr	    = wxBean.getNonceStr();//随机字符串
                req.packageValue	=  wxBean.getApp_package();
                req.signType	    = wxBean.getSignType();//微信签名方式
                req.sign			= wxBean.getApp_sign();//签名

                msgApi.sendReq(req);
            }
        };

        // A new thread is started for each payment tap, so rapid repeated taps each send their own
        // request.
        new Thread(runnable).start();
    }
}

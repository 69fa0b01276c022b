/*
 * Screen where the user types a code to redeem for coins and sees a list of past redemptions.
 * onCreate wires the views, shows the stored coin balance and asks the injected presenter for the
 * list. The presenter answers through toExchangeList and toExchange. The Page arrives through
 * setPage, which the presenter's constructor calls during injection, so it is set before any list
 * result comes back. The redeem button's listener is detached while a request runs and reattached
 * in onEnd.
 */
package com.torvelin.mofread.module.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldevik.load.OnLoadMoreListener;
import com.eldevik.load.RecyclerManager;
import com.torvelin.mofread.R;
import com.torvelin.mofread.base.BaseDagger2Activity;
import com.torvelin.mofread.module.Page;
import com.torvelin.mofread.util.PrefUtil;

import javax.inject.Inject;

public class ExchangeActivity extends BaseDagger2Activity implements ExchangeContract.View, OnLoadMoreListener, View.OnClickListener {

    @Inject
    ExchangeContract.Presenter presenter;
    private Toolbar toolbar;
    private Button btnGet;
    private EditText etExchange;
    private TextView tvMoney;
    private RecyclerView recyclerView;
    private RecyclerManager recyclerManager;
    private ExchangeAdapter exchangeAdapter;
    private Page page;

    /**
     * Starts this screen from any Context; no extras are passed.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, ExchangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGet:
                String cdkey = String.valueOf(etExchange.getText());
                if (!TextUtils.isEmpty(cdkey)) {
                    presenter.goExchange(cdkey);
                    // Removing the listener stops a second tap from sending the code again until
                    // onEnd puts it back.
                    btnGet.setOnClickListener(null);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        tvMoney = findViewById(R.id.tv_money);
        toolbar = findViewById(R.id.toolbar);
        etExchange = findViewById(R.id.et_exchange);
        btnGet = findViewById(R.id.btnGet);
        recyclerView = findViewById(R.id.recyclerView);
        exchangeAdapter = new ExchangeAdapter();
        recyclerManager = new RecyclerManager(recyclerView);
        recyclerManager.setLayoutManager(new LinearLayoutManager(this));
        recyclerManager.setAdapter(exchangeAdapter);
        recyclerManager.setOnLoadMoreListener(this);
        btnGet.setOnClickListener(this);
        // The balance is read from preferences under can_use_coins and turned into a string.
        // Passing the bare int to setText would be taken as a resource id.
        tvMoney.setText((PrefUtil.getInt("can_use_coins") + ""));
        initDefaultToolbar(toolbar, true);
        etExchange.setText("");
        request();
    }

    private void request() {
        presenter.getExchangeList();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void toExchangeList(ExchangeListResponse response) {
        // The first page replaces the adapter's list and later pages append to it, so the shared
        // Page decides whether old rows are kept.
        if (page.isFirstPage()) {
            exchangeAdapter.setDataList(response.getData());
        } else {
            exchangeAdapter.getDataList().addAll(response.getData());
        }
        recyclerManager.notifyDataSetChanged();
    }

    @Override
    public void toExchange(ExchangeResponse response) {
        // The presenter has already added the redeemed coins to the stored balance before calling
        // this, so rereading the preference shows the new total.
        tvMoney.setText((PrefUtil.getInt("can_use_coins") + ""));
    }

    @Override
    public void onUnknownError(int code, String msg) {

    }

    @Override
    public void setPage(Page page) {
        this.page = page;
    }

    @Override
    public void onEnd() {
        btnGet.setOnClickListener(this);
    }

}

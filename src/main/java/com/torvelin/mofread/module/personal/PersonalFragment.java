/*
 * Shows the signed-in user's avatar, name, id and coin balance, and routes taps on its rows to
 * other screens, to logout or to cache clearing. Sign-in runs as a chain through the injected
 * presenter: a tap calls getCanSign, toCanSign calls getSign when signing is allowed, and toSign
 * redraws the header after the presenter has already raised the balance in preferences. The header
 * is also redrawn on every resume, so changes made on other screens show.
 */
package com.torvelin.mofread.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torvelin.mofread.BaseApplication;
import com.torvelin.mofread.CleanCacheUtil;
import com.torvelin.mofread.GlideCircleTransform;
import com.torvelin.mofread.R;
import com.torvelin.mofread.User;
import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.base.BaseDagger2Fragment;
import com.torvelin.mofread.module.bought.BoughtActivity;
import com.torvelin.mofread.module.exchange.ExchangeActivity;
import com.torvelin.mofread.module.expenses.ExpensesRecordActivity;
import com.torvelin.mofread.module.free.FreeActivity;
import com.torvelin.mofread.module.helper.HelperActivity;
import com.torvelin.mofread.module.income.IncomeActivity;
import com.torvelin.mofread.module.login.LoginActivity;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.module.main.MainActivity;
import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.util.PrefUtil;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 */
public class PersonalFragment extends BaseDagger2Fragment implements PersonalContract.View,View.OnClickListener {

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvMoney;
    private LinearLayout llBookShelf;
    private TextView tvBookShelf;
    private LinearLayout llSignIn;
    private TextView tvSignIn;
    private LinearLayout llRecharge;
    private TextView tvRecharge;
    private TextView tvClear;
    private TextView tvLogout;
    /**
     * Set once in onCreate; when it is null the header is never filled.
     */
    private User user;

    private RelativeLayout vExpenses;
    private RelativeLayout vBought;
    private RelativeLayout vIncome;
    private RelativeLayout vHelp;
    private RelativeLayout vExchange;
    private RelativeLayout vFree;
    @Inject
    PersonalContract.Presenter presenter;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken only here; updateUserInfo reads this field and does not fetch the user again.
        user = User.getUser();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ivHead = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tv_name);
        tvMoney = view.findViewById(R.id.tv_money);
        llBookShelf = view.findViewById(R.id.llBookShelf);
        tvBookShelf = view.findViewById(R.id.tvBookShelf);
        llSignIn = view.findViewById(R.id.llSignIn);
        tvSignIn = view.findViewById(R.id.tvSignIn);
        llRecharge = view.findViewById(R.id.llRecharge);
        tvRecharge = view.findViewById(R.id.tvRecharge);
        tvClear = view.findViewById(R.id.tvClear);
        tvLogout = view.findViewById(R.id.tvLogout);
        vExpenses = view.findViewById(R.id.v_expenses);
        vBought = view.findViewById(R.id.v_bought);
        vIncome = view.findViewById(R.id.v_income);
        vHelp = view.findViewById(R.id.v_help);
        vExchange = view.findViewById(R.id.v_exchange);
        vFree = view.findViewById(R.id.v_free);
        vExpenses.setOnClickListener(this);
        vBought.setOnClickListener(this);
        vExchange.setOnClickListener(this);
        vIncome.setOnClickListener(this);
        vHelp.setOnClickListener(this);
        vFree.setOnClickListener(this);
        llRecharge.setOnClickListener(this);
        llBookShelf.setOnClickListener(this);
        llSignIn.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up balance or profile changes made while another screen was
        // in front.
        updateUserInfo();
    }

    /**
     * Relies on LoginResponse.getLogin returning a bean whenever user is set, since its avatar and
     * uid are read without a null check.
     */
    private void updateUserInfo() {
        if (user != null) {
            LoginResponse.LoginBean loginBean = LoginResponse.getLogin();
            //圆形
            Glide.with(BaseApplication.getInstance())
                    .load(loginBean.getAvatar())
                    .placeholder(R.mipmap.bg_not_login).error(R.mipmap.bg_not_login)
                    .centerCrop()
                    .transform(new GlideCircleTransform(BaseApplication.getInstance(), 1, BaseApplication.getInstance().getResources().getColor(android.R.color.white)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivHead);
            // For example, a name "Ann" and uid 1024 give "Ann(1024)".
            tvName.setText(user.getName() + "(" + loginBean.getUid() + ")");
            // The balance comes from the "can_use_coins" preference, not from the login bean, so a
            // stored 30 shows as "可用余额：30书币".
            tvMoney.setText("可用余额：" + String.valueOf(PrefUtil.getInt("can_use_coins")) + "书币");
        }
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void toSign(BaseResponse response) {
        // The presenter has already added the awarded coins to the preference, so redrawing the
        // header shows the new balance.
        updateUserInfo();
    }

    @Override
    public void toCanSign(SignStatusResponse response) {
        // Only the exact string "true" starts the sign request; any other value, including null,
        // leads to the toast.
        if ("true".equals(response.getCan_today_sign())) {
            presenter.getSign();
        }else {
            View view = getView();
            // The toast is skipped when the fragment's view is gone, since the answer can arrive
            // after the view is destroyed.
            if (view != null){
                Toast.makeText(getActivity(), "你今日已签过到了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBookShelf:
                ((MainActivity)getActivity()).setChecked(R.id.rb_bottom_1);
                break;
            case R.id.llSignIn:
                // The label changes before the request goes out, so further taps do nothing while
                // it is pending or after it succeeds.
                if (!"已签到".equals(tvSignIn.getText())){
                    tvSignIn.setText("已签到");
                    presenter.getCanSign();
                }
                break;
            case R.id.llRecharge:
                RechargeActivity.launcher(getContext());
                break;
            case R.id.v_expenses:
                ExpensesRecordActivity.launcher(getActivity());
                break;
            case R.id.v_bought:
                BoughtActivity.launcher(getActivity());
                break;
            case R.id.v_income:
                IncomeActivity.launcher(getActivity());
                break;
            case R.id.v_help:
                HelperActivity.launcher(getActivity());
                break;
            case R.id.v_exchange:
                ExchangeActivity.launcher(getActivity());
                break;
            case R.id.v_free:
                FreeActivity.launcher(getActivity());
                break;
            case R.id.tvLogout:
                // Login data is cleared before the login screen starts, and the host activity is
                // finished so that going back does not return here.
                LoginResponse.clearLogin();
                startActivity(new Intent(getActivity(),LoginActivity.class));
                getActivity().finish();
                break;
            case R.id.tvClear:
                CleanCacheUtil.clearAllCache(BaseApplication.getInstance());
                View view = getView();
                // The same view check as in toCanSign guards the toast.
                if (view != null){
                    Toast.makeText(getContext(), "清除缓存成功", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

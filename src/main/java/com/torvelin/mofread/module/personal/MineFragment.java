/*
 * Builds the personal page: a pull-to-refresh header with the avatar, the nickname with uid and
 * the coin balance, plus rows that open other screens. On creation the header is drawn at once
 * from the stored login, and then fresh user info is requested. A good response is copied into a
 * new LoginBean and saved through LoginResponse.updateLogin and the "can_use_coins" preference,
 * and setProfile then redraws from that saved state. Both pull-to-refresh and Sign events posted
 * on EventBus lead back into setUser or setProfile. The fragment is an EventBus subscriber only
 * between onCreateView and onDestroyView.
 */
package com.torvelin.mofread.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.BaseApplication;
import com.torvelin.mofread.BaseFragment;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GenericWebFragment;
import com.torvelin.mofread.GlideCircleTransform;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.manager.entity.Sign;
import com.torvelin.mofread.manager.entity.UserInfo;
import com.torvelin.mofread.module.bought.BoughtActivity;
import com.torvelin.mofread.module.expenses.ExpensesRecordActivity;
import com.torvelin.mofread.module.free.FreeActivity;
import com.torvelin.mofread.module.helper.HelperActivity;
import com.torvelin.mofread.module.income.IncomeActivity;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.util.PrefUtil;
import com.torvelin.mofread.util.Tools;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefresh;
    private ImageView ivMessage;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvBalance;
    private TextView tvWallet;
    private TextView tvBill;
    private TextView tvConsume;
    private TextView tvShop;
    private TextView tvInvitation;
    private TextView tvFree;
    private RelativeLayout rlWallet;
    private RelativeLayout rlBill;
    private RelativeLayout rlConsume;
    private RelativeLayout rlShop;
    private RelativeLayout rlInvitation;
    private RelativeLayout rlFree;
    private RelativeLayout rlFeedBack;
    private RelativeLayout rlHelp;
    private RelativeLayout rlSetting;
    /**
     * Reloaded from LoginResponse.getLogin() on every setProfile call; setUser builds its own
     * local bean and saves it instead of writing to this field.
     */
    private LoginResponse.LoginBean loginBean;
    private RelativeLayout rlTask;
    /**
     * Invite page url with the user code appended. It stays null until the first info response
     * with status 1, so the invitation row does nothing before then.
     */
    private String invited_friend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine, null);
        // Registered here and unregistered in onDestroyView, so each created view has exactly one
        // registration; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        ivMessage = view.findViewById(R.id.ivMessage);
        ivHead = view.findViewById(R.id.ivHead);
        tvName = view.findViewById(R.id.tvName);
        tvBalance = view.findViewById(R.id.tvBalance);
        tvWallet = view.findViewById(R.id.tvWallet);
        tvBill = view.findViewById(R.id.tvBill);
        tvConsume = view.findViewById(R.id.tvConsume);
        tvShop = view.findViewById(R.id.tvShop);
        tvInvitation = view.findViewById(R.id.tvInvitation);
        tvFree = view.findViewById(R.id.tvFree);

        rlWallet = view.findViewById(R.id.rlWallet);
        rlBill = view.findViewById(R.id.rlBill);
        rlConsume = view.findViewById(R.id.rlConsume);
        rlShop = view.findViewById(R.id.rlShop);
        rlInvitation = view.findViewById(R.id.rlInvitation);
        rlFree = view.findViewById(R.id.rlFree);
        rlFeedBack = view.findViewById(R.id.rlFeedBack);
        rlHelp = view.findViewById(R.id.rlHelp);
        rlSetting = view.findViewById(R.id.rlSetting);
        rlTask = view.findViewById(R.id.rlTask);
        // One listener, onClick, serves every clickable view and tells them apart by view id.
        ivHead.setOnClickListener(this);
        rlWallet.setOnClickListener(this);
        rlBill.setOnClickListener(this);
        rlConsume.setOnClickListener(this);
        rlShop.setOnClickListener(this);
        rlInvitation.setOnClickListener(this);
        rlFree.setOnClickListener(this);
        rlFeedBack.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlTask.setOnClickListener(this);

        ivMessage.setOnClickListener(this);
        // The pull spinner uses the primary theme colour, and pulling calls onRefresh.
        swipeRefresh.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);
        // When logged in, the stored profile shows and fresh info is fetched; the fields are
        // redrawn once the response arrives. When logged out, the login prompt shows. The wallet
        // label keeps its space (INVISIBLE) while the balance is removed (GONE).
        if (Tools.isLogin()) {
            setProfile();
            setUser();
            tvBalance.setVisibility(View.VISIBLE);
            tvWallet.setVisibility(View.VISIBLE);
        } else {
            tvBalance.setVisibility(View.GONE);
            tvName.setText("点击登录");
            tvWallet.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Most rows first check Tools.isLogin(getActivity()) and open nothing when it returns
        // false; help, task centre and settings open without that check. Screens hosted by
        // GenericActivity are picked by putting the fragment's simple class name in an Action
        // under EXTRA_ACTION and the title under EXTRA_TITLE_NAME.
        switch (v.getId()) {
            case R.id.ivMessage:
                if (Tools.isLogin(getActivity())) {
                    Intent intentMessage = new Intent(getActivity(), GenericActivity.class);
                    Action actionMessage = new Action();
                    actionMessage.type = MessageListFragment.class.getSimpleName();
                    intentMessage.putExtra(GenericActivity.EXTRA_ACTION, actionMessage);
                    intentMessage.putExtra(GenericActivity.EXTRA_TITLE_NAME, "消息");
                    startActivity(intentMessage);
                }

                break;
            case R.id.ivHead:
                if (Tools.isLogin(getActivity())) {
                    Intent intentProfile = new Intent(getActivity(), GenericActivity.class);
                    Action actionProfile = new Action();
                    actionProfile.type = ProfileCentreFragment.class.getSimpleName();
                    intentProfile.putExtra(GenericActivity.EXTRA_ACTION, actionProfile);
                    intentProfile.putExtra(GenericActivity.EXTRA_TITLE_NAME, "个人资料");
                    startActivity(intentProfile);
                }

                break;
            case R.id.rlInvitation:
                // Nothing opens until the info response has given the invite url.
                if (Tools.isLogin(getActivity()) && invited_friend != null) {
                    Intent intent = new Intent(getActivity(), GenericActivity.class);
                    intent.putExtra(GenericActivity.EXTRA_TITLE_NAME, "邀请好友");
                    Action action = new Action();
                    action.type = GenericWebFragment.class.getSimpleName();
                    action.put("url", invited_friend);
                    intent.putExtra(GenericActivity.EXTRA_ACTION, action);
                    startActivity(intent);
                }

                break;
            case R.id.rlFree:
                if (Tools.isLogin(getActivity())) {
                    FreeActivity.launcher(getActivity());
                }

                break;
            case R.id.rlHelp:
                HelperActivity.launcher(getActivity());
                break;
            case R.id.rlTask:
                Intent intentTask = new Intent(getActivity(), GenericActivity.class);
                Action actionTask = new Action();
                actionTask.type = TaskCenterFragment.class.getSimpleName();
                intentTask.putExtra(GenericActivity.EXTRA_ACTION, actionTask);
                intentTask.putExtra(GenericActivity.EXTRA_TITLE_NAME, "任务中心");
                startActivity(intentTask);
                break;
            case R.id.rlFeedBack:
                if (Tools.isLogin(getActivity())) {
                    Intent intentFeedBack = new Intent(getActivity(), GenericActivity.class);
                    Action actionFeedBack = new Action();
                    actionFeedBack.type = FeedBackFragment.class.getSimpleName();
                    intentFeedBack.putExtra(GenericActivity.EXTRA_ACTION, actionFeedBack);
                    intentFeedBack.putExtra(GenericActivity.EXTRA_TITLE_NAME, "意见反馈");
                    startActivity(intentFeedBack);
                }

                break;
            case R.id.rlSetting:
                Intent intentSetting = new Intent(getActivity(), GenericActivity.class);
                Action actionSetting = new Action();
                actionSetting.type = SystemSettingFragment.class.getSimpleName();
                intentSetting.putExtra(GenericActivity.EXTRA_ACTION, actionSetting);
                intentSetting.putExtra(GenericActivity.EXTRA_TITLE_NAME, "系统设置");
                startActivity(intentSetting);
                break;
            case R.id.rlShop:
                if (Tools.isLogin(getActivity())) {
                    BoughtActivity.launcher(getActivity());
                }

                break;
            case R.id.rlConsume:
                if (Tools.isLogin(getActivity())) {
                    ExpensesRecordActivity.launcher(getActivity());
                }

                break;
            case R.id.rlBill:
                if (Tools.isLogin(getActivity())) {
                    IncomeActivity.launcher(getActivity());
                }

                break;
            case R.id.rlWallet:
                if (Tools.isLogin(getActivity())) {
                    RechargeActivity.launcher(getContext());
                }

                break;
            default:
                break;
        }
    }

    private void setProfile() {
        // Always rereads the saved login, so calling this after updateLogin or clearLogin shows
        // the latest state without any network request.
        loginBean = LoginResponse.getLogin();
        if (Tools.isLogin()) {
            tvBalance.setVisibility(View.VISIBLE);
            tvWallet.setVisibility(View.VISIBLE);
            // The avatar is loaded through the application context, centre-cropped and passed
            // through GlideCircleTransform with 1 and the white colour; DiskCacheStrategy.ALL
            // keeps both the source and the transformed image on disk.
            Glide.with(BaseApplication.getInstance()).load(loginBean.getAvatar()).centerCrop()
                    .transform(new GlideCircleTransform(BaseApplication.getInstance(), 1, BaseApplication.getInstance()
                            .getResources().getColor(android.R.color.white)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead);
            // The name is set only when both nickname and uid are non-empty, otherwise the
            // previous text stays; for nickname "reader" and uid "42" the label reads reader(42).
            if (!TextUtils.isEmpty(loginBean.getNickname()) && !TextUtils.isEmpty(loginBean.getUid())) {
                tvName.setText(loginBean.getNickname() + "(" + loginBean.getUid() + ")");
            }
            // The balance comes from the "can_use_coins" preference, which setUser fills from the
            // server's balance.
            tvBalance.setText("书币余额：" + String.valueOf(PrefUtil.getInt("can_use_coins")) + "书币");
        } else {
            // Mirrors the logged-out branch in onCreateView and also resets the avatar to the
            // placeholder, so a logout event clears a header that an earlier login drew.
            ivHead.setImageResource(R.mipmap.bg_not_login);
            tvBalance.setVisibility(View.GONE);
            tvName.setText("点击登录");
            tvWallet.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called by the swipe gesture and by Sign events with isRefresh true; the spinner is stopped
     * inside setUser's callbacks.
     */
    @Override
    public void onRefresh() {
        setUser();
    }

    private void setUser() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The request carries only the user code from Utils.getUCode(); the same code is later
        // appended to the invite url.
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://app1.reader-api.example/wxopen/api_my/info.html", params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                // Stops the spinner on failure as well, so it does not keep spinning; the header
                // keeps whatever setProfile last drew.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

            }

            @Override
            public void onResponse(String result) throws Exception {
                // The spinner is stopped before parsing, so it stops even when parsing or number
                // conversion below throws.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                Gson gson = new Gson();
                Response<UserInfo> response = gson.fromJson(result, new TypeToken<Response<UserInfo>>() {
                }.getType());
                // Any other status, or a missing data object, leaves the stored login, the balance
                // and the invite url unchanged.
                if (response.status == 1 && response.data != null) {
                    LoginResponse.LoginBean loginBean = new LoginResponse.LoginBean();
                    loginBean.setUid(response.data.id);
                    loginBean.setNickname(response.data.nickname);
                    loginBean.setOpenid(response.data.openid);
                    loginBean.setAvatar(response.data.logo);
                    // Counts arrive as strings. A non-numeric one makes parseInt throw a
                    // NumberFormatException here, before invited_friend, updateLogin or the
                    // preference are touched.
                    loginBean.setCan_use_coins_total(Integer.parseInt(response.data.can_use_coins));
                    loginBean.setUse_coins_total(Integer.parseInt(response.data.use_coins_total));
                    loginBean.setPay_coins_total(Integer.parseInt(response.data.pay_coins));
                    // The literal "?&uCode=" is appended as is; an invite url "u" with code "c"
                    // becomes u?&uCode=c.
                    invited_friend = response.data.invited_friend + "?&uCode=" + Utils.getUCode();
                    // Saving comes before setProfile because setProfile rereads
                    // LoginResponse.getLogin() and the "can_use_coins" preference rather than
                    // using this bean.
                    LoginResponse.updateLogin(loginBean);
                    PrefUtil.setInt("can_use_coins", loginBean.getCan_use_coins_total());
                    setProfile();
                }
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the views can be touched directly
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshProfileEvent(Sign event) {
        // isRefresh true refetches from the server; false only redraws from the saved login, as
        // after the settings screen's logout has cleared it.
        if (event.isRefresh) {
            onRefresh();
        } else {
            setProfile();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering along with the view matches the register in onCreateView, so events stop
        // reaching views that are no longer shown.
        EventBus.getDefault().unregister(this);
    }
}

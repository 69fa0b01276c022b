package com.torvelin.mofread.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torvelin.mofread.R;
import com.torvelin.mofread.User;
import com.torvelin.mofread.base.BaseDagger2Activity;
import com.torvelin.mofread.manager.entity.Sign;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat sign-in: the WeChat profile (through Umeng) is registered with the server, then the
 * profile is stored as the User and the screen closes, so the screen that sent the user goes on.
 */
public class LoginActivity extends BaseDagger2Activity implements LoginContract.View {

    @Inject
    LoginContract.Presenter presenter;
    private View btnWeChat;
    /**
     * The WeChat profile of the sign-in under way; stored once the server has registered it.
     */
    private Map<String, String> profile;

    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            profile = data;
            btnWeChat.setEnabled(false);
            presenter.login(data.get("name"), data.get("openid"), data.get("iconurl"), data.get("gender"));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(LoginActivity.this, "取消登录", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnWeChat = findViewById(R.id.btnWeChat);
        btnWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }
        });
    }

    /**
     * The presenter has stored the login and the balance; the Mine tab refetches the account.
     */
    @Override
    public void toLogin(LoginResponse response) {
        User.save(new Gson().toJson(profile));
        Sign sign = new Sign();
        sign.isRefresh = true;
        EventBus.getDefault().post(sign);
        finish();
    }

    @Override
    public void onEnd() {
        btnWeChat.setEnabled(true);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_down_out);
    }

    @Override
    protected void onDestroy() {
        UMShareAPI.get(this).release();
        presenter.onDetachView();
        super.onDestroy();
    }
}

/*
 * Splash screen that decides where each launch goes. onCreate compares the version stored in the
 * FIRST_ENTER preference file with the running one. When none is stored it hands off to the guide.
 * When a different one is stored it clears caches and PrefUtil data, then stores the new version.
 * It then requests hot search labels through the presenter and builds a two-second countdown,
 * which onResume starts and onPause cancels. When the countdown finishes, a stored select_tag
 * sends the user to MainActivity; without one, the user goes to tag selection.
 */
package com.torvelin.mofread.module.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.R;
import com.torvelin.mofread.base.BaseDagger2Activity;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.Page;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.module.main.MainActivity;
import com.torvelin.mofread.util.PrefUtil;
import com.torvelin.mofread.util.Tools;

import java.util.Locale;

import javax.inject.Inject;

public class StartActivity extends BaseDagger2Activity implements StartContract.View {
    public static final String VERSION_NAME = "VERSION_NAME";
    /**
     * Name of the preference file that holds VERSION_NAME. GuidePageActivity writes to the same
     * file.
     */
    public static final String FIRST_ENTER = "FIRST_ENTER_2.1";
    private TextView tvTime;
    private CountDownTimer countDownTimer;
    private LoginResponse.LoginBean loginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        tvTime = findViewById(R.id.tvTime);

        SharedPreferences sharedPreferences = getSharedPreferences(FIRST_ENTER, MODE_PRIVATE);
        String versionName = sharedPreferences.getString(VERSION_NAME, "");
        // A version mismatch wipes caches and PrefUtil data, including select_tag, once. Only when
        // nothing was stored is the guide shown; otherwise the new version is stored and startup
        // continues below.
        if (!Tools.getVersionName().equals(versionName)) {
            Tools.clearAllCache(this);
            PrefUtil.removeAll();
            if (TextUtils.isEmpty(versionName)) {//显示引导页
                Intent intent = new Intent(this, GuidePageActivity.class);
                startActivity(intent);
                finish();
                return;
            }
            sharedPreferences.edit().putString(VERSION_NAME, Tools.getVersionName()).commit();
        }
        // When the app's task already has other activities, this splash just closes and leaves the
        // existing screens in place.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        //请求热门搜索
        presenter.getSearchLabel();

        loginBean = LoginResponse.getLogin();
        // Runs 2000 ms in total with a tick every 500 ms. Each tick shows whole seconds left: 1500
        // ms shows 1 and 500 ms shows 0. onFinish sets 0 itself.
        countDownTimer = new CountDownTimer(2000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(String.format(Locale.getDefault(), "跳过%d", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvTime.setText(String.format(Locale.getDefault(), "跳过%d", 0));
                // Empty after an upgrade, because PrefUtil.removeAll ran in onCreate, so the user
                // picks tags again.
                String selectTag = PrefUtil.getString("select_tag");
                if (!TextUtils.isEmpty(selectTag)) {
                    StartActivity.this.startActivity(new Intent(StartActivity.this, MainActivity.class));
                } else {
                    Intent intentTag = new Intent(StartActivity.this, GenericActivity.class);
                    Action actionTag = new Action();
                    actionTag.type = SelectTagFragment.class.getSimpleName();
                    intentTag.putExtra(GenericActivity.EXTRA_ACTION, actionTag);
                    intentTag.putExtra(GenericActivity.EXTRA_TITLE_NAME, "书架");
                    StartActivity.this.startActivity(intentTag);
                }
                // Finishing here keeps the splash out of the back stack.
                finish();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // countDownTimer stays null on the early-return paths of onCreate. Those paths call
        // finish() there, after which onResume and onPause are not called.
        countDownTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // start() does not stop a running countdown, so it is cancelled here; otherwise each
        // resume adds another one and the next screen opens once for each.
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        // Drops the presenter's reference to this activity before the base class tears down.
        presenter.onDetachView();
        super.onDestroy();
    }

    /**
     * Set by StartActivity_MembersInjector.injectMembers.
     */
    @Inject
    StartContract.Presenter presenter;

    /**
     * StartPresenter stores the labels itself and calls neither toStart nor setPage, so these stay
     * empty.
     */
    @Override
    public void toStart(StartResponse startResponse) {

    }

    @Override
    public void setPage(Page page) {

    }

    @Override
    public void onEnd() {

    }

    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            // Uses the same two-second double-press rule as GuidePageActivity.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序魔方", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}

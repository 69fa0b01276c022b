/*
 * Builds the settings screen, whose controls are backed by preferences: auto-buy ("is_buy"), push
 * reminders ("is_push", which also stops or resumes the push service) and night mode
 * ("set_night_mode", which also writes the system screen brightness). It also shows the cache size
 * and the app version, clears the cache, opens the store page and logs out. Saved values are
 * loaded into the checkboxes before their listeners are attached. When nobody is logged in, the
 * three checkboxes are shown checked and disabled and logout is hidden.
 */
package com.torvelin.mofread.module.personal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.torvelin.mofread.BaseApplication;
import com.torvelin.mofread.BaseFragment;
import com.torvelin.mofread.CleanCacheUtil;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.Sign;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.util.PrefUtil;
import com.torvelin.mofread.util.Tools;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingFragment extends BaseFragment{

    private RelativeLayout rlBuy;
    private RelativeLayout rlMessage;
    private CheckBox cbAutoBuy;
    private CheckBox cbMessageReminding;
    private RelativeLayout rlClear;
    private RelativeLayout rlGood;
    private RelativeLayout rlAbout;
    private TextView tvlogout;
    private TextView tvClearCache;
    private CheckBox cbNightMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_setting, null);
        rlBuy = view.findViewById(R.id.rlBuy);
        rlMessage = view.findViewById(R.id.rlMessage);

        rlClear = view.findViewById(R.id.rlClear);
        rlGood = view.findViewById(R.id.rlGood);
        rlAbout = view.findViewById(R.id.rlAbout);
        tvClearCache = view.findViewById(R.id.tvClearCache);
        cbAutoBuy = view.findViewById(R.id.cbAutoBuy);
        cbMessageReminding = view.findViewById(R.id.cbMessageReminding);
        cbNightMode = view.findViewById(R.id.cbNightMode);
        tvlogout = view.findViewById(R.id.tvlogout);
        TextView tvVersionName = view.findViewById(R.id.tvVersionName);
        tvVersionName.setText("Android v" + Tools.getVersionName());
        // Measuring the cache size may throw; on failure the label is left as inflated.
        try {
            tvClearCache.setText("当前缓存：" + CleanCacheUtil.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        rlClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After clearing, the label is set to a fixed zero value rather than measured
                // again; the getView check skips the toast and the label once the view is gone.
                CleanCacheUtil.clearAllCache(BaseApplication.getInstance());//清空缓存
                View view = getView();
                if (view != null) {
                    Toast.makeText(getContext(), "清除缓存成功", Toast.LENGTH_SHORT).show();
                    tvClearCache.setText("当前缓存： 0.0M");
                }
            }
        });

        // Preferences are read and applied before the listeners below are attached, so these
        // setChecked calls neither write the same values back nor toggle the push service.
        boolean nightMode = PrefUtil.getBoolean("set_night_mode",false);
        boolean isBuy = PrefUtil.getBoolean("is_buy", false);
        if (nightMode){
            cbNightMode.setChecked(true);
        }else {
            cbNightMode.setChecked(false);
        }
        if (isBuy){
            cbAutoBuy.setChecked(true);
        }else {
            cbAutoBuy.setChecked(false);
        }
        cbMessageReminding.setChecked(PrefUtil.getBoolean("is_push", false));
        // Night mode listens to clicks, not to checked changes, so only user taps reach
        // applyNightMode; the setChecked calls here and in applyNightMode do not.
        cbNightMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyNightMode(getActivity());
            }
        });
        tvlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the login is cleared, the Sign with isRefresh false makes MineFragment
                // redraw its logged-out header from saved state, and then the hosting activity
                // closes.
                LoginResponse.clearLogin();
                Sign sign = new Sign();
                sign.isRefresh = false;
                EventBus.getDefault().post(sign);
                getActivity().finish();
            }
        });

        rlGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        cbAutoBuy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    PrefUtil.setBoolean("is_buy", true);
                }else{
                    PrefUtil.setBoolean("is_buy", false);
                }
            }
        });

        cbMessageReminding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    JPushInterface.stopPush(getActivity().getApplicationContext());
                    PrefUtil.setBoolean("is_push", true);
                }else{
                    JPushInterface.resumePush(getActivity().getApplicationContext());
                    PrefUtil.setBoolean("is_push", false);
                }
            }
        });
        // Login state decides whether the three checkboxes accept input and whether logout is
        // offered.
        if (Tools.isLogin()){
            cbAutoBuy.setEnabled(true);
            cbMessageReminding.setEnabled(true);
            cbNightMode.setEnabled(true);
            tvlogout.setVisibility(View.VISIBLE);
        }else{
            cbAutoBuy.setEnabled(false);
            cbMessageReminding.setEnabled(false);
            cbNightMode.setEnabled(false);
            cbAutoBuy.setChecked(true);
            cbMessageReminding.setChecked(true);
            cbNightMode.setChecked(true);
            tvlogout.setVisibility(View.GONE);
        }
        return view;
    }

    public void applyNightMode(Context context) {
        // Only runs on API 23 or later, where writing system settings needs a user grant, checked
        // here by canWrite.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(context)){ //允许对系统进行写操作
                // The checkbox already holds its new state when the click arrives: checked writes
                // brightness 80 and unchecked writes 230, on the 0 to 255 SCREEN_BRIGHTNESS scale,
                // and each stores the matching preference.
                if (cbNightMode.isChecked()){
                    saveBrightness(getActivity(),80);
                    PrefUtil.setBoolean("set_night_mode", true);
                }else{
                    PrefUtil.setBoolean("set_night_mode", false);
                    saveBrightness(getActivity(),230);
                }
            }else {
                // Without the grant, the click is undone by flipping the box back and the system
                // screen for granting this app write access is opened; the user must tap again
                // after granting.
                if (cbNightMode.isChecked()){
                    cbNightMode.setChecked(false);
                }else{
                    cbNightMode.setChecked(true);
                }
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 0);
            }
        }
    }

    public void saveBrightness(Context context, int brightness) {
        ContentResolver resolver = context.getContentResolver();
        // notifyChange on the brightness uri tells observers of that setting that its value
        // changed.
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        Settings.System.putInt(resolver,Settings.System.SCREEN_BRIGHTNESS,brightness);
        resolver.notifyChange(uri, null);
    }

}

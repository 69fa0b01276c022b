package com.torvelin.mofread;

import com.google.gson.GsonBuilder;
import com.torvelin.mofread.util.SharedPreferencesUtil;

/**
 * The WeChat profile of the signed-in user, kept as its JSON in the "user" preferences.
 */
public class User {
    private String name;
    private String openid;

    public static void save(String json) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(BaseApplication.getInstance(), "user");
        sharedPreferencesUtil.putString("wx_user", json);
        sharedPreferencesUtil.apply();
    }

    /**
     * Returns null when no profile was saved.
     */
    public static User getUser() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(BaseApplication.getInstance(), "user");
        return new GsonBuilder().create().fromJson(sharedPreferencesUtil.getString("wx_user", ""), User.class);
    }

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }
}

/*
 * Reply to the register call, carrying a LoginBean, plus static helpers that keep that bean as
 * JSON in the "user" preferences file under the key "login". save and updateLogin write that key,
 * getLogin reads and parses it, and clearLogin writes null to it. LoginPresenter calls save after
 * each successful registration.
 */
package com.torvelin.mofread.module.login;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvelin.mofread.BaseApplication;
import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.util.SharedPreferencesUtil;

public class LoginResponse extends BaseResponse {
    /**
     * Payload read by save and by LoginPresenter when it stores the coin total.
     */
    private LoginBean data;

    public void save() {
        //创建一个Gson对象
        Gson gson = new GsonBuilder().create();
        // Gson serializes a null bean as the text "null", which getLogin parses back to null.
        String loginStr = gson.toJson(getData());
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(BaseApplication.getInstance(), "user");
        sharedPreferencesUtil.putString("login", loginStr);
        sharedPreferencesUtil.apply();
    }

    public static LoginBean getLogin() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(BaseApplication.getInstance(), "user");
        String loginStr = sharedPreferencesUtil.getString("login", "");
        //创建一个Gson对象
        Gson gson = new GsonBuilder().create();
        // Gson returns null for null or empty input, so callers must handle a null bean when no
        // login is stored.
        return gson.fromJson(loginStr, LoginBean.class);
    }

    /**
     * Same write as save but for any caller-supplied bean, so edited fields replace the whole
     * stored record.
     */
    public static void updateLogin(LoginBean loginBean) {
        //创建一个Gson对象
        Gson gson = new GsonBuilder().create();
        String loginStr = gson.toJson(loginBean);
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(BaseApplication.getInstance(), "user");
        sharedPreferencesUtil.putString("login", loginStr);
        sharedPreferencesUtil.apply();
    }

    public static void clearLogin() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(BaseApplication.getInstance(), "user");
        // Writes null under the key instead of a JSON bean; getLogin then yields null.
        sharedPreferencesUtil.putString("login", null);
        sharedPreferencesUtil.apply();
    }

    public LoginBean getData() {
        return data;
    }

    public void setData(LoginBean data) {
        this.data = data;
    }

    /**
     * Gson maps these fields by name, so renaming one changes both the stored JSON and what older
     * stored data parses into.
     */
    public static class LoginBean {
        private String uid;
        private String nickname;
        private String openid;
        private String avatar;
        /**
         * LoginPresenter copies this value into the "can_use_coins" preference on each login.
         */
        private int can_use_coins_total;
        private int use_coins_total;
        private int pay_coins_total;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getCan_use_coins_total() {
            return can_use_coins_total;
        }

        public void setCan_use_coins_total(int can_use_coins_total) {
            this.can_use_coins_total = can_use_coins_total;
        }

        public int getUse_coins_total() {
            return use_coins_total;
        }

        public void setUse_coins_total(int use_coins_total) {
            this.use_coins_total = use_coins_total;
        }

        public int getPay_coins_total() {
            return pay_coins_total;
        }

        public void setPay_coins_total(int pay_coins_total) {
            this.pay_coins_total = pay_coins_total;
        }
    }
}

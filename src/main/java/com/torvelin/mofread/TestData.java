/*
 * Holds two fixed JSON strings, a login response and a social-login user profile, with helpers
 * that persist them. saveLogin parses LOGIN with Gson into a LoginResponse and calls its save
 * method, while saveUser hands the unparsed WX_USER text straight to User.save.
 */
package com.torvelin.mofread;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torvelin.mofread.module.login.LoginResponse;

public class TestData {
    /**
     * Gson maps the top-level status, msg and data keys onto LoginResponse by field name, and any
     * key without a matching field is skipped rather than rejected.
     */
    public static final String LOGIN =
            "{\n" +
                    "    \"status\": 1,\n" +
                    "    \"msg\": \"资料获取成功\",\n" +
                    "    \"data\": {\n" +
                    "        \"uid\": \"5\",\n" +
                    "        \"nickname\": \"测试用户\",\n" +
                    "        \"openid\": \"test-openid\",\n" +
                    "        \"avatar\": \"http://avatar.example/132\",\n" +
                    "        \"can_use_coins_total\": 0,\n" +
                    "        \"use_coins_total\": 0,\n" +
                    "        \"pay_coins_total\": 0\n" +
                    "    }\n" +
                    "}";

    public static void saveLogin() {
        // A default Gson is used because no custom adapters or naming policy are registered;
        // malformed JSON would surface as a JsonSyntaxException from fromJson.
        Gson gson = new GsonBuilder().create();
        LoginResponse response = gson.fromJson(TestData.LOGIN, LoginResponse.class);
        response.save();
    }


    public static final String WX_USER =
            "{\"unionid\":\"test-unionid\",\"screen_name\":\"测试用户\",\"city\":\"\",\"accessToken\":\"ACCESS_TOKEN_PLACEHOLDER\",\"refreshToken\":\"REFRESH_TOKEN_PLACEHOLDER\",\"gender\":\"男\",\"province\":\"\",\"openid\":\"test-openid\",\"profile_image_url\":\"http://avatar.example/132\",\"country\":\"尼泊尔\",\"access_token\":\"ACCESS_TOKEN_PLACEHOLDER\",\"iconurl\":\"http://avatar.example/132\",\"name\":\"测试用户\",\"uid\":\"test-unionid\",\"expiration\":\"1515842446762\",\"language\":\"zh_CN\",\"expires_in\":\"1515842446762\"}";

    public static void saveUser() {
        User.save(WX_USER);
    }
}

package com.torvelin.mofread.api;

import com.torvelin.mofread.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters of one request, in insertion order. Every request carries the user's u_code
 * ("" when logged out).
 */
public class CommonParam {
    private final Map<String, String> params = new LinkedHashMap<>();

    public CommonParam() {
        params.put("u_code", Utils.getUCode());
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}

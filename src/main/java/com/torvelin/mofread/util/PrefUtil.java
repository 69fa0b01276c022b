package com.torvelin.mofread.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvelin.mofread.BaseApplication;

/**
 * App-wide settings (balance, chosen tags, toggles) in one preferences file, reached through the
 * application, so no Context is needed.
 */
public final class PrefUtil {

    private static final String FILE_NAME = "pref";

    private PrefUtil() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * 0 when the key is not set.
     */
    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    /**
     * "" when the key is not set.
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void removeAll() {
        prefs().edit().clear().apply();
    }
}

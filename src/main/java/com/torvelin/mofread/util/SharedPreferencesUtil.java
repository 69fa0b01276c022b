package com.torvelin.mofread.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file. Each put is saved at once (through apply), so callers that never
 * call apply themselves lose no write.
 */
public class SharedPreferencesUtil {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public SharedPreferencesUtil(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * "" when the key is not set.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        apply();
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
        apply();
    }

    /**
     * Saves the pending edits in the background.
     */
    public void apply() {
        editor.apply();
    }
}

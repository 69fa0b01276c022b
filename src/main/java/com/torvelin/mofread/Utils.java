/*
 * Static helpers for the logged-in user code, for paged-list counters, and for search history
 * lists stored as JSON strings in the "search" preferences file. Each save and get pair shares a
 * key, so a list written by saveHistory comes back from getHistory. clearHistory empties both the
 * caller's list and the stored value.
 */
package com.torvelin.mofread;

import android.util.Base64;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.module.Page;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.util.SharedPreferencesUtil;

import java.util.List;

public final class Utils {


    /**
     * Returns an empty string when no login is stored. Otherwise it returns the uid's bytes in the
     * platform default charset, Base64-encoded with DEFAULT flags, which append a trailing
     * newline.
     */
    public static String getUCode() {
        LoginResponse.LoginBean loginBean = LoginResponse.getLogin();
        String uCode = "";
        if (loginBean != null) {
            uCode = Base64.encodeToString(loginBean.getUid().getBytes(), Base64.DEFAULT);

        }
        return uCode;
    }


    /**
     * Page加数据
     *
     * @param page  page对象
     * @param total 总共数量
     */
    public static void setPage(Page page, int total) {
        // Moves forward one page: a nextPage of 1 becomes currentPage 1 and nextPage 2.
        page.setCurrentPage(page.getNextPage());
        page.setNextPage(page.getNextPage() + 1);
        page.setTotalCount(total);
        // Example: total 45 with perPage 20 gives ceil(2.25) = 3 pages, and total 0 gives 0. A
        // perPage of 0 makes the division infinite for a positive total, and the int cast then
        // yields Integer.MAX_VALUE.
        page.setCountPage((int) Math.ceil((double) page.getTotalCount() / page.getPerPage()));
    }


    public static void saveHistory(List<String> list) {
        // Replaces the whole stored list with the given list; nothing is merged with the earlier
        // value.
        String json = new GsonBuilder().create().toJson(list);
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(BaseApplication.getInstance(), "search");
        sharedPreferencesUtil.putString("history", json);
        sharedPreferencesUtil.apply();
    }

    public static void clearHistory(List<String> list) {
        list.clear();
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(BaseApplication.getInstance(), "search");
        // Stores an empty string instead of removing the key, and getHistory later reads that
        // empty string back.
        sharedPreferencesUtil.putString("history", "");
        sharedPreferencesUtil.apply();

    }

    public static List<String> getHistory() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(BaseApplication.getInstance(), "search");
        String json = sharedPreferencesUtil.getString("history");
        // Gson returns null for empty JSON, so this returns null after clearHistory. Callers must
        // check for null.
        return new GsonBuilder().create().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
    public static void saveHistoryLabel(List<String> list) {
        String json = new GsonBuilder().create().toJson(list);
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(BaseApplication.getInstance(), "search");
        sharedPreferencesUtil.putString("history_label", json);
        sharedPreferencesUtil.apply();
    }
    /**
     * Reads the same preferences file as getHistory but under the history_label key, so the two
     * lists are stored independently.
     */
    public static List<String> getHistoryLabel() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(BaseApplication.getInstance(), "search");
        String json = sharedPreferencesUtil.getString("history_label");
        return new GsonBuilder().create().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

}

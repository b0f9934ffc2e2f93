/*
 * Keeps lists of strings as JSON arrays in the shop_preference file. Guide history uses the
 * guide_history key, and read and write are shared with other stores in the package that pass
 * their own key.
 */
package com.mivaro.mobile.cshop.util;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 已弹出过的首页引导(会员编号+店铺编码+版本)，存在 shop_preference 中，最近的在前
 */
public class GuideHistoryStore {

    private static final String KEY_GUIDE = "guide_history";

    public static List<String> getHistory(Context context) {
        return read(context, KEY_GUIDE);
    }

    public static void saveHistory(Context context, List<String> history) {
        write(context, KEY_GUIDE, history);
    }

    /**
     * 没有存过时为空
     */
    static List<String> read(Context context, String key) {
        // A missing value and a saved empty string both give null, not an empty list.
        String saved = context.getSharedPreferences("shop_preference", Context.MODE_PRIVATE).getString(key, "");
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        List<String> history = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                history.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return history;
    }

    static void write(Context context, String key, List<String> history) {
        // Replaces the whole stored list and keeps the order of the list as given.
        context.getSharedPreferences("shop_preference", Context.MODE_PRIVATE).edit()
                .putString(key, new JSONArray(history).toString()).apply();
    }
}

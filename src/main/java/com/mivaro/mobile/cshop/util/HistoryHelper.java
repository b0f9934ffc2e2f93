/*
 * Keeps the shown recommendation history under recommend_history through GuideHistoryStore's read
 * and write. It therefore follows the same rules as the guide history: null when nothing is saved,
 * and JSON array storage.
 */
package com.mivaro.mobile.cshop.util;

import android.content.Context;

import java.util.List;

/**
 * 已展示过云眼推荐的商品与店铺，最近的在前
 */
public class HistoryHelper {

    private static final String KEY_RECOMMEND = "recommend_history";

    public static List<String> getRecommendHistory(Context context) {
        return GuideHistoryStore.read(context, KEY_RECOMMEND);
    }

    public static void saveRecommendHistory(Context context, List<String> history) {
        GuideHistoryStore.write(context, KEY_RECOMMEND, history);
    }
}

/*
 * Reads one courier review from JSON; missing text becomes an empty string and a missing score
 * becomes 0.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 配送员评价列表的一条：评价人、星级、内容和时间；同一 id 视为同一条
 */
public class EvaluateGroupItem {
    public String reviewId;
    public String nickName;
    public int score;
    public String content;
    public String publishTime;

    public EvaluateGroupItem(JSONObject json) {
        reviewId = json.optString("reviewId");
        nickName = json.optString("nickName");
        score = json.optInt("score");
        content = json.optString("content");
        publishTime = json.optString("publishTime");
    }

    @Override
    public boolean equals(Object o) {
        // Compares reviewId alone, so two items with the same id count as one in sets and in list
        // lookups, even when their other fields differ.
        return o instanceof EvaluateGroupItem && TextUtils.equals(reviewId, ((EvaluateGroupItem) o).reviewId);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals, so equal items always share a hash.
        return reviewId == null ? 0 : reviewId.hashCode();
    }
}

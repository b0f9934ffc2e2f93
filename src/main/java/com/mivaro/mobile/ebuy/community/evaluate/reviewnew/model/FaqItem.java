/*
 * Reads the answer count and question text from one JSON object. A null object leaves both fields
 * null, and a missing key gives "".
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model;

import org.json.JSONObject;

/**
 * 一条商品问答：问题内容与回答数
 */
public class FaqItem {
    private String answerCnt;//回答数
    private String text;//内容

    public FaqItem(JSONObject json) {
        if (json != null) {
            answerCnt = json.optString("answerCnt");
            text = json.optString("text");
        }
    }

    public String getAnswerCnt() {
        return answerCnt;
    }

    public String getText() {
        return text;
    }
}

/*
 * Holds one question entry read from a JSON object, with the answer count kept as text; setters
 * can overwrite either value later.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import org.json.JSONObject;

/**
 * 问大家实体类
 */
public class CommunityFAQContent {
    private String answerCnt;//回答数
    private String text;//内容

    /**
     * optString yields an empty string rather than null for a missing key, so both fields are
     * non-null once the constructor returns.
     */
    public CommunityFAQContent(JSONObject faqContent) {
        answerCnt = faqContent.optString("answerCnt");
        text = faqContent.optString("text");
    }

    public String getAnswerCnt() {
        return answerCnt;
    }

    public String getText() {
        return text;
    }

    public void setAnswerCnt(String answerCnt) {
        this.answerCnt = answerCnt;
    }

    public void setText(String text) {
        this.text = text;
    }
}

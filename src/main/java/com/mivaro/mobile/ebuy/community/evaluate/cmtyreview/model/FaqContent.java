/*
 * Holds one FAQ entry's text and answer count, both read as strings from a JSON object through
 * optString, which gives a default instead of throwing when a key is missing.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model;

import java.io.Serializable;

import org.json.JSONObject;

public class FaqContent implements Serializable {
    private String answerCnt;
    private String text;

    public FaqContent(JSONObject faq){
        answerCnt = faq.optString("answerCnt");
        text = faq.optString("text");
    }

    public String getText() {
        return text;
    }

    public String getAnswerCnt() {
        return answerCnt;
    }
}

/*
 * A serializable word entry with its type and url, each an empty string when absent.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 热词、默认词、直达词
 */
public class PinHotWordModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String word;
    public String type;
    public String url;

    public PinHotWordModel(JSONObject jsonObject) {
        word = jsonObject.optString("word");
        type = jsonObject.optString("type");
        url = jsonObject.optString("url");
    }

    @Override
    public String toString() {
        // Returns the word, so any view that shows toString displays the word text.
        return word;
    }
}

/*
 * Parses the words array of a suggestion response into a list of keyword models.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 联想词
 */
public class PinReactModel {

    public List<PinReactWordModel> wordList = new ArrayList<>();

    public PinReactModel(JSONObject jsonObject) {
        // A missing array leaves the list empty and entries that are not objects are skipped.
        JSONArray words = jsonObject.optJSONArray("words");
        if (words != null) {
            for (int i = 0; i < words.length(); i++) {
                JSONObject item = words.optJSONObject(i);
                if (item != null) {
                    wordList.add(new PinReactWordModel(item));
                }
            }
        }
    }

    public static class PinReactWordModel {
        public String keyword;

        public PinReactWordModel(JSONObject jsonObject) {
            keyword = jsonObject.optString("keyword");
        }
    }
}

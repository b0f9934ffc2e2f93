/*
 * Parses a response into an optional default word and two word lists, all sharing the
 * PinHotWordModel shape.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认词、直达词和热词
 */
public class PinHotDirectModel {

    public PinHotWordModel mDefModel;
    public List<PinHotWordModel> mDirectList;
    public List<PinHotWordModel> mHotList;

    public PinHotDirectModel(JSONObject rs) {
        JSONObject def = rs.optJSONObject("defaultWord");
        if (def != null) {
            // mDefModel stays null when defaultWord is absent.
            mDefModel = new PinHotWordModel(def);
        }
        mDirectList = optWords(rs.optJSONArray("directWords"));
        mHotList = optWords(rs.optJSONArray("hotWords"));
    }

    /**
     * Always returns a list, empty for a missing array, skipping entries that are not objects.
     */
    private static List<PinHotWordModel> optWords(JSONArray array) {
        List<PinHotWordModel> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new PinHotWordModel(item));
                }
            }
        }
        return list;
    }
}

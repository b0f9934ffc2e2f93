/*
 * Builds the list of icon items from the icons array of a response object, making one
 * MySettingItem for each object entry.
 */
package com.mivaro.epa_plugin.home.response;

import com.mivaro.epa_plugin.home.model.MySettingItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 功能图标列表(responseData 中的 icons)
 */
public class MySettingResponse {

    public ArrayList<MySettingItem> items;

    public MySettingResponse(JSONObject responseData) {
        // items is never null. A null response, a missing icons array or entries that are not
        // objects leave it empty or shorter; for example, [{..}, "x", {..}] gives two items.
        items = new ArrayList<>();
        JSONArray array = responseData == null ? null : responseData.optJSONArray("icons");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    items.add(new MySettingItem(item));
                }
            }
        }
    }
}

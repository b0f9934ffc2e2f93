/*
 * Parses one filter field with its description and its list of selectable values, each value
 * holding its code, description and default checked flag.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一项筛选条件及其可选值
 */
public class PinFilterModel {

    public String field;
    public String fieldDesc;
    public List<ChannelFilterChildModel> childFilterList = new ArrayList<>();

    public PinFilterModel(JSONObject jsonObject) {
        field = jsonObject.optString("field");
        fieldDesc = jsonObject.optString("fieldDesc");
        // A missing values array leaves childFilterList empty; entries that are not objects are
        // skipped.
        JSONArray values = jsonObject.optJSONArray("values");
        if (values != null) {
            for (int i = 0; i < values.length(); i++) {
                JSONObject item = values.optJSONObject(i);
                if (item != null) {
                    childFilterList.add(new ChannelFilterChildModel(item));
                }
            }
        }
    }

    public static class ChannelFilterChildModel {
        public String value;
        public String valueDesc;
        public boolean checked;

        public ChannelFilterChildModel(JSONObject jsonObject) {
            value = jsonObject.optString("value");
            valueDesc = jsonObject.optString("valueDesc");
            // The checked flag defaults to false when absent or not boolean.
            checked = jsonObject.optBoolean("checked");
        }
    }
}

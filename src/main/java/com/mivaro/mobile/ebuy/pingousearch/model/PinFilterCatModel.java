/*
 * Reads a category's id and name, each becoming an empty string when absent.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

import org.json.JSONObject;

/**
 * 筛选的分类
 */
public class PinFilterCatModel {

    public String id;
    public String name;

    public PinFilterCatModel(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
    }
}

/*
 * Holds one icon entry, which is either left empty or filled from a JSON object.
 */
package com.mivaro.epa_plugin.home.model;

import org.json.JSONObject;

/**
 * 功能图标(首页 tab、钱包首页的资产与工具、我的设置各项): key 为功能编码, type 1 为 H5 页面(url), 0 为原生页面
 */
public class MySettingItem {

    public String key;
    public String title;
    public String description;
    public String url;
    public int type;
    public String normalIconUrl;
    public String selectedIconUrl;

    public MySettingItem() {
    }

    /**
     * A missing key gives an empty string, and a missing type gives 0, so an entry without a type
     * is treated as a native page.
     */
    public MySettingItem(JSONObject json) {
        key = json.optString("key");
        title = json.optString("title");
        description = json.optString("description");
        url = json.optString("url");
        type = json.optInt("type");
        normalIconUrl = json.optString("normalIconUrl");
        selectedIconUrl = json.optString("selectedIconUrl");
    }
}

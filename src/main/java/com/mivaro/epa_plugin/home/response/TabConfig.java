/*
 * Reads the bottom tabs through MySettingResponse, so the tab list is never null and is empty when
 * icons is missing.
 */
package com.mivaro.epa_plugin.home.response;

import com.mivaro.epa_plugin.home.model.MySettingItem;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 首页底部 tab 的配置, 与功能图标同一格式
 */
public class TabConfig {

    private ArrayList<MySettingItem> tabs;

    public TabConfig(JSONObject responseData) {
        tabs = new MySettingResponse(responseData).items;
    }

    public ArrayList<MySettingItem> getTabs() {
        return tabs;
    }
}

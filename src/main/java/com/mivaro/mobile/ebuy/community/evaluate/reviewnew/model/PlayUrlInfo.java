/*
 * Reads the video play address from the url key; a null object leaves it null.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model;

import org.json.JSONObject;

/**
 * 视频评价的播放地址
 */
public class PlayUrlInfo {
    private String playUrl;

    public PlayUrlInfo(JSONObject json) {
        if (json != null) {
            playUrl = json.optString("url");
        }
    }

    public String getPlayUrl() {
        return playUrl;
    }
}

package com.mivaro.epa_plugin.utils.custom_view.share;

import org.json.JSONObject;

/**
 * H5 页面要分享的内容
 */
public class ShareInfo {

    private String title;
    private String content;
    private String url;
    private String imageUrl;

    public ShareInfo(JSONObject json) {
        title = json.optString("shareTitle");
        content = json.optString("shareContent");
        url = json.optString("shareUrl");
        imageUrl = json.optString("imageUrl");
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

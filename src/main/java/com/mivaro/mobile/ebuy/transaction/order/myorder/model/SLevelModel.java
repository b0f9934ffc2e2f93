/*
 * Holds one banner item, a picture URL and a link URL; each is "" when its key is missing.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 订单列表广告条的一项：图片和跳转地址
 */
public class SLevelModel {
    public String picUrl;
    public String linkUrl;

    public SLevelModel(JSONObject json) {
        picUrl = json.optString("picUrl");
        linkUrl = json.optString("linkUrl");
    }

    public String getPicUrl() {
        return picUrl;
    }
}

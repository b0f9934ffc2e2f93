/*
 * Holds one entry of the reviewed list: the reviewer's details, one commodity review and any
 * number of service reviews. It is built from a JSON object by the parsing constructor or put
 * together through setters. The constructor reads the flat fields itself and hands each nested
 * object to the WaitEvaHasEvaCommodityInfo and WaitEvaHasEvaServeInfo constructors, which read the
 * inner keys.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已评价列表的一条：商品点评及其服务点评
 */
public class WaitEvaHasEvaInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String userImgUrl;
    private String userNickName;
    private boolean userIsVip;
    private WaitEvaHasEvaCommodityInfo commodityInfos;
    private ArrayList<WaitEvaHasEvaServeInfo> serveInfos;

    public WaitEvaHasEvaInfo() {
    }

    /**
     * A null argument returns at once, leaving the strings, commodityInfos and serveInfos null and
     * userIsVip false; for a non-null object, missing keys give empty strings and false through
     * the opt methods.
     */
    public WaitEvaHasEvaInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        type = json.optString("type");
        userImgUrl = json.optString("userImgUrl");
        userNickName = json.optString("userNickName");
        userIsVip = json.optBoolean("userIsVip");
        // optJSONObject yields null when commodityReview is absent or not an object, and that null
        // is passed on to the commodity constructor.
        commodityInfos = new WaitEvaHasEvaCommodityInfo(json.optJSONObject("commodityReview"));
        serveInfos = new ArrayList<WaitEvaHasEvaServeInfo>();
        JSONArray serveInfosArray = json.optJSONArray("serviceReviews");
        // Entries that are not objects are skipped, so a serviceReviews array of object, number,
        // object yields two items; an absent array leaves the list empty but not null.
        for (int i = 0; serveInfosArray != null && i < serveInfosArray.length(); i++) {
            JSONObject item = serveInfosArray.optJSONObject(i);
            if (item != null) {
                serveInfos.add(new WaitEvaHasEvaServeInfo(item));
            }
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public boolean getUserIsVip() {
        return userIsVip;
    }

    public void setUserIsVip(boolean userIsVip) {
        this.userIsVip = userIsVip;
    }

    public WaitEvaHasEvaCommodityInfo getCommodityInfos() {
        return commodityInfos;
    }

    public void setCommodityInfos(WaitEvaHasEvaCommodityInfo commodityInfos) {
        this.commodityInfos = commodityInfos;
    }

    public ArrayList<WaitEvaHasEvaServeInfo> getServeInfos() {
        return serveInfos;
    }

    public void setServeInfos(ArrayList<WaitEvaHasEvaServeInfo> serveInfos) {
        this.serveInfos = serveInfos;
    }
}

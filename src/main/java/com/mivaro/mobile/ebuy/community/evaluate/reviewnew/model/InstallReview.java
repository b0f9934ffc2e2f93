/*
 * Parses one installation review JSON object into text, star rating, user and time fields. The
 * text comes from installContent and the time from createTime.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一条安装评价
 */
public class InstallReview implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private int qualityStar;
    private String nickName;
    private String level;
    private String vipFlag;
    private String headPicUrl;
    private String publishTime;

    /**
     * json must not be null. Without userInfo the four user fields stay null, while the other
     * strings default to "" through optString.
     */
    public InstallReview(JSONObject json) {
        content = json.optString("installContent");
        // A missing or non-numeric qualityStar gives 0.
        qualityStar = json.optInt("qualityStar");
        JSONObject userInfo = json.optJSONObject("userInfo");
        if (userInfo != null) {
            nickName = userInfo.optString("nickName");
            level = userInfo.optString("levelName");
            vipFlag = userInfo.optString("isVip");
            headPicUrl = userInfo.optString("imgUrl");
        }
        publishTime = json.optString("createTime");
    }

    public String getContent() {
        return content;
    }

    public int getQualityStar() {
        return qualityStar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLevel() {
        return level;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }
}

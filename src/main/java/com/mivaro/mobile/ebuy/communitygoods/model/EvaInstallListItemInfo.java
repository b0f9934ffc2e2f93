/*
 * Parses an installation review from JSON: text, star rating, creation time and the reviewer's
 * profile from a nested userInfo object. Every value is read once in the constructor and exposed
 * only through getters.
 */
package com.mivaro.mobile.ebuy.communitygoods.model;

import java.io.Serializable;

import org.json.JSONObject;

public class EvaInstallListItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String installContent;//安装评价内容
    private int qualityStar;//安装评价星级数
    private String createTime;//安装评价创建时间

    private String nickName;//昵称
    private String levelName;//会员等级
    private String isVip;//是否加入vip
    private String imgUrl;//用户头像url


    public EvaInstallListItemInfo(JSONObject jb) {
        installContent = jb.optString("installContent");
        // optInt gives 0 when qualityStar is missing or not numeric.
        qualityStar = jb.optInt("qualityStar");

        // When userInfo is absent, the four profile fields stay null rather than empty, so callers
        // of those getters must handle null.
        JSONObject userInfo = jb.optJSONObject("userInfo");
        if (userInfo != null) {
            nickName = userInfo.optString("nickName");
            levelName = userInfo.optString("levelName");
            isVip = userInfo.optString("isVip");
            imgUrl = userInfo.optString("imgUrl");
        }

        createTime = jb.optString("createTime");

    }


    public String getCreateTime() {
        return createTime;
    }


    public String getImgUrl() {
        return imgUrl;
    }


    public String getInstallContent() {
        return installContent;
    }


    public String getIsVip() {
        return isVip;
    }


    public String getLevelName() {
        return levelName;
    }


    public String getNickName() {
        return nickName;
    }


    public int getQualityStar() {
        return qualityStar;
    }

}

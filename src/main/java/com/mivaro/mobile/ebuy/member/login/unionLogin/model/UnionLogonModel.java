/*
 * Holds the outcome of a third-party ("union") login, read from a JSON response, and is
 * Serializable so it can travel in an Intent extra to the bind-success screen. The int constants
 * name the login kinds, and the provider strings are matched against providerType to pick one.
 */
package com.mivaro.mobile.ebuy.member.login.unionLogin.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 联合登录实体类
 */

public class UnionLogonModel implements Serializable {
    private static final long serialVersionUID = -215876073952807236L;

    /**
     * Login-kind codes; the model never stores one, the bind-success screen maps providerType to
     * one of these.
     */
    public static final int UNION_LOGON_WX = 0;
    public static final int UNION_LOGON_QQ = 1;
    public static final int UNION_LOGON_YFB = 2;
    public static final int UNION_LOGON_ZFB = 3;

    /**
     * Values compared with providerType to tell which third-party provider the login came from.
     */
    public static final String fromWX = "LpgWeixinProvider";
    public static final String fromQQ = "AppQQProvider";
    public static final String fromYFB = "EppProvider";
    public static final String fromZFB = "AppAlipayProvider";

    private boolean binding;//是否绑定
    private String unionId;//联合ID
    private String nickName;//昵称
    private String providerType;//登录类型
    private String errorCode;//错误码
    private String snapshotId;//快照ID
    private String gender;//性别
    private String headimgUrl;//头像

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProviderType() {
        return providerType;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadimgUrl() {
        return headimgUrl;
    }

    public boolean isBinding() {
        return binding;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    /**
     * A null obj leaves every field at its default (null strings, binding false). The profile
     * fields are read only when the "isBinding" key exists; errorCode and snapshotId are read
     * whenever obj is non-null. optString yields an empty string for an absent key. Note the JSON
     * keys differ from field names: "nickname" and "figureurl".
     */
    public UnionLogonModel(JSONObject obj) {
        if (obj != null) {
            if (obj.has("isBinding")) {
                binding = obj.optBoolean("isBinding");
                unionId = obj.optString("unionId");
                nickName = obj.optString("nickname");
                providerType = obj.optString("providerType");
                gender = obj.optString("gender");
                headimgUrl = obj.optString("figureurl");
            }
            errorCode = obj.optString("errorCode");
            snapshotId = obj.optString("snapshotId");
        }
    }
}

/*
 * Copies each account field from the member server's JSON answer into a public field. A missing
 * string key reads as "" and a missing boolean as false, so no field is null after construction.
 */
package com.mivaro.service.ebuy.service.user.model;

import org.json.JSONObject;

/**
 * The logged-in user's account, as the user-info query answers it.
 */
public class UserInfo {

    public String custNum;
    public String custLevelNum;
    public String custLevelCN;
    public String logonIdTM;
    public String userName;
    public String nickName;
    public String mobileNum;
    public String mobileNumStat;
    public String email;
    public String headImageUrl;
    public String gender;
    public String birthday;
    public boolean canModifyBirthday;
    public String eppActiveStat;
    public String orgUserType;
    public boolean payMember;
    public boolean trialPay;

    public UserInfo(JSONObject json) {
        custNum = json.optString("custNum");
        custLevelNum = json.optString("custLevelNum");
        custLevelCN = json.optString("custLevelCN");
        logonIdTM = json.optString("logonIdTM");
        userName = json.optString("userName");
        nickName = json.optString("nickName");
        mobileNum = json.optString("mobileNum");
        mobileNumStat = json.optString("mobileNumStat");
        email = json.optString("email");
        headImageUrl = json.optString("headImageUrl");
        gender = json.optString("gender");
        birthday = json.optString("birthday");
        // optBoolean also takes the strings "true" and "false" in any case; anything else reads as
        // false.
        canModifyBirthday = json.optBoolean("canModifyBirthday");
        eppActiveStat = json.optString("eppActiveStat");
        orgUserType = json.optString("orgUserType");
        payMember = json.optBoolean("payMember");
        trialPay = json.optBoolean("trialPay");
    }

    /**
     * The same value as the public payMember field.
     */
    public boolean isPayMember() {
        return payMember;
    }
}

/*
 * Holds one wallet user's profile, filled from a server JSON object or left at its defaults by the
 * no-argument constructor, and exposed through ExchangeRmdNumInterface. Most members are plain
 * accessors. A few values are derived: getHasPayPwd turns the pay-password flag into "1" or "0",
 * isBindMobile tests whether a mobile number is present, and isUserInfoFull combines the
 * real-name, mobile and pay-password checks with an explicit override flag.
 */
package com.mivaro.mobile.epa.exchangerandomnum;

import android.text.TextUtils;

import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

import org.json.JSONObject;

/**
 * 钱包用户信息, 由服务器返回的 userInfo 报文解析
 */
class UserInfo implements ExchangeRmdNumInterface {

    /**
     * String fields start as empty strings and booleans as false, so a fresh no-argument instance
     * answers its getters without null.
     */
    private String accountNo = "";
    private String custNo = "";
    private String logonId = "";
    private String userName = "";
    private String userIconURL = "";
    private String idNo = "";
    private String idType = "";
    private String bindMobile = "";
    private boolean authStatus;
    private String authFlagSimple = "";
    private boolean payPwdStatus;
    private String simplepwdStatus = "";
    private boolean simplepwdLock;
    private boolean userInfoFull;

    UserInfo() {
    }

    /**
     * Missing keys give "" from optString and false from optBoolean. userInfoFull is not read from
     * the JSON, so it stays false, and isUserInfoFull depends only on the three derived checks
     * until setUserInfoFull is called.
     */
    UserInfo(JSONObject json) {
        accountNo = json.optString("accountNo");
        custNo = json.optString("custNo");
        logonId = json.optString("logonId");
        userName = json.optString("userName");
        userIconURL = json.optString("userIconURL");
        idNo = json.optString("idNo");
        idType = json.optString("idType");
        bindMobile = json.optString("bindMobile");
        authStatus = json.optBoolean("authStatus");
        authFlagSimple = json.optString("authFlagSimple");
        payPwdStatus = json.optBoolean("payPwdStatus");
        simplepwdStatus = json.optString("simplepwdStatus");
        simplepwdLock = json.optBoolean("simplepwdLock");
    }

    @Override
    public String getAccountNo() {
        return accountNo;
    }

    @Override
    public String getCustNo() {
        return custNo;
    }

    @Override
    public String getLogonId() {
        return logonId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getUserIconURL() {
        return userIconURL;
    }

    @Override
    public String getIdNo() {
        return idNo;
    }

    @Override
    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    @Override
    public String getIdType() {
        return idType;
    }

    @Override
    public void setIdType(String idType) {
        this.idType = idType;
    }

    @Override
    public String getBindMobile() {
        return bindMobile;
    }

    @Override
    public void setBindMobile(String bindMobile) {
        // Unlike the other setters, this stores null as "", so isBindMobile and getBindMobile see
        // no null from this path.
        this.bindMobile = bindMobile == null ? "" : bindMobile;
    }

    @Override
    public boolean isBindMobile() {
        return !TextUtils.isEmpty(bindMobile);
    }

    @Override
    public boolean isAuthStatus() {
        return authStatus;
    }

    @Override
    public void setAuthStatus(boolean authStatus) {
        this.authStatus = authStatus;
    }

    @Override
    public String getAuthFlagSimple() {
        return authFlagSimple;
    }

    @Override
    public void setAuthFlagSimple(String authFlagSimple) {
        this.authFlagSimple = authFlagSimple;
    }

    @Override
    public boolean getPayPwdStatus() {
        return payPwdStatus;
    }

    @Override
    public void setPayPwdStatus(boolean payPwdStatus) {
        this.payPwdStatus = payPwdStatus;
    }

    @Override
    public String getHasPayPwd() {
        // Example: payPwdStatus true gives "1" and false gives "0".
        return payPwdStatus ? "1" : "0";
    }

    @Override
    public String getSimplepwdStatus() {
        return simplepwdStatus;
    }

    @Override
    public void setSimplepwdStatus(String simplepwdStatus) {
        this.simplepwdStatus = simplepwdStatus;
    }

    @Override
    public void setSimplepwdLock(boolean simplepwdLock) {
        this.simplepwdLock = simplepwdLock;
    }

    @Override
    public boolean isUserInfoFull() {
        // && binds tighter than ||, so this reads userInfoFull || (authStatus && isBindMobile() &&
        // payPwdStatus). Example: authStatus true, a non-empty bindMobile and payPwdStatus false
        // give false unless setUserInfoFull(true) was called.
        return userInfoFull || authStatus && isBindMobile() && payPwdStatus;
    }

    @Override
    public void setUserInfoFull(boolean userInfoFull) {
        this.userInfoFull = userInfoFull;
    }
}

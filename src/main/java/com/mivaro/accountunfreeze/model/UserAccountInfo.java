/*
 * Immutable holder of the identity of the user requesting the unfreeze, with one getter per field
 * plus a summary for logging.
 */
package com.mivaro.accountunfreeze.model;

/**
 * 发起解冻的用户信息
 */
public class UserAccountInfo {

    private String token;
    private String username;
    private String realname;
    private String mobilePhone;
    private String email;
    private String deviceId;

    public UserAccountInfo(String token, String username, String realname, String mobilePhone, String email,
                           String deviceId) {
        this.token = token;
        this.username = username;
        this.realname = realname;
        this.mobilePhone = mobilePhone;
        this.email = email;
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getEmail() {
        return email;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 日志用的摘要, 不含令牌
     */
    public String getSummary() {
        // Only username, phone and device id go into the summary; token, real name and email are
        // left out, so any field added here ends up in logs.
        return "username=" + username + ", mobilePhone=" + mobilePhone + ", deviceId=" + deviceId;
    }
}

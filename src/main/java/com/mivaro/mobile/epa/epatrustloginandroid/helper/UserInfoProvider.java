/*
 * Immutable holder for the six user values a trusted-login party hands over; each getter returns
 * its value as given, null included.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.helper;

/**
 * 信任登录方提供的用户信息
 */
public class UserInfoProvider {

    /**
     * Fields are final and set once in the constructor, so an instance never changes; a different
     * user needs a new instance.
     */
    private final String userName;
    private final String userId;
    private final String userToken;
    private final String deviceId;
    private final String riskToken;
    private final String userPhone;

    public UserInfoProvider(String userName, String userId, String userToken, String deviceId,
                            String riskToken, String userPhone) {
        this.userName = userName;
        this.userId = userId;
        this.userToken = userToken;
        this.deviceId = deviceId;
        this.riskToken = riskToken;
        this.userPhone = userPhone;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRiskToken() {
        return riskToken;
    }

    public String getUserPhone() {
        return userPhone;
    }

    /**
     * 信任登录方不提供邮箱
     */
    public String getUserEmail() {
        return "";
    }
}

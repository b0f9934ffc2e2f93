/*
 * Immutable risk data for one password session; PayPwdConfig reads riskToken as the session id and
 * uses the device and location fields.
 */
package com.mivaro.mobile.epa.paypwdmanager.model;

/**
 * 设置支付密码时上送的风控信息
 */
public class PpmInfo {
    public final String riskToken;
    public final String ipAddress;
    public final String macAddress;
    public final String latitude;
    public final String longitude;
    public final String deviceId;

    public PpmInfo(String riskToken, String ipAddress, String macAddress, String latitude, String longitude, String deviceId) {
        this.riskToken = riskToken;
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
        this.latitude = latitude;
        this.longitude = longitude;
        this.deviceId = deviceId;
    }
}

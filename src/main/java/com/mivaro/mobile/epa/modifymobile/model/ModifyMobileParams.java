/*
 * Immutable holder for a token and five device values. Each credential getter returns one
 * constructor argument in order, from first for appVersion through fifth for clientIp.
 */
package com.mivaro.mobile.epa.modifymobile.model;

/**
 * 修改绑定手机时宿主传入的风控令牌与设备信息
 */
public class ModifyMobileParams {

    private final String token;
    private final String appVersion;
    private final String terminalType;
    private final String deviceName;
    private final String systemVersion;
    private final String clientIp;

    /**
     * All six parameters are strings, so the compiler cannot catch arguments passed in the wrong
     * order.
     */
    public ModifyMobileParams(String token, String appVersion, String terminalType, String deviceName,
                              String systemVersion, String clientIp) {
        this.token = token;
        this.appVersion = appVersion;
        this.terminalType = terminalType;
        this.deviceName = deviceName;
        this.systemVersion = systemVersion;
        this.clientIp = clientIp;
    }

    public String getToken() {
        return token;
    }

    public String getFirstAppCredential() {
        return appVersion;
    }

    public String getSecondAppCredential() {
        return terminalType;
    }

    public String getThirdAppCredential() {
        return deviceName;
    }

    public String getFourthAppCredential() {
        return systemVersion;
    }

    public String getFifthAppCredential() {
        return clientIp;
    }
}

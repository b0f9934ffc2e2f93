/*
 * Mutable bundle of coupon-request inputs with getters and setters only. No field is checked,
 * defaulted or combined here, so any field that is never set stays null, and the code that reads
 * the bundle has to cope with that. Each value is returned exactly as stored.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

/**
 * 领券参数：活动编码和活动密钥，城市，调用方标识和页面类名（用于统计），以及服务端要求校验时
 * 的校验结果（滑动校验token、短信验证码、图片验证码和它的uuid）。
 */
public class GetEbuyCouponParams {
    private String actId;
    private String actKey;
    private String bonusTrigerId;
    private String sourceId;
    private String cityId;
    private String callerId;
    private String modeClassName;
    private String sliderToken;
    private String smsCode;
    private String vcsCode;
    private String uuid;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActKey() {
        return actKey;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }

    public String getBonusTrigerId() {
        return bonusTrigerId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getModeClassName() {
        return modeClassName;
    }

    public void setModeClassName(String modeClassName) {
        this.modeClassName = modeClassName;
    }

    public String getSliderToken() {
        return sliderToken;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getVcsCode() {
        return vcsCode;
    }

    public String getUuid() {
        return uuid;
    }
}

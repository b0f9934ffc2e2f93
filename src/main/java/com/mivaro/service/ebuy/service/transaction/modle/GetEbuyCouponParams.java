package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * What taking a coupon needs: the activity and its key, and the answers to any check the server
 * asked for (slider token, sms code, image code with its uuid).
 */
public class GetEbuyCouponParams {

    private String actId;
    private String actKey;
    private String bonusTrigerId;
    private String sourceId;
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

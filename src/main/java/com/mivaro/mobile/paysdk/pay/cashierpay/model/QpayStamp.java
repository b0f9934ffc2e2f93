/*
 * Describes a quick-pay card attached to a channel: bank name, end number, type and typecn, the
 * guideSignDoc and increaseLimitDoc texts, temporary activity texts, a quick-auth pair and two
 * DealInfo objects. It only stores values set from outside and has no behaviour.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import com.mivaro.mobile.paysdk.pay.qpayfirst.model.DealInfo;

/**
 * 快捷支付卡信息
 */
public class QpayStamp {

    /**
     * activityDetailTemp and activityNameTemp are plain strings with no link to the channel's
     * Promotion objects.
     */
    private String activityDetailTemp;
    private String activityNameTemp;
    private String bankName;
    /**
     * dealInfo and entrustProtocolInfo share the DealInfo type but are held separately, so setting
     * one leaves the other unchanged.
     */
    private DealInfo dealInfo;
    /**
     * Text as given; nothing here trims it or checks its length.
     */
    private String endNum;
    private DealInfo entrustProtocolInfo;
    private String guideSignDoc;
    private String increaseLimitDoc;
    /**
     * quickAuthType goes with quikAuthId. The accessors for the id keep the quik spelling, so JSON
     * keys and callers must use getQuikAuthId.
     */
    private String quickAuthType;
    private String quikAuthId;
    /**
     * A string rather than a boolean, so it is compared as text.
     */
    private String signTypeFlag;
    private String type;
    private String typecn;

    public String getActivityDetailTemp() {
        return activityDetailTemp;
    }

    public void setActivityDetailTemp(String activityDetailTemp) {
        this.activityDetailTemp = activityDetailTemp;
    }

    public String getActivityNameTemp() {
        return activityNameTemp;
    }

    public void setActivityNameTemp(String activityNameTemp) {
        this.activityNameTemp = activityNameTemp;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public DealInfo getDealInfo() {
        return dealInfo;
    }

    public void setDealInfo(DealInfo dealInfo) {
        this.dealInfo = dealInfo;
    }

    public String getEndNum() {
        return endNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public DealInfo getEntrustProtocolInfo() {
        return entrustProtocolInfo;
    }

    public void setEntrustProtocolInfo(DealInfo entrustProtocolInfo) {
        this.entrustProtocolInfo = entrustProtocolInfo;
    }

    public String getGuideSignDoc() {
        return guideSignDoc;
    }

    public void setGuideSignDoc(String guideSignDoc) {
        this.guideSignDoc = guideSignDoc;
    }

    public String getIncreaseLimitDoc() {
        return increaseLimitDoc;
    }

    public void setIncreaseLimitDoc(String increaseLimitDoc) {
        this.increaseLimitDoc = increaseLimitDoc;
    }

    public String getQuickAuthType() {
        return quickAuthType;
    }

    public void setQuickAuthType(String quickAuthType) {
        this.quickAuthType = quickAuthType;
    }

    public String getQuikAuthId() {
        return quikAuthId;
    }

    public void setQuikAuthId(String quikAuthId) {
        this.quikAuthId = quikAuthId;
    }

    public String getSignTypeFlag() {
        return signTypeFlag;
    }

    public void setSignTypeFlag(String signTypeFlag) {
        this.signTypeFlag = signTypeFlag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypecn() {
        return typecn;
    }

    public void setTypecn(String typecn) {
        this.typecn = typecn;
    }
}

/*
 * Describes one payment channel offered at checkout: its name and codes, amounts, instalment
 * settings, protocol details, promotions and a quick-pay card stamp. Promotion appears twice, as
 * promotion and as rxfPromotion, and the rxf fields also carry their own amount and tag. The
 * object checks no combination of its flags itself.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

/**
 * 支付渠道信息
 */
public class PayChannelInfoBean {

    /**
     * Kept as a string like the other amounts here, so parse it before any arithmetic.
     */
    private String finalPayAmount;
    /**
     * The instalment count arrives as text, with a separate display name in installmentsName.
     */
    private String installments;
    private String installmentsName;
    private String name;
    private String payChannelCode;
    /**
     * An index held as text, so it must be parsed before use as a position.
     */
    private String payChannelIdx;
    /**
     * payTypeCode, payChannelCode, providerCode and rcsCode share their names with fields in
     * NoCardRcsList and DirectPayModeBean.
     */
    private String payTypeCode;
    private String personalLoanProtocol;
    /**
     * Null until set, so reading its nested lists needs a null check first.
     */
    private Promotion promotion;
    private ProtocolInfo protocolInfo;
    private String protocolUrl;
    private String providerCode;
    /**
     * Null unless set. Its DealInfo objects hang off it.
     */
    private QpayStamp qpayStamp;
    private String rcsCode;
    /**
     * An amount tied to the rxf fields, held separately from finalPayAmount.
     */
    private String rxfPayMoney;
    /**
     * A second Promotion reference, independent of promotion. Changing one does not affect the
     * other unless both point at the same object.
     */
    private Promotion rxfPromotion;
    private String rxfTag;
    /**
     * canInstallment, supportInstallments and supportQuickPayInstallment are three separate flags.
     * None is computed from another here, and all default to false.
     */
    private boolean canInstallment;
    /**
     * The accessors are named isIsUsable and setIsUsable, so bean-based mapping works through
     * those names rather than through the plain field name.
     */
    private boolean isUsable;
    private boolean showFlag;
    private boolean supportInstallments;
    private boolean supportQuickPayInstallment;

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public String getInstallments() {
        return installments;
    }

    public void setInstallments(String installments) {
        this.installments = installments;
    }

    public String getInstallmentsName() {
        return installmentsName;
    }

    public void setInstallmentsName(String installmentsName) {
        this.installmentsName = installmentsName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getPayChannelIdx() {
        return payChannelIdx;
    }

    public void setPayChannelIdx(String payChannelIdx) {
        this.payChannelIdx = payChannelIdx;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getPersonalLoanProtocol() {
        return personalLoanProtocol;
    }

    public void setPersonalLoanProtocol(String personalLoanProtocol) {
        this.personalLoanProtocol = personalLoanProtocol;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public void setProtocolInfo(ProtocolInfo protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public QpayStamp getQpayStamp() {
        return qpayStamp;
    }

    public void setQpayStamp(QpayStamp qpayStamp) {
        this.qpayStamp = qpayStamp;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getRxfPayMoney() {
        return rxfPayMoney;
    }

    public void setRxfPayMoney(String rxfPayMoney) {
        this.rxfPayMoney = rxfPayMoney;
    }

    public Promotion getRxfPromotion() {
        return rxfPromotion;
    }

    public void setRxfPromotion(Promotion rxfPromotion) {
        this.rxfPromotion = rxfPromotion;
    }

    public String getRxfTag() {
        return rxfTag;
    }

    public void setRxfTag(String rxfTag) {
        this.rxfTag = rxfTag;
    }

    public boolean isCanInstallment() {
        return canInstallment;
    }

    public void setCanInstallment(boolean canInstallment) {
        this.canInstallment = canInstallment;
    }

    public boolean isIsUsable() {
        return isUsable;
    }

    public void setIsUsable(boolean isUsable) {
        this.isUsable = isUsable;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public boolean isSupportInstallments() {
        return supportInstallments;
    }

    public void setSupportInstallments(boolean supportInstallments) {
        this.supportInstallments = supportInstallments;
    }

    public boolean isSupportQuickPayInstallment() {
        return supportQuickPayInstallment;
    }

    public void setSupportQuickPayInstallment(boolean supportQuickPayInstallment) {
        this.supportQuickPayInstallment = supportQuickPayInstallment;
    }
}

/*
 * Carries the cashier response between screens as a flat set of fields, each with a plain getter
 * and setter, covering order, pay modes, coupons, security and single-click-pay data. To cross an
 * Intent or Bundle it implements Parcelable by turning the whole object into one fastjson string
 * and parsing that string back into a new instance. Any field that must survive that round trip
 * therefore needs a matching public getter and setter, and its nested types must also be
 * convertible by fastjson.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.AssistSecurityInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay.DirectPayModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.PreSingleClickPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.SingleClickPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;

import java.util.ArrayList;

/**
 * 收银台返回信息：订单、支付方式、安全信息和引导
 */
public class CashierResponseInfoBean implements Parcelable {

    /**
     * Texts for the add-card row; SdkChannelCheckedAdapter accepts a list of this type and shows
     * only its first entry.
     */
    private ArrayList<String> bindCardDocList;
    private String cardType;
    private ChangePwdInfo changePwdInfo;
    private DirectPayModeBean currentPayMode;
    private ArrayList<AccountInfoBean> eppAccountUserInfoList;
    /**
     * Null rather than empty when the response carries no such data, like every other list field
     * here.
     */
    private ArrayList<EppCombPayInfo> eppCombPayInfo;
    private String fingerPrintToken;
    private String helpLink;
    private String ifaaServerResponse;
    /**
     * Kept as a String; no parsing happens in this class.
     */
    private String instalments;
    private String operationTokenNo;
    private OrderInfo orderInfo;
    private RandomSales orderRandomSales;
    private String payModeKey;
    /**
     * Pay channels in PayChannelInfoBean form, the row type that SdkChannelCheckedAdapter draws.
     */
    private ArrayList<PayChannelInfoBean> payModeStamp;
    private String payResultScene;
    private String paySuccessUrl;
    private PreSingleClickPayInfo preSingleClickPayResult;
    private String redPointFlag;
    private ArrayList<SalesModeBean> salesModeStamp;
    private AssistSecurityInfoBean security;
    private ArrayList<VirtualTicketBean> selectedCoupons;
    private String signTypeFlag;
    private String simplePass;
    private SingleClickPayNewLeadInfo singleClickPayBackLeadInfo;
    private SingleClickPayInfo singleClickPayInfo;
    private SingleClickPayResult singleClickPayResult;
    private String singleClickPayScene;
    /**
     * These three booleans are false when the JSON carries no value for them.
     */
    private boolean fingerprint;
    private boolean showResetPayPwd;
    private boolean singleClickPayFail;

    /**
     * Getters return the stored list itself, not a copy, so edits through it change this object
     * and what a later writeToParcel writes.
     */
    public ArrayList<String> getBindCardDocList() {
        return bindCardDocList;
    }

    /**
     * Setters keep the passed reference; null is accepted and is then left out of the JSON,
     * because fastjson skips null values by default.
     */
    public void setBindCardDocList(ArrayList<String> bindCardDocList) {
        this.bindCardDocList = bindCardDocList;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public ChangePwdInfo getChangePwdInfo() {
        return changePwdInfo;
    }

    public void setChangePwdInfo(ChangePwdInfo changePwdInfo) {
        this.changePwdInfo = changePwdInfo;
    }

    public DirectPayModeBean getCurrentPayMode() {
        return currentPayMode;
    }

    public void setCurrentPayMode(DirectPayModeBean currentPayMode) {
        this.currentPayMode = currentPayMode;
    }

    public ArrayList<AccountInfoBean> getEppAccountUserInfoList() {
        return eppAccountUserInfoList;
    }

    public void setEppAccountUserInfoList(ArrayList<AccountInfoBean> eppAccountUserInfoList) {
        this.eppAccountUserInfoList = eppAccountUserInfoList;
    }

    public ArrayList<EppCombPayInfo> getEppCombPayInfo() {
        return eppCombPayInfo;
    }

    public void setEppCombPayInfo(ArrayList<EppCombPayInfo> eppCombPayInfo) {
        this.eppCombPayInfo = eppCombPayInfo;
    }

    public String getFingerPrintToken() {
        return fingerPrintToken;
    }

    public void setFingerPrintToken(String fingerPrintToken) {
        this.fingerPrintToken = fingerPrintToken;
    }

    public String getHelpLink() {
        return helpLink;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    public String getIfaaServerResponse() {
        return ifaaServerResponse;
    }

    public void setIfaaServerResponse(String ifaaServerResponse) {
        this.ifaaServerResponse = ifaaServerResponse;
    }

    public String getInstalments() {
        return instalments;
    }

    public void setInstalments(String instalments) {
        this.instalments = instalments;
    }

    public String getOperationTokenNo() {
        return operationTokenNo;
    }

    public void setOperationTokenNo(String operationTokenNo) {
        this.operationTokenNo = operationTokenNo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public RandomSales getOrderRandomSales() {
        return orderRandomSales;
    }

    public void setOrderRandomSales(RandomSales orderRandomSales) {
        this.orderRandomSales = orderRandomSales;
    }

    public String getPayModeKey() {
        return payModeKey;
    }

    public void setPayModeKey(String payModeKey) {
        this.payModeKey = payModeKey;
    }

    public ArrayList<PayChannelInfoBean> getPayModeStamp() {
        return payModeStamp;
    }

    public void setPayModeStamp(ArrayList<PayChannelInfoBean> payModeStamp) {
        this.payModeStamp = payModeStamp;
    }

    public String getPayResultScene() {
        return payResultScene;
    }

    public void setPayResultScene(String payResultScene) {
        this.payResultScene = payResultScene;
    }

    public String getPaySuccessUrl() {
        return paySuccessUrl;
    }

    public void setPaySuccessUrl(String paySuccessUrl) {
        this.paySuccessUrl = paySuccessUrl;
    }

    public PreSingleClickPayInfo getPreSingleClickPayResult() {
        return preSingleClickPayResult;
    }

    public void setPreSingleClickPayResult(PreSingleClickPayInfo preSingleClickPayResult) {
        this.preSingleClickPayResult = preSingleClickPayResult;
    }

    public String getRedPointFlag() {
        return redPointFlag;
    }

    public void setRedPointFlag(String redPointFlag) {
        this.redPointFlag = redPointFlag;
    }

    public ArrayList<SalesModeBean> getSalesModeStamp() {
        return salesModeStamp;
    }

    public void setSalesModeStamp(ArrayList<SalesModeBean> salesModeStamp) {
        this.salesModeStamp = salesModeStamp;
    }

    public AssistSecurityInfoBean getSecurity() {
        return security;
    }

    public void setSecurity(AssistSecurityInfoBean security) {
        this.security = security;
    }

    public ArrayList<VirtualTicketBean> getSelectedCoupons() {
        return selectedCoupons;
    }

    public void setSelectedCoupons(ArrayList<VirtualTicketBean> selectedCoupons) {
        this.selectedCoupons = selectedCoupons;
    }

    public String getSignTypeFlag() {
        return signTypeFlag;
    }

    public void setSignTypeFlag(String signTypeFlag) {
        this.signTypeFlag = signTypeFlag;
    }

    public String getSimplePass() {
        return simplePass;
    }

    public void setSimplePass(String simplePass) {
        this.simplePass = simplePass;
    }

    public SingleClickPayNewLeadInfo getSingleClickPayBackLeadInfo() {
        return singleClickPayBackLeadInfo;
    }

    public void setSingleClickPayBackLeadInfo(SingleClickPayNewLeadInfo singleClickPayBackLeadInfo) {
        this.singleClickPayBackLeadInfo = singleClickPayBackLeadInfo;
    }

    public SingleClickPayInfo getSingleClickPayInfo() {
        return singleClickPayInfo;
    }

    public void setSingleClickPayInfo(SingleClickPayInfo singleClickPayInfo) {
        this.singleClickPayInfo = singleClickPayInfo;
    }

    public SingleClickPayResult getSingleClickPayResult() {
        return singleClickPayResult;
    }

    public void setSingleClickPayResult(SingleClickPayResult singleClickPayResult) {
        this.singleClickPayResult = singleClickPayResult;
    }

    public String getSingleClickPayScene() {
        return singleClickPayScene;
    }

    public void setSingleClickPayScene(String singleClickPayScene) {
        this.singleClickPayScene = singleClickPayScene;
    }

    /**
     * fastjson maps an isX boolean getter to property x, so this getter and setFingerprint both
     * use the "fingerprint" key.
     */
    public boolean isFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(boolean fingerprint) {
        this.fingerprint = fingerprint;
    }

    public boolean isShowResetPayPwd() {
        return showResetPayPwd;
    }

    public void setShowResetPayPwd(boolean showResetPayPwd) {
        this.showResetPayPwd = showResetPayPwd;
    }

    /**
     * Read and written under the "singleClickPayFail" key, in the same way as the other boolean
     * getters.
     */
    public boolean isSingleClickPayFail() {
        return singleClickPayFail;
    }

    public void setSingleClickPayFail(boolean singleClickPayFail) {
        this.singleClickPayFail = singleClickPayFail;
    }

    /**
     * 整个对象以 JSON 文本写入 Parcel，读出时按同样的字段解析
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored. The string is built from the getters, so a field without a public
        // getter is dropped and comes back as null or false. Example: an object with fingerprint
        // true and no orderInfo writes fingerprint, omits orderInfo, and reads back with orderInfo
        // null.
        dest.writeString(JSON.toJSONString(this));
    }

    @Override
    public int describeContents() {
        // Returns 0 because only a string is written and no file descriptors are involved.
        return 0;
    }

    public static final Parcelable.Creator<CashierResponseInfoBean> CREATOR = new Parcelable.Creator<CashierResponseInfoBean>() {
        @Override
        public CashierResponseInfoBean createFromParcel(Parcel source) {
            // Reads exactly the one string that writeToParcel wrote. The result is a new object
            // filled through the setters, not the original instance.
            return JSON.parseObject(source.readString(), CashierResponseInfoBean.class);
        }

        @Override
        public CashierResponseInfoBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new CashierResponseInfoBean[size];
        }
    };
}

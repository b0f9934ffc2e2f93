/*
 * Top-level result of the pay-mode query. It holds a query business number, the order info, the
 * list of payment options, the single-click block and two text fields. Navigation runs from here
 * into the option list, and from each option into its promotion beans.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import java.util.ArrayList;

/**
 * 支付方式查询返回信息
 */
public class PayModesResponseBean {

    private String queryBizNo;
    private PayModesOrderInfo orderInfo;
    /**
     * Stored by reference and may be null or empty. The getter returns the same list the setter
     * received, so callers must check for null before iterating.
     */
    private ArrayList<PayModeStamp> payModeStamp;
    private PayModeSingleClickPayInfo singleClickPayInfo;
    private String snPayOperatingTips;
    private String bindCardDoc;

    public String getQueryBizNo() {
        return queryBizNo;
    }

    public void setQueryBizNo(String queryBizNo) {
        this.queryBizNo = queryBizNo;
    }

    public PayModesOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(PayModesOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ArrayList<PayModeStamp> getPayModeStamp() {
        return payModeStamp;
    }

    public void setPayModeStamp(ArrayList<PayModeStamp> payModeStamp) {
        this.payModeStamp = payModeStamp;
    }

    public PayModeSingleClickPayInfo getSingleClickPayInfo() {
        return singleClickPayInfo;
    }

    public void setSingleClickPayInfo(PayModeSingleClickPayInfo singleClickPayInfo) {
        this.singleClickPayInfo = singleClickPayInfo;
    }

    public String getSnPayOperatingTips() {
        return snPayOperatingTips;
    }

    public void setSnPayOperatingTips(String snPayOperatingTips) {
        this.snPayOperatingTips = snPayOperatingTips;
    }

    public String getBindCardDoc() {
        return bindCardDoc;
    }

    public void setBindCardDoc(String bindCardDoc) {
        this.bindCardDoc = bindCardDoc;
    }
}

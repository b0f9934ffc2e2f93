package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import com.mivaro.mobile.paysdk.pay.qpayfirst.model.DealInfo;

import java.util.ArrayList;

/**
 * 无卡支付的卡种信息
 */
public class NoCardRcsList {

    private ArrayList<DealInfo> dealInfo;
    private String supportCardName;
    private boolean status;

    public ArrayList<DealInfo> getDealInfo() {
        return dealInfo;
    }

    public void setDealInfo(ArrayList<DealInfo> dealInfo) {
        this.dealInfo = dealInfo;
    }

    public String getSupportCardName() {
        return supportCardName;
    }

    public void setSupportCardName(String supportCardName) {
        this.supportCardName = supportCardName;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}

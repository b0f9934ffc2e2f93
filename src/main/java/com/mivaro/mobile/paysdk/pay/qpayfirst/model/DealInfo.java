/*
 * Plain bean pairing an agreement's display name with its URL.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

/**
 * 协议：名称和地址
 */
public class DealInfo {

    private String dealName;
    private String dealURL;

    public String getDealName() {
        return dealName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public String getDealURL() {
        return dealURL;
    }

    public void setDealURL(String dealURL) {
        this.dealURL = dealURL;
    }
}

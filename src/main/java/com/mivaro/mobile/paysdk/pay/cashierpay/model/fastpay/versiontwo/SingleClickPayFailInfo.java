/*
 * Holds the data for the one-click pay failure pop-up, with plain accessors and no logic; its list
 * holds SingleClickPayFailInfoList entries, which are Parcelable, while this holder is not.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import java.util.ArrayList;

/**
 * 极速支付失败信息
 */
public class SingleClickPayFailInfo {

    /**
     * 弹窗标题
     */
    private String cyclePayFailTitle;

    /**
     * 失败说明
     */
    private String cyclePayFailTips;

    /**
     * 逐个尝试过的付款方式及其失败原因
     */
    private ArrayList<SingleClickPayFailInfoList> cyclePayFailList;

    public String getCyclePayFailTitle() {
        return cyclePayFailTitle;
    }

    public void setCyclePayFailTitle(String cyclePayFailTitle) {
        this.cyclePayFailTitle = cyclePayFailTitle;
    }

    public String getCyclePayFailTips() {
        return cyclePayFailTips;
    }

    public void setCyclePayFailTips(String cyclePayFailTips) {
        this.cyclePayFailTips = cyclePayFailTips;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object; it is null until set.
     */
    public ArrayList<SingleClickPayFailInfoList> getCyclePayFailList() {
        return cyclePayFailList;
    }

    public void setCyclePayFailList(ArrayList<SingleClickPayFailInfoList> cyclePayFailList) {
        this.cyclePayFailList = cyclePayFailList;
    }
}

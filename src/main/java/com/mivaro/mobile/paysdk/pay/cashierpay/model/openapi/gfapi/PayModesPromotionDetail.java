/*
 * Holds the promotion details of a recommended payment option: title lines, a promotion list,
 * real-name activity info and a statement string. All four are independent references that stay
 * null until set.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import java.util.ArrayList;

/**
 * 推荐支付方式的优惠详情
 */
public class PayModesPromotionDetail {

    /**
     * Both lists are kept by reference, so changes made through a getter's result change this
     * bean's data.
     */
    private ArrayList<PayModesPDPOcpsBean> ocpsDetailTitleList;
    private ArrayList<PayModesPDPPromotion> promotionList;
    private RealAuthActivityInfo realAuthActivityInfo;
    private String statement;

    public ArrayList<PayModesPDPOcpsBean> getOcpsDetailTitleList() {
        return ocpsDetailTitleList;
    }

    public void setOcpsDetailTitleList(ArrayList<PayModesPDPOcpsBean> ocpsDetailTitleList) {
        this.ocpsDetailTitleList = ocpsDetailTitleList;
    }

    public ArrayList<PayModesPDPPromotion> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(ArrayList<PayModesPDPPromotion> promotionList) {
        this.promotionList = promotionList;
    }

    public RealAuthActivityInfo getRealAuthActivityInfo() {
        return realAuthActivityInfo;
    }

    public void setRealAuthActivityInfo(RealAuthActivityInfo realAuthActivityInfo) {
        this.realAuthActivityInfo = realAuthActivityInfo;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }
}

/*
 * Holds an order's freight details as strings and decides whether the extra fee lines should be
 * shown.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import org.json.JSONObject;

/**
 * Desc:订单运费
 */
public class OrderDetailCarriageModel {
    /**
     * 重量
     */
    private String weight;
    /**
     * 基础运费
     */
    private String basicFee;
    /**
     * 续重运费
     */
    private String continuousFee;
    /**
     * 运费规则url
     */
    private String feeRuleUrl;
    /**
     * 需要高价运费
     */
    private String onTimeFee;

    public OrderDetailCarriageModel(JSONObject jsonObject) {
        weight = jsonObject.optString("weight");
        basicFee = jsonObject.optString("basicFee");
        continuousFee = jsonObject.optString("continuousFee");
        feeRuleUrl = jsonObject.optString("feeRuleUrl");
        onTimeFee = jsonObject.optString("onTimeFee");
    }

    public String getWeight() {
        return weight;
    }

    public String getBasicFee() {
        return basicFee;
    }

    public String getContinuousFee() {
        return continuousFee;
    }

    public String getFeeRuleUrl() {
        return feeRuleUrl;
    }

    public String getOnTimeFee() {
        return onTimeFee;
    }

    /**
     * True when either the continued-weight fee or the on-time fee parses to more than zero;
     * weight and the basic fee play no part. For example, continuousFee "0" with onTimeFee "5.00"
     * gives true, and both "0" gives false.
     */
    public boolean isFeeNeedVisibel(){
        if(TSCommonUtil.parserDouble(continuousFee)>0 || TSCommonUtil.parserDouble(onTimeFee)>0){
            return true;
        }else{
            return false;
        }

    }
}

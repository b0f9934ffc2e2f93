/*
 * Reads a contract phone number and its plan name, plan content and fee name from JSON into public
 * fields. Callers read and overwrite these fields directly, and missing keys become "".
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * Desc:订单合约号码套餐
 */
public class OrderContractPhoneInfo {
    /**
     * 号码selectedNum
     */
    public String selectedNum;
    /**
     * 套餐名称setMealName
     */
    public String setMealName;
    /**
     * 套餐内容setMealInfo
     */
    public String setMealInfo;
    /**
     * 资费名称monthlyFeeName
     */
    public String monthlyFeeName;

    public OrderContractPhoneInfo(JSONObject jsonObject) {
        selectedNum = jsonObject.optString("selectedNum");
        setMealName = jsonObject.optString("setMealName");
        setMealInfo = jsonObject.optString("setMealInfo");
        monthlyFeeName = jsonObject.optString("monthlyFeeName");
    }

}

/*
 * Holds one day's collection summary read from a JSON object: the constructor hands the object to
 * parseJson, which copies four keys through GetJsonAttributeUtil, and getters expose three of
 * them.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import org.json.JSONObject;

public class CollectMoneyDayStatis {

    private String dayTime;// 日期

    private String dayNum;// 天收款笔数

    private long dayAmount;// 天收款总金额

    private int viewType;// 展示类型

    public CollectMoneyDayStatis(JSONObject jsonObject) {
        parseJson(jsonObject);
    }

    /**
     * Overridable and called from the constructor, so a subclass override runs before that
     * subclass's own field initializers.
     */
    protected void parseJson(JSONObject jsonObject) {
        dayTime = GetJsonAttributeUtil.getString(jsonObject, "dayTime");
        dayNum = GetJsonAttributeUtil.getString(jsonObject, "dayNum");
        dayAmount = GetJsonAttributeUtil.getLong(jsonObject, "dayAmount");
        viewType = GetJsonAttributeUtil.getInt(jsonObject, "viewType");
    }

    public String getDayTime() {
        return dayTime;
    }

    public String getDayNum() {
        return dayNum;
    }

    public long getDayAmount() {
        return dayAmount;
    }

}

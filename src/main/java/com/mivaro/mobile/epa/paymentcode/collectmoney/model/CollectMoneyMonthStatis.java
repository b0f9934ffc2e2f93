/*
 * Holds one month's collection summary. The constructor parses it through parseJson from the
 * monthTime, monthNum and monthAmount keys, and read-only getters expose the values.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import org.json.JSONObject;

public class CollectMoneyMonthStatis {

    private String monthTime;// 月份

    /**
     * Read as an int, unlike the day count in CollectMoneyDayStatis, which is read as a string.
     */
    private int monthNum;// 月收款笔数

    private long monthAmount;// 月收款总金额

    public CollectMoneyMonthStatis(JSONObject jsonObject) {
        parseJson(jsonObject);
    }

    protected void parseJson(JSONObject jsonObject) {
        monthTime = GetJsonAttributeUtil.getString(jsonObject, "monthTime");
        monthNum = GetJsonAttributeUtil.getInt(jsonObject, "monthNum");
        monthAmount = GetJsonAttributeUtil.getLong(jsonObject, "monthAmount");
    }

    public String getMonthTime() {
        return monthTime;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public long getMonthAmount() {
        return monthAmount;
    }

}

/*
 * Parses a collection-history response. The constructor hands the JSON object to parseJson, which
 * reads the response code and message, the response time, the totals, the icon link and the record
 * count. It then builds one CollectMoneyDayStatis for each element of the daysStatis array.
 * Getters return the response time, the totals and the day list.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectMoneyHistory {

    private String responseCode;

    private String responseMsg;

    private String dateTime;// 收款记录响应时间

    private long transNum;// 收款总笔数

    private long totalAmount;// 收款总金额

    private int recordsCount;// 记录数

    private String iconUrl;// 图标缩略图url

    private List<CollectMoneyDayStatis> daysStatis;

    public CollectMoneyHistory(JSONObject jsonObject) {
        parseJson(jsonObject);
    }

    protected void parseJson(JSONObject jsonObject) {
        responseCode = GetJsonAttributeUtil.getString(jsonObject, "responseCode");
        responseMsg = GetJsonAttributeUtil.getString(jsonObject, "responseMsg");
        // 收款记录返回的响应时间
        dateTime = GetJsonAttributeUtil.getString(jsonObject, "dateTime");
        transNum = GetJsonAttributeUtil.getLong(jsonObject, "transNum");
        totalAmount = GetJsonAttributeUtil.getLong(jsonObject, "totalAmount");
        iconUrl = GetJsonAttributeUtil.getString(jsonObject, "iconUrl");
        recordsCount = GetJsonAttributeUtil.getInt(jsonObject, "recordsCount");
        // daysStatis stays null when the util returns no array, while an array of length zero
        // gives an empty list, so callers of getDaysStatis must check for null before iterating.
        JSONArray array = GetJsonAttributeUtil.getJSONArray(jsonObject, "daysStatis");
        if (array != null) {
            daysStatis = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // An element that is not a JSON object has its stack trace printed and is skipped,
                // so three entries with one bad entry give two statistics.
                try {
                    daysStatis.add(new CollectMoneyDayStatis(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getDateTime() {
        return dateTime;
    }

    public long getTransNum() {
        return transNum;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public List<CollectMoneyDayStatis> getDaysStatis() {
        return daysStatis;
    }

}

/*
 * Parses a monthly collection history. The constructor runs parseJson, which reads the response
 * code and message, the response time, the totals and the icon link, and builds one
 * CollectMoneyMonthStatis for each object in the monthStatis array. Only the total count and the
 * month list have getters.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectMoneyHistoryMonth {

    private String responseCode;
    private String responseMsg;

    private String dateTime;// 收款记录响应时间

    private long transNum;// 收款总笔数

    private long totalAmount;// 收款总金额

    private String iconUrl;// 图标缩略图url

    private List<CollectMoneyMonthStatis> monthStatis;

    public CollectMoneyHistoryMonth(JSONObject jsonObject) {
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
        // monthStatis stays null when the util returns no array, and an empty array gives an empty
        // list, so getMonthStatis can return either.
        JSONArray array = GetJsonAttributeUtil.getJSONArray(jsonObject, "monthStatis");
        if (array != null) {
            monthStatis = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // An element that is not a JSON object has its stack trace printed and is skipped,
                // and the remaining months are still read.
                try {
                    monthStatis.add(new CollectMoneyMonthStatis(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public long getTransNum() {
        return transNum;
    }

    public List<CollectMoneyMonthStatis> getMonthStatis() {
        return monthStatis;
    }

}

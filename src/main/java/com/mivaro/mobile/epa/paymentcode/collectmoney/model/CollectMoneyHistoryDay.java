/*
 * Parses one day's collection records. parseJson, called from the constructor, reads the response
 * code and message, the response time, the totals and the icon link. It then turns each element of
 * the transfers array into a CollectMoneyHistoryDayItem. The class implements Serializable, and as
 * parsed it holds only strings, longs and an ArrayList of serializable items.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectMoneyHistoryDay implements Serializable {

    private String responseCode;
    private String responseMsg;

    private String dateTime;// 收款记录响应时间

    private long transNum;// 收款总笔数

    private long totalAmount;// 收款总金额

    private String iconUrl;// 图标缩略图url

    private List<CollectMoneyHistoryDayItem> transfers;// 收款记录列表

    public CollectMoneyHistoryDay(JSONObject jsonObject) {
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
        // transfers stays null when the util returns no array, and an empty array gives an empty
        // list, so getTransfers can return either.
        JSONArray array = GetJsonAttributeUtil.getJSONArray(jsonObject, "transfers");
        if (array != null) {
            transfers = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // An element that cannot be read as a JSON object has its stack trace printed and
                // is skipped, so the list can be shorter than the array.
                try {
                    transfers.add(new CollectMoneyHistoryDayItem(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getResponseCode() {
        return responseCode;
    }

    /**
     * The setters overwrite fields with no checks, so values set here replace the parsed ones, and
     * nothing keeps transNum or totalAmount in step with the transfers list.
     */
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getTransNum() {
        return transNum;
    }

    public void setTransNum(long transNum) {
        this.transNum = transNum;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<CollectMoneyHistoryDayItem> getTransfers() {
        return transfers;
    }

    /**
     * Stores the given list without copying it; passing null makes getTransfers return null, the
     * same as a response with no transfers array.
     */
    public void setTransfers(List<CollectMoneyHistoryDayItem> transfers) {
        this.transfers = transfers;
    }

}

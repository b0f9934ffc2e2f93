/*
 * Parses pickup information: a popup type, a detail URL, tips and an overtime marker. It also
 * copies two string arrays, reason and dalList, element by element into lists. Each list is left
 * null when its array is absent or empty, so both list getters may return null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 苏宁小店提货信息
 */

public class SnSendInfoModel {

    private String popupType;
    private String sendDetailUrl;
    private String tips;
    private String isOvertime;
    private List<String> reason;
    private List<String> dalList;

    public SnSendInfoModel(JSONObject jsonObject) {
        this.popupType = jsonObject.optString("popupType");
        this.sendDetailUrl = jsonObject.optString("sendDetailUrl");
        this.tips = jsonObject.optString("tips");
        // When isOvertime is missing, the field takes the fallback "03" instead of an empty
        // string.
        this.isOvertime = jsonObject.optString("isOvertime", "03");
        JSONArray reasonArray = jsonObject.optJSONArray("reason");
        if (null != reasonArray && reasonArray.length() > 0) {
            this.reason = new ArrayList<>();
            for (int i = 0; i < reasonArray.length(); i++) {
                // optString(i) stores each element as text, so a numeric element is kept in string
                // form rather than skipped.
                this.reason.add(reasonArray.optString(i));
            }
        }
        JSONArray dalArray = jsonObject.optJSONArray("dalList");
        if (null != dalArray && dalArray.length() > 0) {
            this.dalList = new ArrayList<>();
            for (int i = 0; i < dalArray.length(); i++) {
                this.dalList.add(dalArray.optString(i));
            }
        }
    }

    public String getPopupType() {
        return popupType;
    }

    public String getSendDetailUrl() {
        return sendDetailUrl;
    }

    public String getTips() {
        return tips;
    }

    public String getIsOvertime() {
        return isOvertime;
    }

    public List<String> getReason() {
        return reason;
    }

    /**
     * Returns dalList despite the getter's name. The result is null when the array was missing or
     * empty.
     */
    public List<String> getDaList() {
        return dalList;
    }
}

/*
 * Parses an installment plan into the current period, the validity end time, the amount due now,
 * the total and a list of HouseDecorateDetailInfo periods. All values stay as the strings
 * received. Nothing here checks that the periods add up to the total or that exactly one period is
 * marked current.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseDecorateInfo {

    private String curPeriod;//当前期数
    private String endTime;//有效期
    private String curPeriodAmount;//当前期数应还金额
    private String totalAmount;//总金额
    private List<HouseDecorateDetailInfo> periodList;

    public HouseDecorateInfo(JSONObject response) {
        curPeriod = response.optString("curPeriod");
        endTime = response.optString("endTime");
        curPeriodAmount = response.optString("curPeriodAmount");
        totalAmount = response.optString("totalAmount");
        JSONArray periodJsonArray = response.optJSONArray("periodList");

        // periodList stays null when the array is missing or empty. Non-object elements are
        // skipped, so an array holding only such elements leaves an empty list, not null.
        if (null != periodJsonArray && periodJsonArray.length() > 0) {
            periodList = new ArrayList<HouseDecorateDetailInfo>();
            for (int i = 0; i < periodJsonArray.length(); i++) {
                JSONObject periodJsonData = periodJsonArray.optJSONObject(i);
                if (null != periodJsonData) {
                    periodList.add(new HouseDecorateDetailInfo(periodJsonData));
                }
            }
        }
    }

    public String getCurPeriod() {
        return curPeriod;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCurPeriodAmount() {
        return curPeriodAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<HouseDecorateDetailInfo> getPeriodList() {
        return periodList;
    }
}

/*
 * Represents one delivery day with its time intervals, read from JSON or from given values.
 * Display and comparison go through the Cart2Util date helpers applied to the raw arrivalDate
 * string.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart2Date extends Cart2BaseModel {
    /**
     * 服务日期 20160306
     */
    public String arrivalDate;
    /**
     * 区间时间段
     */
    public List<Cart2Interval> arrivalIntervals;

    Cart2Date(JSONObject json) {
        arrivalDate = json.optString("arrivalDate");
        JSONArray array = json.optJSONArray("arrivalIntervals");
        // arrivalIntervals stays null when the key is missing, and entries that are not objects
        // are skipped.
        if (array != null) {
            arrivalIntervals = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    arrivalIntervals.add(new Cart2Interval(item));
                }
            }
        }
    }

    Cart2Date(String date, List<Cart2Interval> intervals) {
        arrivalDate = date;
        // Stores the caller's list object itself, so later changes to that list also show here.
        arrivalIntervals = intervals;
    }

    public String getArrivalDate() {
        return Cart2Util.getMonthDay(arrivalDate) + " " + Cart2Util.getWeek(arrivalDate);
    }

    public boolean isSameDay(String otherDay) {
        // Compares only the month-day form produced by Cart2Util.getMonthDay, so otherDay must
        // already be in that form and not the raw date.
        return Cart2Util.getMonthDay(arrivalDate).equals(otherDay);
    }

}

/*
 * Parses a coupon balance response into totals, status strings and four coupon collections. These
 * are the full list of BalanceCouponInfo objects, the best combination and the current selection
 * as coupon numbers, and a map from failed coupon numbers to their reasons. The collections are
 * linked to each other only by coupon number. The totals and the checked count are the only fields
 * with setters, so they are the only parsed values callers can overwrite.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalanceCouponInfoModel extends MyOrderBaseModel {

    /**
     * 商家名
     */
    private String vendorName;

    /**
     * 优惠券可用金额
     */
    private String totalBalance;

    /**
     * 优惠券可优惠金额
     */
    private String totalAdjust;

    /**
     * 当前使用总张数
     */
    private String checkedQty;

    //=======================优惠券列表=========================//
    private List<BalanceCouponInfo> allCouponList;

    //=======================最佳优惠券组合=========================//
    private List<String> bestCouponList;

    //=======================当前勾选的优惠券=========================//
    private List<String> checkedCouponList;

    //=======================不可用优惠券列表=========================Map<券号, 券校验失败原因>//
    private Map<String, String> failCouponList;

    /**
     * 错误信息
     */
    private String errMsg;

    /**
     * 处理结果
     */
    private String retCode;

    /**
     * 是否已支付
     */
    private String hasPaidFlag;

    @Override
    public String toString() {
        return "BalanceCouponInfoModel{" +
                "vendorName='" + vendorName + '\'' +
                ", totalBalance='" + totalBalance + '\'' +
                ", totalAdjust='" + totalAdjust + '\'' +
                ", checkedQty='" + checkedQty + '\'' +
                ", allCouponList=" + allCouponList +
                ", bestCouponList=" + bestCouponList +
                ", checkedCouponList=" + checkedCouponList +
                ", failCouponList=" + failCouponList +
                ", errMsg='" + errMsg + '\'' +
                ", retCode='" + retCode + '\'' +
                ", hasPaidFlag='" + hasPaidFlag + '\'' +
                '}';
    }

    /**
     * Each collection is built only when its key holds an array; otherwise its getter returns
     * null. An array with no usable elements gives an empty collection instead.
     */
    public BalanceCouponInfoModel(JSONObject response) {
        vendorName = getString(response, "vendorName");
        totalBalance = getString(response, "totalBalance");
        totalAdjust = getString(response, "totalAdjust");
        checkedQty = getString(response, "checkedQty");
        hasPaidFlag = getString(response, "hasPaidFlag");
        errMsg = getString(response, "errMsg");
        retCode = getString(response, "retCode");

        JSONArray allCoupon = getJSONArray(response, "allCouponList");
        if (null != allCoupon) {
            allCouponList = new ArrayList<BalanceCouponInfo>();
            for (int i = 0; i < allCoupon.length(); i++) {
                // Elements are added without a null check, so the list keeps one entry per array
                // slot; a null slot gives a coupon with all fields null.
                allCouponList.add(new BalanceCouponInfo(getJSONObject(allCoupon, i)));
            }
        }

        JSONArray bestCoupon = getJSONArray(response, "bestCouponList");
        if (null != bestCoupon) {
            bestCouponList = new ArrayList<String>();
            // Only the coupon numbers are kept; any other fields in the best-combination entries
            // are dropped.
            for (int i = 0; i < bestCoupon.length(); i++) {
                JSONObject bestCoupnJson = getJSONObject(bestCoupon, i);
                if (null != bestCoupnJson) {
                    bestCouponList.add(getString(bestCoupnJson, "couponNo"));
                }
            }
        }

        JSONArray checkedCoupon = getJSONArray(response, "checkedCouponList");
        if (null != checkedCoupon) {
            checkedCouponList = new ArrayList<String>();
            for (int i = 0; i < checkedCoupon.length(); i++) {
                JSONObject checkedCoupnJson = getJSONObject(checkedCoupon, i);
                if (null != checkedCoupnJson) {
                    // Same pattern as the best list: non-object elements are skipped, and order
                    // follows the array.
                    checkedCouponList.add(getString(checkedCoupnJson, "couponNo"));
                }
            }
        }

        JSONArray failCoupon = getJSONArray(response, "failCouponList");
        if (null != failCoupon) {
            // A HashMap keeps no order, so failed coupons come back in no fixed order. A repeated
            // coupon number keeps the last reason: entries X with r1, then X with r2, leave X
            // mapped to r2.
            failCouponList = new HashMap<String, String>();
            for (int i = 0; i < failCoupon.length(); i++) {
                JSONObject failCoupnJson = getJSONObject(failCoupon, i);
                if (null != failCoupnJson) {
                    String failCouponNo = getString(failCoupnJson, "couponNo");
                    String failReason = getString(failCoupnJson, "failReason");
                    // Entries with a null coupon number are skipped, but a null reason is still
                    // stored.
                    if (null != failCouponNo) {
                        failCouponList.put(failCouponNo, failReason);
                    }
                }
            }
        }

    }

    public String getTotalBalance() {
        return totalBalance;
    }

    /**
     * Overwrites only this value; totalAdjust and checkedQty are not recalculated with it.
     */
    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getTotalAdjust() {
        return totalAdjust;
    }

    public void setTotalAdjust(String totalAdjust) {
        this.totalAdjust = totalAdjust;
    }

    public String getCheckedQty() {
        return checkedQty;
    }

    public void setCheckedQty(String checkedQty) {
        this.checkedQty = checkedQty;
    }

    public List<BalanceCouponInfo> getAllCouponList() {
        return allCouponList;
    }

    public List<String> getBestCouponList() {
        return bestCouponList;
    }

    public List<String> getCheckedCouponList() {
        return checkedCouponList;
    }

    public Map<String, String> getFailCouponList() {
        return failCouponList;
    }

    public String getHasPaidFlag() {
        return hasPaidFlag;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getRetCode() {
        return retCode;
    }
}

/*
 * Holds one coupon parsed from a JSON object through the base class's field readers, plus a
 * selection flag and an enable flag that callers can change after parsing. Only the expiry time is
 * reformatted for display. For a fused coupon, the part numbers are collected into a list that
 * ends with the coupon's own number.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalanceCouponInfo extends MyOrderBaseModel {
    /**
     * 券类型名称
     */
    private String couponTypeName;

    /**
     * 券类型
     */
    private String couponType;

    /**
     * 券号码
     */
    private String couponNo;

    /**
     * 券金额
     */
    private String couponAmt;

    /**
     * 使用条件
     */
    private String couponRule;

    /**
     * 券有效期起始时间
     */
    private String startTime;

    /**
     * 券有效期到期时间
     */
    private String endTime;

    /**
     * 选/取消选标记 Y:选中，N:未选
     */
    private String checkedFlag;

    /**
     * 融合券
     */
    private List<String> fusionCouponList;

    /**
     * Starts true and changes only through setEnable; it is never read from the JSON.
     */
    private boolean isEnable = true;


    public BalanceCouponInfo(JSONObject response) {
        // A null response leaves every field null and isEnable true. BalanceCouponInfoModel passes
        // array elements in without a null check, so a null element becomes such an empty coupon.
        if (null != response) {
            isEnable = true;
            couponTypeName = getString(response, "couponTypeName");
            couponType = getString(response, "couponType");
            couponNo = getString(response, "couponNo");
            couponAmt = getString(response, "couponAmt");
            couponRule = getString(response, "couponRule");
            startTime = getString(response, "startTime");
            endTime = getString(response, "endTime");
            // The start time is kept as received. Passing null as the source pattern leaves it to
            // formatDate to handle the input format.
            if (!TextUtils.isEmpty(endTime)){//时间统一格式化
                endTime = TSCommonUtil.formatDate(endTime, null, "yyyy.MM.dd HH:mm");
            }
            checkedFlag = getString(response, "checkedFlag");

            JSONArray fusionCoupon = getJSONArray(response, "fusionCouponList");
            // The list is built only when the key holds an array; otherwise getFusionCouponList
            // returns null.
            if (null != fusionCoupon) {
                fusionCouponList = new ArrayList<String>();
                // Parts A and B of coupon C give [A, B, C]. An empty array still gives [C].
                for (int i = 0; i < fusionCoupon.length(); i++) {
                    JSONObject fusionCouponJson = getJSONObject(fusionCoupon, i);
                    if (null != fusionCouponJson) {
                        // Elements that are not JSON objects are skipped, and each kept part adds
                        // its couponNo in array order.
                        fusionCouponList.add(getString(fusionCouponJson, "couponNo"));
                    }
                }
                //子券之后加入融合券本身的券号
                fusionCouponList.add(couponNo);
            }
        }
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public String getEndTime() {//格式yyyy.MM.dd HH:mm
        return endTime;
    }

    public String getCheckedFlag() {
        return checkedFlag;
    }

    /**
     * Stores any string without checking it against Y or N.
     */
    public void setCheckedFlag(String checkedFlag) {
        this.checkedFlag = checkedFlag;
    }

    public List<String> getFusionCouponList() {
        return fusionCouponList;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    @Override
    public String toString() {
        return "BalanceCouponInfo{" +
                "couponTypeName='" + couponTypeName + '\'' +
                ", couponType='" + couponType + '\'' +
                ", couponNo='" + couponNo + '\'' +
                ", couponAmt='" + couponAmt + '\'' +
                ", couponRule='" + couponRule + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", checkedFlag='" + checkedFlag + '\'' +
                ", isEnable='" + isEnable + '\'' +
                ", fusionCouponList=" + fusionCouponList +
                '}';
    }
}

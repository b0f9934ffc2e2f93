/*
 * Parses a vendor's display flags from a JSON object into strings and decides whether a vendor
 * badge should be shown. Each flag is read with optString, so a missing key yields an empty string
 * rather than null.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 供应商标识
 */
public class VendorFlagModel {
    private String hwgFlag; //是否国际购物，1：是 2：否
    private String mptmFlag;//海外购（需要根据productCode取productIcon）
    private String sxFlag;//1:小票 2:电子小票
    private String onTimeFlag;
    private String goodStoreFlag;
    private String showNewLogisticFlag; //1:新物流

    public VendorFlagModel(JSONObject json) {
        hwgFlag = json.optString("hwgFlag");
        mptmFlag = json.optString("mptmFlag");
        sxFlag = json.optString("sxFlag");
        onTimeFlag = json.optString("onTimeFlag");
        goodStoreFlag = json.optString("goodStoreFlag");
        showNewLogisticFlag = json.optString("showNewLogisticFlag");
    }

    public String getHwgFlag() {
        return hwgFlag;
    }

    public String getMptmFlag() {
        return mptmFlag;
    }

    public String getSxFlag() {
        return sxFlag;
    }

    public String getOnTimeFlag() {
        return onTimeFlag;
    }

    public String getGoodStoreFlag() {
        return goodStoreFlag;
    }

    public String getShowNewLogisticFlag() {
        return showNewLogisticFlag;
    }

    /**
     * 是否显示标识：hwgFlag、mptmFlag、sxFlag 任一为1时显示
     */
    public boolean needShow() {
        // Only these three flags count; onTimeFlag, goodStoreFlag and showNewLogisticFlag never
        // affect the result. Example: hwgFlag "2", mptmFlag "" and sxFlag "1" give true, and all
        // empty gives false.
        return ("1".equals(hwgFlag) || "1".equals(mptmFlag) || "1".equals(sxFlag));
    }
}

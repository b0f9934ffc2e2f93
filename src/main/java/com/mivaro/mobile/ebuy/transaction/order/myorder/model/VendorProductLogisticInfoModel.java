/*
 * Parses one logistics entry of a product into four strings: index, time, content and check code.
 * Missing keys become empty strings; index stays text, so parse it before sorting entries
 * numerically.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 商品物流
 */
public class VendorProductLogisticInfoModel {
    private String index;    //1,2,3
    private String time;
    private String content;
    private String checkCode;

    public VendorProductLogisticInfoModel(JSONObject json) {
        index = json.optString("index");
        time = json.optString("time");
        content = json.optString("content");
        checkCode = json.optString("checkCode");
    }

    public String getIndex() {
        return index;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getCheckCode() {
        return checkCode;
    }
}

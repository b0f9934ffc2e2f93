/*
 * Parses the response to an add-to-cart-and-buy request. Header fields come from the "result"
 * object and errors from the top-level "errorInfos" array. Only the first error is exposed,
 * through getErrorInfo and its code and message helpers, which return "" when there is none.
 * isSuccess and isSafeDpsOn are true only for exactly "Y" and "1", so missing or empty values read
 * as false.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 增加购物车商品返回的报文
 *
 */
public class Cart1BuyResult extends Cart1BaseModel {

    /**
     * 客户编号
     */
    private String customerNo;
    /*
     * 长连接购物车id
	 */
    public String cart2No;
    /**
     * Y：操作成功 N:操作失败
     */
    public String isSuccess;
    /**
     * 用户是否开启安全设置 0：未开启 1：开启
     */
    private String safeDps;

    /**
     * 错误信息
     */
    private List<ErrorInfo> errorInfoList;


    public Cart1BuyResult(JSONObject jsonObject) {
        // Without a "result" object all four header fields stay null; isSuccess and isSafeDpsOn
        // then still return false.
        JSONObject buyResult = getJSONObject(jsonObject, "result");
        if (buyResult != null) {
            this.customerNo = getString(buyResult, "customerNo");
            this.cart2No = getString(buyResult, "cart2No");
            this.isSuccess = getString(buyResult, "isSuccess");
            this.safeDps = getString(buyResult, "safeDps");
        }
        // Always created, even when "errorInfos" is missing, so the list is never null after
        // construction; array entries that are not JSON objects are skipped.
        this.errorInfoList = new ArrayList<ErrorInfo>();
        JSONArray errorInfo = getJSONArray(jsonObject, "errorInfos");
        if (errorInfo != null) {
            int len = errorInfo.length();
            for (int i = 0; i < len; i++) {
                JSONObject error = getJSONObject(errorInfo, i);
                if (error != null) {
                    errorInfoList.add(new ErrorInfo(error));
                }
            }
        }
    }

    public boolean isSuccess() {
        return "Y".equals(isSuccess);
    }

    public ErrorInfo getErrorInfo() {
        return errorInfoList != null && !errorInfoList.isEmpty() ? errorInfoList.get(0) : null;
    }

    public String getErrorCode() {
        ErrorInfo errorInfo = getErrorInfo();
        return errorInfo != null ? errorInfo.errorCode : "";
    }

    public String getErrorMessage() {
        ErrorInfo errorInfo = getErrorInfo();
        return errorInfo != null ? errorInfo.errorMessage : "";
    }

    /**
     * 是否开启安全设置
     */
    public boolean isSafeDpsOn() {
        return "1".equals(safeDps);
    }

}

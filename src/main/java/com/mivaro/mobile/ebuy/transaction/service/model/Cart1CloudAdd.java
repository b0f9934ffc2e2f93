/*
 * Parses the response to adding items to the cart. Header fields come from the "cartHeadInfo"
 * object and errors from the top-level "errorInfos" array. Only the first error is exposed,
 * through getErrorInfo and the code and message helpers, which return "" when there is none. Each
 * flag method compares its field with one fixed string, so absent, empty or unexpected values read
 * as false.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 增加购物车返回的报文
 *
 */
public class Cart1CloudAdd extends Cart1BaseModel {

    /**
     * 客户编号
     */
    private String customerNo;
    /**
     * 临时购物车id
     */
    public String tempCartId;
    /**
     * 商品数量
     */
    public String cartTotalQty;
    /**
     * Y：操作成功 N:操作失败
     */
    public String isSuccess;
    /**
     * 用户是否开启安全设置 0：未开启 1：开启
     */
    private String safeDps;
    /**
     * 是否加车超限 0：没超限
     */
    private String addOverrun;

    /**
     * 错误信息
     */
    private List<ErrorInfo> errorInfoList;

    public Cart1CloudAdd(JSONObject jsonObject) {

        // Without "cartHeadInfo" every header field stays null, including tempCartId and
        // cartTotalQty, which callers read directly; the flag methods still return false.
        JSONObject cartHeadInfo = getJSONObject(jsonObject, "cartHeadInfo");
        if (cartHeadInfo != null) {
            this.customerNo = getString(cartHeadInfo, "customerNo");
            this.tempCartId = getString(cartHeadInfo, "tempCartId");
            this.cartTotalQty = getString(cartHeadInfo, "cartTotalQty");
            this.isSuccess = getString(cartHeadInfo, "isSuccess");
            this.safeDps = getString(cartHeadInfo, "safeDps");
            this.addOverrun = getString(cartHeadInfo, "addOverrun");
        }
        // Always created, even when "errorInfos" is absent, so getErrorInfo can only return null
        // for an empty list; non-object entries in the array are skipped.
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

    /**
     * 是否加车超限
     */
    public boolean isAddOverrun() {
        // True only for exactly "1"; "0", empty or any other value counts as within the limit.
        return "1".equals(addOverrun);
    }
}

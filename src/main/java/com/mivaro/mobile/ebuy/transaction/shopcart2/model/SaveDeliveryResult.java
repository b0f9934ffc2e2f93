/*
 * Parses the reply to saving delivery settings for the whole cart: the success flag from
 * cartHeadInfo, price pairs from cmmdtyInfos and error entries from errorInfos. Each list is
 * created only when its array is present, so either can stay null. The getters treat a null list
 * and an empty list alike, reporting empty error text and no price change.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 整车保存配送参数的结果
 */
public class SaveDeliveryResult extends Cart2BaseModel {

    /**
     * 是否保存成功，Y-成功 ； 其他-失败
     */
    private String isSuccess;

    /**
     * 商品价格
     */
    private List<CmmdtyPriceInfo> cmmdtyPriceInfos;

    /**
     * 错误信息列表
     */
    public List<Cart2ErrorInfo> errorInfos;

    public SaveDeliveryResult(JSONObject _obj) {
        JSONObject headInfo = getJSONObject(_obj, "cartHeadInfo");
        // Without cartHeadInfo, isSuccess stays null, which isSuccess() reports as false.
        if (headInfo != null) {
            isSuccess = getString(headInfo, "isSuccess");
        }

        JSONArray array = getJSONArray(_obj, "cmmdtyInfos");
        if (array != null) {
            cmmdtyPriceInfos = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = getJSONObject(array, i);
                // Null entries are skipped, so the lists never hold null elements.
                if (jsonObject != null) {
                    cmmdtyPriceInfos.add(new CmmdtyPriceInfo(jsonObject));
                }
            }
        }

        JSONArray errorInfoArray = getJSONArray(_obj, "errorInfos");
        if (errorInfoArray != null) {
            errorInfos = new ArrayList<>();
            for (int i = 0; i < errorInfoArray.length(); i++) {
                JSONObject errorInfo = getJSONObject(errorInfoArray, i);
                if (errorInfo != null) {
                    errorInfos.add(new Cart2ErrorInfo(errorInfo));
                }
            }
        }
    }

    /**
     * 是否配置成功
     *
     * @return true/false
     */
    public boolean isSuccess() {
        return "Y".equals(isSuccess);
    }

    /**
     * 获取 错误信息 对象 ErrorInfo
     *
     * @return ErrorInfo
     */
    private Cart2ErrorInfo getErrorInfo() {
        // Only the first error is ever exposed, and the code and message getters both read it.
        return errorInfos == null || errorInfos.isEmpty() ? null : errorInfos.get(0);
    }

    /**
     * 获取错误 code
     *
     * @return code
     */
    public String getErrorCode() {
        // Starts empty so that callers get "" rather than null when there is no error entry.
        String errorCode = "";
        Cart2ErrorInfo errorInfo = getErrorInfo();
        if (errorInfo != null) {
            errorCode = errorInfo.errorCode;
        }
        return errorCode;
    }

    /**
     * 获取错误文案
     *
     * @return 错误文案
     */
    public String getErrorMessage() {
        String errorMessage = "";
        Cart2ErrorInfo errorInfo = getErrorInfo();
        if (errorInfo != null) {
            errorMessage = errorInfo.errorMessage;
        }
        return errorMessage;
    }

    /**
     * 商品价格是否发生变化。初次进入和重新配送时，商品的价格发生变化
     *
     * @return true/false
     */
    public boolean isPriceChanged() {
        // Returns true as soon as any item's current price differs from its first-seen price. A
        // missing or empty list gives false.
        if (cmmdtyPriceInfos != null && !cmmdtyPriceInfos.isEmpty()) {
            for (CmmdtyPriceInfo cmmdtyPriceInfo : cmmdtyPriceInfos) {
                if (cmmdtyPriceInfo.isPriceChanged()) {
                    return true;
                }
            }
        }
        return false;
    }
}

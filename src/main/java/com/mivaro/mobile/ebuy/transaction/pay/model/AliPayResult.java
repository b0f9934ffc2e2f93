/*
 * Wraps the status code from an Alipay payment result and turns it into the checks used after
 * paying: success, cancel, an error message, and whether to continue to the order page. Only the
 * resultStatus entry is kept. Every check compares it against a fixed code string, with the
 * literal on the left, so a null status never throws.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.Map;
import java.util.Set;

public class AliPayResult {

    private String resultStatus;

    /**
     * A null map, or one without a "resultStatus" key, leaves resultStatus null. Then isSuccess
     * and isCancel return false, getErrorMsg gives the generic text, and isCart3ToOrder returns
     * true.
     */
    public AliPayResult(Map<String, String> resultMap) {
        if (resultMap != null) {
            Set<String> keys = resultMap.keySet();
            for (String key : keys) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = resultMap.get(key);
                }
            }
        }
    }

    public AliPayResult(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public boolean isSuccess() {
        return "9000".equals(resultStatus);
    }

    public boolean isCancel() {
        return "6001".equals(resultStatus);
    }

    /**
     * Maps four codes to their own strings. Any other code, including "9000", "6001" and null,
     * falls through to the generic string.
     */
    public String getErrorMsg() {

        if ("8000".equals(resultStatus)) {
            return TSCommonUtil.getString(R.string.pay_ali_status_8000);
        }

        if ("5000".equals(resultStatus)) {
            return TSCommonUtil.getString(R.string.pay_ali_status_5000);
        }

        if ("6002".equals(resultStatus)) {
            return TSCommonUtil.getString(R.string.pay_ali_status_6002);
        }

        if ("6004".equals(resultStatus)) {
            return TSCommonUtil.getString(R.string.pay_ali_status_6004);
        }

        return TSCommonUtil.getString(R.string.pay_ali_status_other);
    }

    /**
     * 跳订单页面
     *
     * @return boolean
     */
    public boolean isCart3ToOrder() {
        // True for every status except "6002", null included.
        return !"6002".equals(resultStatus);
    }
}

/*
 * Wraps the status code a payment SDK returns and maps it to outcomes: success, user cancel,
 * whether the order flow may continue, and a localized error text. The status is taken either
 * directly or from the raw result map. Every check compares it with a fixed string, so a null
 * status counts as neither success nor cancel and still lets the flow continue to the order page.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.Map;

/**
 * 支付宝支付返回报文
 *
 */
public class AliPayResult {

    /**
     * 其它状态值则为代表支付失败
     */
    private String resultStatus;

    public AliPayResult(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // Only the exact "resultStatus" key is read; if the map lacks it, resultStatus stays null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 此次支付操作是否开成功
     */
    public boolean isSuccess() {
        return "9000".equals(resultStatus);
    }

    /**
     * 用户是否取消了本次支付
     */
    public boolean isCancel() {
        return "6001".equals(resultStatus);
    }

    /**
     * 获取错误提示文字
     */
    public String getErrorMsg() {
        // Only four codes have their own message; any other value, including null or a success
        // code, gets the generic text.
        if ("8000".equals(resultStatus)) {
            // 正在处理
            return TSCommonUtil.getString(R.string.pay_ali_status_8000);
        }

        if ("5000".equals(resultStatus)) {
            // 重复请求
            return TSCommonUtil.getString(R.string.pay_ali_status_5000);
        }
        if ("6002".equals(resultStatus)) {
            return TSCommonUtil.getString(R.string.pay_ali_status_6002);
        }
        if ("6004".equals(resultStatus)) {
            // 支付结果未知
            return TSCommonUtil.getString(R.string.pay_ali_status_6004);
        }
        return TSCommonUtil.getString(R.string.pay_ali_status_other);
    }

    /**
     * 支付过程中是否可以继续走到订单提交成功页面，
     *
     * @return 除 "6002" 外的其它状态为可以继续走到订单提交成功页面
     */
    public boolean isCart3ToOrder() {
        // 除 "6002" 外的其它状态为可以继续走到订单提交成功页面
        return !"6002".equals(resultStatus);
    }
}

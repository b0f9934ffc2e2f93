/*
 * Callback the host implements to receive the transfer cashier's final result with its return
 * values.
 */
package com.mivaro.mobile.transfersdk.pay;

import java.util.Map;

/**
 * 收银台结果回调：流程结束时交回结果和返回参数
 */
public interface CashierInterface {

    void onCashierUpdate(SNTransferPay.SDKResult sdkResult, Map<String, Object> returnValues);
}

/*
 * Receives the cashier's final result together with its return values.
 */
package com.mivaro.mobile.rechargepaysdk.pay;

import java.util.Map;

/**
 * 收银台结果回调：流程结束时交回结果和返回参数
 */
public interface CashierInterface {

    void onCashierUpdate(SNRechargePay.SDKResult sdkResult, Map<String, Object> returnValues);
}

package com.mivaro.mobile.paysdk.pay;

import java.util.Map;

/**
 * 收银台结果回调：流程结束时SNPay交回结果和返回参数
 */
public interface CashierInterface {

	void onCashierUpdate(SNPay.SDKResult sdkResult, Map<String, Object> returnValues);
}

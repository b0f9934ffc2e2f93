package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay;

/**
 * 极速支付查询结果
 */
public class PaySdkFPQueryResult {
}

package com.mivaro.mobile.paysdk.pay.cashierpay.model.log;

/**
 * 支付回调异常日志
 */
public class PayCallBackExcepBean {
}

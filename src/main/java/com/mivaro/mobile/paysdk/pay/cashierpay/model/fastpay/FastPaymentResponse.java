package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay;

/**
 * 快捷支付返回信息
 */
public class FastPaymentResponse {
}

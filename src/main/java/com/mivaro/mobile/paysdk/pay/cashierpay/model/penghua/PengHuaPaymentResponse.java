package com.mivaro.mobile.paysdk.pay.cashierpay.model.penghua;

/**
 * 鹏华收银台支付返回信息
 */
public class PengHuaPaymentResponse {
}

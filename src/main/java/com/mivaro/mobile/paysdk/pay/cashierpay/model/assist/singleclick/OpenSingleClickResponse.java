package com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.singleclick;

/**
 * 开通极速支付返回信息
 */
public class OpenSingleClickResponse {
}

package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

/**
 * 支付方式查询返回信息
 */
public class PayModesResponseBean {
}

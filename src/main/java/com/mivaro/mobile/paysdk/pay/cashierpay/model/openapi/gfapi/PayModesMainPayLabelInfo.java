package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

/**
 * 主支付方式标签信息
 */
public class PayModesMainPayLabelInfo {
}

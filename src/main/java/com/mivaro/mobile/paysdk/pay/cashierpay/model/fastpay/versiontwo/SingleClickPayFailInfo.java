package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

/**
 * 极速支付失败信息
 */
public class SingleClickPayFailInfo {
}

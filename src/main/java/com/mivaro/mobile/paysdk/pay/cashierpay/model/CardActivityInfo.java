package com.mivaro.mobile.paysdk.pay.cashierpay.model;

/**
 * 银行卡活动信息
 */
public class CardActivityInfo {
}

package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

/**
 * 借款协议
 */
public class LoanProtocol {
}

/*
 * Maps type 0 and two other codes to relative paths of the single-click assist endpoints, using
 * the base helper's address; any other code gives null.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

/**
 * 免密支付开通助手：助手信息、免密状态查询、开通免密
 */
public class SdkSingleClickAssistNetHelper<T> extends SdkCashierNetHelper<T> {

    @Override
    protected String pathOf(int type) {
        switch (type) {
            case 0:
                return "singleClickAssist/assistInfo.do";
            case 1027:
                return "singleClickAssist/query.do";
            case 1044:
                return "singleClickAssist/openSingleClickPay.do";
            default:
                return null;
        }
    }
}

/*
 * Holds one lotteryLink string, null until set, with no checks on its form.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay;

/**
 * 支付后抽奖信息
 */
public class PaySdkLotteryInfo {

    private String lotteryLink;

    public String getLotteryLink() {
        return lotteryLink;
    }

    public void setLotteryLink(String lotteryLink) {
        this.lotteryLink = lotteryLink;
    }
}

/*
 * Holds cashier-wide static state, here the default payment-method index, which clearnStatic
 * resets to 0.
 */
package com.mivaro.mobile.paysdk.pay.common;

/**
 * 收银台流程内共用的静态状态，每次进入或退出收银台时清空
 */
public class NewStrs {

    /**
     * 默认选中的支付方式在支付方式列表中的位置
     */
    public static int SDKDEFAULTMODULE = 0;

    public static void clearnStatic() {
        SDKDEFAULTMODULE = 0;
    }
}

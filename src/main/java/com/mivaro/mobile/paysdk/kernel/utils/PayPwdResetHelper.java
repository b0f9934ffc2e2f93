/*
 * Holds a single static flag that stays false until setShowResetPayPwd sets it.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

/**
 * 收银台是否显示重置支付密码入口
 */
public class PayPwdResetHelper {

    private static boolean showResetPayPwd;

    public static void setShowResetPayPwd(boolean show) {
        showResetPayPwd = show;
    }
}

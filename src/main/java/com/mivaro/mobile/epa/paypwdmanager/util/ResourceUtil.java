/*
 * Looks up a string resource through the module's stored PayPwdContext context.
 */
package com.mivaro.mobile.epa.paypwdmanager.util;

import com.mivaro.mobile.epa.paypwdmanager.PayPwdContext;

/**
 * 读取支付密码管理的资源
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return PayPwdContext.getContext().getString(resId);
    }
}

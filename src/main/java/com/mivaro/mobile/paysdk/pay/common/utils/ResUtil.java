package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;

/**
 * 收银台资源工具类，取收银台与支付内核共用的应用上下文
 */
public class ResUtil {

    public static String getString(int resId) {
        return PayKernelApplication.getInstance().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(PayKernelApplication.getInstance(), resId);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

/*
 * Reads strings and colors from the kernel application's resources, and converts dp to pixels for
 * a given context.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;

/**
 * 资源工具类
 */
public class ResUtil2 {

    public static String getString(int resId) {
        return PayKernelApplication.getInstance().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(PayKernelApplication.getInstance(), resId);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values. For example,
        // 10 dp at density 2.75 is 27.5 + 0.5 = 28.0, giving 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}

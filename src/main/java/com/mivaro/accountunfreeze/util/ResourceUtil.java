/*
 * Looks up string and color resources through the context held by ContextHolder, which must be set
 * before either call.
 */
package com.mivaro.accountunfreeze.util;

import com.mivaro.accountunfreeze.ContextHolder;

public class ResourceUtil {

    //获取String值
    public static String getStringRes(int stringResId) {
        return ContextHolder.getContext().getResources().getString(stringResId);
    }

    //获取颜色值
    public static int getColorRes(int colorResId) {
        return ContextHolder.getContext().getResources().getColor(colorResId);
    }

}

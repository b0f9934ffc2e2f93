/*
 * Holds one static check that classifies a vendor code by comparing it with an empty value and one
 * fixed code.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.utils;

import android.text.TextUtils;

public class ShopTypeUtil {
    /**
     * 判断是否苏宁自营商品
     *
     * @param vendorCode 商家编码
     * @return 商家编码为空或为0000000000时为自营
     */
    public static boolean isSuningSelf(String vendorCode) {
        return TextUtils.isEmpty(vendorCode) || "0000000000".equals(vendorCode);
    }
}

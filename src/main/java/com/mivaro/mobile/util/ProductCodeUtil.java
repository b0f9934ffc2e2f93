package com.mivaro.mobile.util;

import android.text.TextUtils;

/**
 * 商品编码
 */
public class ProductCodeUtil {

    /** 商品编码的标准长度 */
    private static final int PRODUCT_CODE_LENGTH = 18;

    /**
     * 不足18位的编码左侧补0，例如 "123" 变为 "000000000000000123"；空编码返回""，18位及以上原样返回
     */
    public static String formatProductCode(String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return "";
        }
        String code = productCode.trim();
        if (code.length() >= PRODUCT_CODE_LENGTH) {
            return code;
        }
        StringBuilder builder = new StringBuilder(PRODUCT_CODE_LENGTH);
        for (int i = code.length(); i < PRODUCT_CODE_LENGTH; i++) {
            builder.append('0');
        }
        return builder.append(code).toString();
    }
}

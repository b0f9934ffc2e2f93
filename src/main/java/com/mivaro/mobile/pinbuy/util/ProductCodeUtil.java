/*
 * Left-pads a product code with zeros to exactly 18 characters, returning an empty string for
 * longer input.
 */
package com.mivaro.mobile.pinbuy.util;

/**
 * 商品号转码工具类
 */
public class ProductCodeUtil {

    /**
     * 商品编码转为18位
     * @param productCode
     * @return
     */
    public static String productCode18(String productCode) {
        int productCodeLength = productCode.length();
        if (productCodeLength > 18) {
            return "";
        }
        String after;
        StringBuilder des = new StringBuilder("000000000000000000");
        if (productCodeLength != 18) {
            // 左侧补0至18位
            des.insert(18 - productCodeLength, productCode);
            after = des.substring(0, 18);
            return after;
        } else {
            return productCode;
        }
    }
}

/*
 * Joins the non-ad products of a search result into one comma-separated string of
 * partNumber__type_vendor entries.
 */
package com.mivaro.mobile.ebuy.pingousearch.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchProductModel;

import java.util.List;

/**
 * 拼购搜索结果商品信息工具
 */
public class PinSearchProductUtils {

    /**
     * Returns "" for a null or empty list; null products and those whose goodsType is "ad" are
     * skipped.
     */
    public static String buildProductParam(List<PinSearchProductModel> products) {
        StringBuffer productParam = new StringBuffer();
        if (products == null || products.isEmpty()) {
            return productParam.toString();
        }

        for (int i = 0, len = products.size(); i < len; i++) {
            PinSearchProductModel product = products.get(i);
            if (product == null) {
                continue;
            }

            if (product.goodsType.equals("ad")) {
                continue;
            }
            String partNumber = product.partnumber;
            // Part numbers shorter than 18 characters are padded with SearchUtils.padTo18; empty
            // ones pass through unchanged.
            if (!TextUtils.isEmpty(partNumber) && partNumber.length() < 18) {
                partNumber = SearchUtils.padTo18(partNumber);
            }

            // LLPG "1" takes precedence over LPG "1", otherwise the type stays "2". Example:
            // padded part number P, LPG "1" and vendor "V1" give "P__l_V1".
            String prdType = "2";
            if ("1".equals(product.LLPG)) {
                prdType = "ll";
            } else if ("1".equals(product.LPG)) {
                prdType = "l";
            }

            if (productParam.length() > 0) {
                productParam.append(",");
            }
            productParam.append(partNumber)
                    .append("_")
                    .append("_")
                    .append(prdType)
                    .append("_")
                    .append(product.vendor);
        }

        return productParam.toString();
    }
}

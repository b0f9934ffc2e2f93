/*
 * Splits URL query strings into a Bundle and product info strings into a list. All four Bundle
 * methods run parseParams.
 */
package com.mivaro.mobile.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 链接参数解析
 */
public class UrlParams {

    /**
     * 解析 "a=1&b=2" 形式的参数（可带 "?" 前的地址），值为字符串；没有"="的段忽略
     *
     * @return 参数；输入为空时返回null
     */
    public static Bundle parseParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String query = url;
        int index = url.indexOf('?');
        if (index >= 0) {
            // Everything up to the first "?" is dropped; input without "?" is parsed whole as a
            // query.
            query = url.substring(index + 1);
        }
        Bundle bundle = new Bundle();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            // Since eq must be above 0, pairs with an empty key such as "=1" are skipped too.
            if (eq > 0) {
                // Keys and values are trimmed but not URL-decoded. A repeated key keeps its last
                // value, so "a=1&a=2" gives a="2".
                bundle.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return bundle;
    }

    public static Bundle parse(String url) {
        return parseParams(url);
    }

    public static Bundle getUrlParams(String url) {
        return parseParams(url);
    }

    public static Bundle parseBundle(String param) {
        return parseParams(param);
    }

    /**
     * 商品信息 "产品类型;店铺号;商品号" 或 "产品类型;商品号"，按";"切分
     *
     * @return 各段；不含";"时返回null
     */
    public static ArrayList<String> parseList(String productInfo) {
        if (TextUtils.isEmpty(productInfo) || !productInfo.contains(";")) {
            return null;
        }
        // split drops trailing empty parts: "1;2;" gives [1, 2] and ";" gives an empty list, while
        // "1;;2" keeps the empty middle entry.
        return new ArrayList<String>(Arrays.asList(productInfo.split(";")));
    }
}

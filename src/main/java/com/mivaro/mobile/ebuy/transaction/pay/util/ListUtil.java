/*
 * Null-safe emptiness checks for collections and JSON arrays: both null and size zero count as
 * empty.
 */
package com.mivaro.mobile.ebuy.transaction.pay.util;

import org.json.JSONArray;

import java.util.Collection;

/**
 * 列表判空
 */
public class ListUtil {

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isNotEmpty(JSONArray array) {
        return array != null && array.length() > 0;
    }
}

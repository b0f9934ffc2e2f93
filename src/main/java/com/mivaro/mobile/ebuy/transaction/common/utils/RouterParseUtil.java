package com.mivaro.mobile.ebuy.transaction.common.utils;

import android.os.Bundle;
import android.text.TextUtils;

public class RouterParseUtil {
    /**
     * 将bundle中key对应的值按"_"拆分，并去除每段首尾空白
     *
     * @param bundle
     * @param key
     * @return 值为空时返回null
     */
    public static String[] splitParam(Bundle bundle, String key) {
        String[] array = null;
        String param = bundle.getString(key);
        if (!TextUtils.isEmpty(param)) {
            // Two passes are needed because replace does not overlap matches. "___" becomes "_ __"
            // after one pass and "_ _ _" after two.
            param = param.replace("__", "_ _");
            param = param.replace("__", "_ _");
            // split drops trailing empty strings. The added " _" keeps them, so "a_" gives ["a",
            // ""].
            if (param.endsWith("_")) {
                param += " _";
            }
            array = param.split("_");
            int iLen = array.length;
            for (int i = 0; i < iLen; i++) {
                array[i] = array[i].trim();
            }
        }

        return array;
    }
}

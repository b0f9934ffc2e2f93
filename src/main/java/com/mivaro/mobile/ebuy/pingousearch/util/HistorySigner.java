package com.mivaro.mobile.ebuy.pingousearch.util;

import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

/**
 * 搜索历史接口的回调签名
 */
public class HistorySigner {

    private HistorySigner() {
    }

    /**
     * The MD5 of the text as 32 lowercase hex digits, used as the callback segment of the history urls.
     */
    public static String sign(String text) {
        return SNEncryptionUtil.getMD5Str(text);
    }
}

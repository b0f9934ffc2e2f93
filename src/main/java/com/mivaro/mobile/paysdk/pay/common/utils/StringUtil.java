/*
 * Static helpers for cent-to-yuan strings, Bundle lookups and fast-click filtering. It also holds
 * the caller's appId in a static field that setAppId sets and getAppId reads.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import java.math.BigDecimal;

/**
 * 字符串工具：金额（分转元）、Bundle 取值、接入方 appId、防重复点击
 */
public class StringUtil {

    /**
     * Milliseconds within which a second click on the same view counts as a repeat.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static String appId;

    /**
     * The time and view id of the last click are shared by all callers. isSNFastDoubleClick reads
     * and updates them under the class lock.
     */
    private static long lastClickTime;
    private static int lastClickViewId;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        StringUtil.appId = appId;
    }

    /**
     * 分转元，保留两位小数；空串或非数字按 0 处理
     */
    public static String fenToYuan(String fen) {
        // Rounds to two decimals, half-up. For example, "12345" gives "123.45", "5" gives "0.05"
        // and "abc" gives "0.00".
        return toYuan(fen).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 分转元，用于渠道限额：整数元不带小数
     */
    public static String fenToYuanForChannel(String fen) {
        // stripTrailingZeros turns "10000" (100.00) into 1E+2 with scale -2, and setScale(0)
        // restores it to 100. "150" gives "1.5".
        BigDecimal yuan = toYuan(fen).stripTrailingZeros();
        if (yuan.scale() < 0) {
            yuan = yuan.setScale(0);
        }
        return yuan.toPlainString();
    }

    private static BigDecimal toYuan(String fen) {
        if (TextUtils.isEmpty(fen)) {
            return BigDecimal.ZERO;
        }
        try {
            // movePointLeft(2) divides by 100 exactly with no rounding. For example, "199" becomes
            // 1.99 and " 50 " becomes 0.50 after the trim.
            return new BigDecimal(fen.trim()).movePointLeft(2);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 不足两位的数字前补 0，如 3 为 "03"
     */
    public static String formatTwoChar(int value) {
        // Negative values are left as they are, so -3 stays "-3".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * bundle 为空、没有该键或值为空时返回 defValue
     */
    public static String getBundleString(Bundle bundle, String key, String defValue) {
        if (bundle == null) {
            return defValue;
        }
        String value = bundle.getString(key);
        // An empty stored value also returns defValue, not only a missing key.
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /**
     * 同一控件在间隔内的再次点击视为重复点击
     */
    public static synchronized boolean isSNFastDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        int viewId = view == null ? View.NO_ID : view.getId();
        // Only a repeat on the same view id counts; a click on another view replaces the record.
        // The time updates even on a fast click, so steady clicks 400 ms apart keep counting as
        // repeats.
        boolean fast = viewId == lastClickViewId && now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        lastClickViewId = viewId;
        return fast;
    }
}

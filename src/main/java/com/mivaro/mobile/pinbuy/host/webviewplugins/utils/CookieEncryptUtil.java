package com.mivaro.mobile.pinbuy.host.webviewplugins.utils;

/**
 * 页面 cookie 中 traceId 的判断：达人（推广者）的 traceId 以达人标记开头，
 * M1 普通达人、M2 积分达人（与店铺的达人标记相同）
 */
public class CookieEncryptUtil {

    private static final String[] TALENT_MARKS = {"M1", "M2"};

    /**
     * 是否为达人的 traceId
     */
    public static boolean isTalent(String traceId) {
        if (traceId == null) {
            return false;
        }
        for (String mark : TALENT_MARKS) {
            if (traceId.startsWith(mark)) {
                return true;
            }
        }
        return false;
    }
}

package com.mivaro.mobile.pinbuy.host.webviewplugins.utils;

/**
 * 页面 cookie 中 traceId 的判断：能否作为销售服务（高购）的 traceId 保存。
 * 只保存达人（推广者）的 traceId，它以达人标记开头：M1 普通达人、M2 积分达人（与店铺的达人标记相同）
 */
public class CookieEncryptUtil {

    /**
     * 是否为达人的 traceId
     */
    public static boolean isTalent(String traceId) {
        return traceId != null && (traceId.startsWith("M1") || traceId.startsWith("M2"));
    }
}

/*
 * Copies a cookie store into a new BasicCookieStore, so later adds or removals on one store's list
 * do not change the other. The Cookie objects themselves are passed over as they are, not cloned.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

/**
 * cookie 工具类
 */
public class CookieUtil2 {

    /**
     * 复制一份 cookie，source 为 null 时返回 null
     */
    public static CookieStore copyCookieStore(CookieStore source) {
        if (source == null) {
            return null;
        }
        BasicCookieStore copy = new BasicCookieStore();
        for (Cookie cookie : source.getCookies()) {
            copy.addCookie(cookie);
        }
        return copy;
    }
}

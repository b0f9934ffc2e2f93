/*
 * Exposes one shared instance that empties the cookie store of the JVM-wide default CookieHandler.
 */
package com.mivaro.mobile.epa.NetworkKits.net.toolbox;

import java.net.CookieHandler;
import java.net.CookieManager;

/**
 * 系统默认 CookieHandler 的代理
 */
public class CookieHandlerProxy {

    private static final CookieHandlerProxy INSTANCE = new CookieHandlerProxy();

    public static CookieHandlerProxy getInstance() {
        return INSTANCE;
    }

    /**
     * 清空系统默认 CookieHandler 中的 cookie (是 CookieManager 时)
     */
    public void deleteAllCookie() {
        CookieHandler handler = CookieHandler.getDefault();
        // Any other handler type, or no default handler at all, since null fails instanceof, is
        // left untouched.
        if (handler instanceof CookieManager) {
            ((CookieManager) handler).getCookieStore().removeAll();
        }
    }
}

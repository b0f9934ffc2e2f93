// Stand-in for the outside web view engine: the cookie store, handed on to android.webkit.CookieManager.
package com.uc.webview.export;

public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }
}

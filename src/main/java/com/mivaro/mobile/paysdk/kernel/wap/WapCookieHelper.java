package com.mivaro.mobile.paysdk.kernel.wap;

import android.content.Context;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * 网页登录态：把密码类 cookie 写入网页的 cookie 中
 */
public class WapCookieHelper {

    public static void initCookieHandler(Context context) {
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        CookieStore store = PayKernelApplication.getPwdCookieStore();
        if (store == null) {
            return;
        }
        android.webkit.CookieManager webCookies = android.webkit.CookieManager.getInstance();
        webCookies.setAcceptCookie(true);
        for (Cookie cookie : store.getCookies()) {
            String domain = cookie.getDomain();
            if (domain == null) {
                continue;
            }
            StringBuilder value = new StringBuilder();
            value.append(cookie.getName()).append('=').append(cookie.getValue())
                    .append("; domain=").append(domain)
                    .append("; path=").append(cookie.getPath() == null ? "/" : cookie.getPath());
            webCookies.setCookie(domain.startsWith(".") ? domain.substring(1) : domain, value.toString());
        }
        webCookies.flush();
    }
}

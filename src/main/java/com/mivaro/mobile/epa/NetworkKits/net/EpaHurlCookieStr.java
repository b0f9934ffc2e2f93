/*
 * Holds one parsed cookie and converts it between a Set-Cookie header value, java.net.HttpCookie
 * and Apache's BasicClientCookie2. The string constructor parses with HttpCookie.parse and keeps
 * the first cookie. It keeps null when the text is empty or unparsable, and both converters then
 * return null. A Max-Age is turned into an absolute expiry, measured from the moment of conversion
 * rather than from parsing.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.text.TextUtils;

import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.impl.cookie.BasicClientCookie2;

/**
 * Set-Cookie 头文本与 cookie 对象之间的转换
 */
public class EpaHurlCookieStr {

    private final HttpCookie mCookie;

    /**
     * @param cookieStr Set-Cookie 头的值, 如 "JSESSIONID=abc; Domain=.epay.example; Path=/; Max-Age=60"
     */
    public EpaHurlCookieStr(String cookieStr) {
        mCookie = parse(cookieStr);
    }

    public EpaHurlCookieStr(HttpCookie cookie) {
        mCookie = cookie;
    }

    private static HttpCookie parse(String cookieStr) {
        if (TextUtils.isEmpty(cookieStr)) {
            return null;
        }
        try {
            List<HttpCookie> cookies = HttpCookie.parse(cookieStr);
            // A header can yield several cookies; all but the first are dropped.
            return cookies.isEmpty() ? null : cookies.get(0);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 解析不了时为 null
     */
    public HttpCookie toHttpCookie() {
        return mCookie;
    }

    /**
     * 解析不了时为 null
     */
    public BasicClientCookie2 toCookie() {
        if (mCookie == null) {
            return null;
        }
        BasicClientCookie2 cookie = new BasicClientCookie2(mCookie.getName(), mCookie.getValue());
        cookie.setDomain(mCookie.getDomain());
        cookie.setPath(mCookie.getPath());
        cookie.setSecure(mCookie.getSecure());
        cookie.setVersion(mCookie.getVersion());
        // getMaxAge is -1 when the header gave no lifetime, so the cookie then has no expiry date;
        // a Max-Age of 60 gives now plus 60000 ms.
        if (mCookie.getMaxAge() >= 0) {
            cookie.setExpiryDate(new Date(System.currentTimeMillis() + mCookie.getMaxAge() * 1000L));
        }
        return cookie;
    }

    /**
     * Set-Cookie 格式的文本, 能被 EpaHurlCookieStr(String) 还原; cookie 为 null 时为 null
     */
    public String toCookieStr() {
        if (mCookie == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(mCookie.getName()).append('=').append(mCookie.getValue());
        if (!TextUtils.isEmpty(mCookie.getDomain())) {
            sb.append("; Domain=").append(mCookie.getDomain());
        }
        if (!TextUtils.isEmpty(mCookie.getPath())) {
            sb.append("; Path=").append(mCookie.getPath());
        }
        if (mCookie.getMaxAge() >= 0) {
            // Uses the Netscape cookie date layout in GMT with a US locale, so day and month names
            // stay English on any device locale.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            // The Expires value is fixed when the string is built, so a string built now and
            // parsed later carries a shorter remaining lifetime.
            sb.append("; Expires=").append(format.format(new Date(System.currentTimeMillis() + mCookie.getMaxAge() * 1000L)));
        }
        if (mCookie.getSecure()) {
            sb.append("; Secure");
        }
        return sb.toString();
    }
}

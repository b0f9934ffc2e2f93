/*
 * Pulls the host out of a URL string, checks whether a host has the dotted four-number IPv4 shape,
 * and reduces a host to its last two labels. The three methods are independent, keep no state and
 * use string scanning rather than a URL parser.
 */
package com.mivaro.mobile.epa.NetworkKits.net.other;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 地址解析
 */
public class NetUtils {

    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}$");

    /**
     * 地址中的主机名, 如 https://a.b.example:8080/x 得到 a.b.example; 取不到时为空串
     */
    public static String obtainHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = url;
        // The scheme is cut first so the later '@' and ':' searches see only the authority and
        // path.
        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        int end = host.length();
        // The earliest of the three characters ends the authority; for a.example?x=1/y the '?' at
        // index 9 wins over the '/' at 13.
        for (char c : new char[]{'/', '?', '#'}) {
            int i = host.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        host = host.substring(0, end);
        // lastIndexOf drops user info such as user:pw@, and running it after the path cut keeps an
        // '@' in the path from being used.
        int at = host.lastIndexOf('@');
        if (at >= 0) {
            host = host.substring(at + 1);
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        return host;
    }

    public static boolean isIpAddress(String host) {
        return !TextUtils.isEmpty(host) && IPV4.matcher(host).matches();
    }

    /**
     * 主机的主域名: 最后两段, 如 mpay.epay.example 得到 .epay.example
     */
    public static String getDomain(String host) {
        if (TextUtils.isEmpty(host)) {
            return host;
        }
        // split takes a regex, hence the escaped dot; a host with two or fewer labels comes back
        // unchanged and without the leading dot.
        String[] parts = host.split("\\.");
        if (parts.length <= 2) {
            return host;
        }
        return "." + parts[parts.length - 2] + "." + parts[parts.length - 1];
    }
}

/*
 * Keeps process-wide request state: an HTTP proxy taken from the device's APN setting, a
 * User-Agent string, an app token and one shared cookie store. Cookie header strings from
 * responses are parsed and merged into the static store by createOrUpdateCookieStore. A stored
 * cookie with the same name, domain and path is updated in place rather than added twice.
 * getCookieStoreStr later filters that store by domain and path to build the Cookie header value
 * for a request URL. The store is created lazily by whichever method needs it first, and the
 * methods without synchronized do not take the class lock that the merges hold.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.EpaHurlCookieStr;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.DeviceInfoUtil;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BasicClientCookie2;

public class EpaHttpUrlConnection {

    // User-Agent 中的客户端固定标识
    private static final String SCAN_IDENTITY = "DemoPayClient";

    /**
     * Label placed before the version name in the User-Agent, giving "appVersion/<versionName>".
     */
    private static final String APP_VERSION = "appVersion";
    // 会话 cookie 名
    private static final String JSESSIONID = "JSESSIONID";
    // 网络代理(若有)
    private static Proxy proxy;
    // 请求的cookie
    private static CookieStore cookieStore;
    /**
     * Only stored and returned here; nothing in this class reads it when building requests.
     */
    private static String mAppToken;

    /**
     * Once built, the proxy stays cached, because createOrUpdateProxy never leaves it null; a
     * changed APN needs an explicit createOrUpdateProxy call.
     */
    public static synchronized Proxy getProxy() {
        if (proxy == null) {
            createOrUpdateProxy();
        }
        return proxy;
    }

    /**
     * The port is always 80 whatever the APN says, and an empty APN host yields Proxy.NO_PROXY, so
     * getProxy never returns null.
     */
    public static synchronized void createOrUpdateProxy() {
        proxy = null;
        String proxyHost = DeviceInfoUtil.getApnProxy(NetKitApplication
                .getContext());
        if (!TextUtils.isEmpty(proxyHost)) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost,
                    80));
        } else {
            proxy = Proxy.NO_PROXY;
        }
    }

    /**
     * The result ends like "...Mobile Safari/533.1;DemoPayClient;appVersion/<versionName>", with
     * no space after the semicolons.
     */
    public static String getUserAgent() {
        Context context = NetKitApplication.getContext();
        return "Mozilla/5.0(Linux; U; Android " + Build.VERSION.RELEASE + "; "
                + Locale.getDefault().getLanguage() + "; " + Build.MODEL
                + ") AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0"
                + " Mobile Safari/533.1;" + SCAN_IDENTITY + ";" + APP_VERSION
                + '/' + DeviceInfoUtil.getVerName(context.getApplicationContext());
    }

    /**
     * Returns null when no store exists yet or the URL is empty, and otherwise a string that may
     * be empty; expired cookies are purged first, without taking the class lock.
     */
    public static String getCookieStoreStr(String requestUrl) {
        String cookieInfo = null;
        if (cookieStore != null && !TextUtils.isEmpty(requestUrl)) {
            cookieStore.clearExpired(new Date());
            String domain = getDomain(requestUrl);
            StringBuilder builder = new StringBuilder();
            List<Cookie> cookies = cookieStore.getCookies();
            HashMap<String, Cookie> cookieMap = new HashMap<String, Cookie>();//同名cookie，取path最精确的cookie
            for (Cookie cookie : cookies) {
                String cookieDomain = cookie.getDomain();
                String name = cookie.getName();
                String cookiePath = cookie.getPath();
                String value = cookie.getValue();
                // Cookies with an empty name or value are never sent.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    // A cookie qualifies if it is a JSESSIONID, has no domain, or has a domain
                    // that the request host equals or ends with. EPPTGC and ids_epp_r_me also
                    // qualify on loginByRememberMe URLs when their domain is within the request's
                    // domain.
                    if (JSESSIONID.equalsIgnoreCase(name)
                            || TextUtils.isEmpty(cookieDomain)
                            || (!TextUtils.isEmpty(domain) && matchDomain(NetUtils.obtainHost(requestUrl), cookieDomain))
                            || (requestUrl.contains("loginByRememberMe") && matchDomain(cookieDomain, domain) && ("EPPTGC".equals(cookie.getName()) || "ids_epp_r_me".equals(cookie.getName())))) {
                        // JSESSIONID must also carry a non-empty domain that the full request
                        // host equals or ends with. A domain-less JSESSIONID is dropped here, which
                        // is why createOrUpdateCookieStore fills in its domain.
                        if (!JSESSIONID.equalsIgnoreCase(name)
                                || (!TextUtils.isEmpty(cookieDomain)
                                && matchDomain(NetUtils.obtainHost(requestUrl), cookieDomain))) {
                            // The cookie path must prefix the URL path; empty and "/" paths match
                            // every URL.
                            if (containPath(requestUrl, cookiePath)) {
                                if (!cookieMap.containsKey(name)) {
                                    cookieMap.put(name, cookie);
                                } else {
                                    // A later cookie with the same name wins only if its path
                                    // starts with the kept one's path: kept "/a" and new "/a/b"
                                    // gives "/a/b", while kept "/a/b" and new "/a" keeps "/a/b".
                                    // If either path is empty, the first one seen stays.
                                    String inMapPath = cookieMap.get(name).getPath();
                                    if (!TextUtils.isEmpty(inMapPath) && !TextUtils.isEmpty(cookiePath) && cookiePath.startsWith(inMapPath)) {
                                        cookieMap.put(name, cookie);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Order follows HashMap iteration, and pairs are joined with ";" and no space, e.g.
            // "a=1;b=2".
            Iterator<String> iterator = cookieMap.keySet().iterator();
            while (iterator.hasNext()) {
                Cookie cookie = cookieMap.get(iterator.next());

                if (builder.length() != 0) {
                    builder.append(";");
                }
                builder.append(cookie.getName() + "=" + cookie.getValue());
            }
            LogUtils.d("EpaHttpUrlConnection", "getCookieStoreStr: " + builder.toString());
            cookieInfo = builder.toString();
        }
        return cookieInfo;
    }

    /**
     * Returns the live shared store after purging expired cookies, so changes made by callers
     * affect every later request.
     */
    public static synchronized CookieStore getCookieStore() {
        if (cookieStore == null) {
            cookieStore = new BasicCookieStore();
        }
        cookieStore.clearExpired(new Date());
        return cookieStore;
    }

    /**
     * Parses each header string and merges it into the store. Unparseable cookies are skipped; an
     * already expired cookie removes its stored match.
     */
    public static synchronized void createOrUpdateCookieStore(
            List<String> cookies, String requestUrl) {
        if (cookieStore == null) {
            cookieStore = new BasicCookieStore();
        }
        // Purging before the merge keeps stale cookies from being matched and updated.
        cookieStore.clearExpired(new Date());
        if (cookies != null && !cookies.isEmpty()) {
            for (String cook : cookies) {
                EpaHurlCookieStr hurlCookien = new EpaHurlCookieStr(cook);
                BasicClientCookie2 cookie = hurlCookien.toCookie();
                if (cookie != null) {
                    if (JSESSIONID.equalsIgnoreCase(cookie.getName())
                            && TextUtils.isEmpty(cookie.getDomain())
                            && !TextUtils.isEmpty(requestUrl)) {
                        String obtainHost = NetUtils.obtainHost(requestUrl);
                        if (!TextUtils.isEmpty(obtainHost)
                                && !NetUtils.isIpAddress(obtainHost)
                                && !obtainHost.toUpperCase().startsWith("WWW.")) {
                            cookie.setDomain(obtainHost);
                        }
                    }
                    addOrReplaceCookie(cookie);
                }
            }
            // An incoming cookie that has already expired has copied its past expiry onto the
            // stored match, so this second purge is what removes it.
            cookieStore.clearExpired(new Date());
        }
    }

    /**
     * 新建/更新cookie管理容器
     */
    public static synchronized void createOrUpdateCookieStore(
            List<String> cookies) {
        // With no URL, a domain-less JSESSIONID keeps its empty domain.
        createOrUpdateCookieStore(cookies, null);
    }

    /**
     * 新建/更新cookie管理容器
     */
    public static synchronized void createOrUpdateCookieStore(
            CookieStore cookieStore) {
        // The parameter hides the static field; this checks the incoming store, and its cookies
        // are merged into the static one one at a time.
        if (cookieStore == null) {
            return;
        }
        List<Cookie> cookies = cookieStore.getCookies();
        if (cookies != null && !cookies.isEmpty()) {
            synchronized (cookieStore) {
                for (Cookie cookie : cookies) {
                    addOrReplaceCookie(cookie);
                }
            }
        }
    }

    /**
     * A match needs the same name (case-sensitive), domains that are both empty or exactly equal,
     * and paths equal under equalPath. Only the first match is updated, and any other attribute
     * the stored cookie holds is left as it is.
     */
    private static void addOrReplaceCookie(Cookie cook) {
        if (cookieStore == null) {
            cookieStore = new BasicCookieStore();
        }
        if (cook != null) {
            String cookDomain = cook.getDomain();
            String cookPath = cook.getPath();
            String httpOnlyValue = "";
            // HttpOnly is read only from BasicClientCookie attributes and copied only when its
            // value is non-empty, so an update never clears it.
            if (cook instanceof BasicClientCookie
                    && ((BasicClientCookie) cook).containsAttribute("HttpOnly")) {
                httpOnlyValue = ((BasicClientCookie) cook)
                        .getAttribute("HttpOnly");
            }
            List<Cookie> cookies = cookieStore.getCookies();
            if (cookies != null && !cookies.isEmpty()) {
                for (Cookie cookie : cookies) {
                    String inStoreName = cookie.getName();
                    String inStoreDomain = cookie.getDomain();
                    String inStorePath = cookie.getPath();
                    if (!TextUtils.isEmpty(inStoreName)
                            && inStoreName.equals(cook.getName())
                            && (((TextUtils.isEmpty(inStoreDomain) && TextUtils
                            .isEmpty(cookDomain)) || (!TextUtils
                            .isEmpty(inStoreDomain) && inStoreDomain
                            .equals(cookDomain))) && equalPath(inStorePath,
                            cookPath))) {
                        // An incoming empty path is stored as "/", which equalPath treats as the
                        // same as empty.
                        if (TextUtils.isEmpty(cookPath)) {
                            cookPath = "/";
                        }
                        if (cookie instanceof BasicClientCookie2) {
                            BasicClientCookie2 basicClientCookie2 = (BasicClientCookie2) cookie;
                            basicClientCookie2.setValue(cook.getValue());
                            basicClientCookie2.setPath(cookPath);
                            basicClientCookie2.setExpiryDate(cook.getExpiryDate());
                            basicClientCookie2.setVersion(cook.getVersion());
                            basicClientCookie2.setSecure(cook.isSecure());
                            if (!TextUtils.isEmpty(httpOnlyValue)) {
                                basicClientCookie2.setAttribute("HttpOnly",
                                        httpOnlyValue);
                            }
                        } else {
                            BasicClientCookie basicClientCookie = (BasicClientCookie) cookie;
                            basicClientCookie.setValue(cook.getValue());
                            basicClientCookie.setPath(cookPath);
                            basicClientCookie.setExpiryDate(cook.getExpiryDate());
                            basicClientCookie.setVersion(cook.getVersion());
                            basicClientCookie.setSecure(cook.isSecure());
                            if (!TextUtils.isEmpty(httpOnlyValue)) {
                                basicClientCookie.setAttribute("HttpOnly",
                                        httpOnlyValue);
                            }
                        }
                        return;
                    }
                }
            }
            // A cookie with no match is added as a new entry, unless it has no name.
            if (!TextUtils.isEmpty(cook.getName())) {
                cookieStore.addCookie(cook);
            }
        }
    }

    /**
     * Empties the existing store but keeps the instance, so references held by callers stay
     * shared.
     */
    public static void clearCookieStore() {
        if (cookieStore != null) {
            cookieStore.clear();
        }
    }

    /**
     * A null store is ignored; otherwise later merges and lookups use the given store in place of
     * the current one.
     */
    public static void setCookieStore(CookieStore cs) {
        if (cs != null) {
            cookieStore = cs;
        }
    }

    /**
     * Returns null for an empty URL and an IP host unchanged; any other host goes through
     * NetUtils.getDomain.
     */
    public static String getDomain(String urlString) {
        String host = null;
        if (!TextUtils.isEmpty(urlString)) {
            host = NetUtils.obtainHost(urlString);
            if (!NetUtils.isIpAddress(host)) {
                host = NetUtils.getDomain(host);
            }
        }
        return host;
    }

    public static String getAppToken() {
        return mAppToken;
    }

    public static void setAppToken(String appToken) {
        EpaHttpUrlConnection.mAppToken = appToken;
    }

    /**
     * Empty and "/" count as the same path: (null, "/") is true, ("/a", "/a") is true, ("/a",
     * "/a/") is false.
     */
    private static boolean equalPath(String inStorePath, String path) {
        return ((TextUtils.isEmpty(inStorePath) || inStorePath.equals("/")) && (TextUtils
                .isEmpty(path) || path.equals("/")))
                || (!TextUtils.isEmpty(path) && path.equals(inStorePath));
    }

    /**
     * Case-insensitive suffix match on a label boundary, with a leading dot ignored. For example,
     * "m.example.com" against ".example.com" is true, and "badexample.com" is false.
     * getCookieStoreStr also calls it with the arguments swapped for the loginByRememberMe case.
     */
    private static boolean matchDomain(String host, String cookieDomain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(cookieDomain)) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        String d = cookieDomain.toLowerCase(Locale.US);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        return h.equals(d) || h.endsWith("." + d);
    }

    private static boolean containPath(String urlString, String cookiePath) {
        boolean result = false;
        if (!TextUtils.isEmpty(urlString)) {
            if (TextUtils.isEmpty(cookiePath) || "/".equals(cookiePath)) {
                result = true;
            } else {
                String domain = getDomain(urlString);
                if (!TextUtils.isEmpty(domain)) {
                    int domainIndex = urlString.indexOf(domain);
                    // A URL that begins with the domain, such as one with no scheme, gives index 0
                    // and therefore no match.
                    if (domainIndex > 0) {
                        String subUrl = urlString.substring(domainIndex);
                        int pathIndex = subUrl.indexOf("/");
                        if (pathIndex > 0) {
                            String path = subUrl.substring(pathIndex);
                            if (path.startsWith(cookiePath)) {
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
}

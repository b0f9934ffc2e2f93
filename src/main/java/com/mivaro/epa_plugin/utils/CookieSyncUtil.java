/*
 * Copies cookies from the shared Volley request controller's CookieStore into the WebView
 * CookieManager so H5 pages share that session. syncCookies returns early when the source type
 * equals SKIP_SYNC_SOURCE or no store exists; otherwise it writes each eligible cookie as
 * name=value under its domain, falling back to the host of the given URL, then flushes with
 * CookieSyncManager.sync.
 */
package com.mivaro.epa_plugin.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;

import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class CookieSyncUtil {



	/**
	 * Reduces a URL to its host through UrlHostUtil, letting adjustHost rework a host that
	 * isHostUsable rejects; null or empty input becomes an empty string first.
	 */
	private static String normalizeDomain(String domain) {
		if (TextUtils.isEmpty(domain)) {
			domain = "";
		}
		String result = UrlHostUtil.getHost(domain);
		if (!UrlHostUtil.isHostUsable(result)) {
			result = UrlHostUtil.adjustHost(result);
		}
		return result;
	}

	/**
	 * 同步Cookies
	 * @param context
	 */
	public static synchronized void syncCookies(Context context, String urlStr){
		//若为指定来源渠道，则不用再同步h5的cookie
		if (isCookieSyncSkipped()){
			return;
		}
		LogUtils2.logTagged("WebViewUtils", "start syncCookie");
		LogUtils2.logTagged("WebViewUtils", "CookieManager:" + (CookieHandler.getDefault() == null));
		String domain = normalizeDomain(urlStr);
		// url is only logged; domain is the fallback for cookies that carry no domain.
		String url = TextUtils.isEmpty(urlStr) ? domain:UrlHostUtil.getHost(urlStr);
		CookieStore cookieStore = VolleyRequestController.getInstance().getCookieStore();
		if(cookieStore == null){
			return;
		}
		List<Cookie> cookies = cookieStore.getCookies();
		// 复制一份后再遍历
		List<Cookie> newCookies = new ArrayList<Cookie>(cookies);
		CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		for(Cookie cookie : newCookies){
			String domainTemp = cookie.getDomain();
			if(TextUtils.isEmpty(domainTemp)){
				domainTemp = domain;
			}
			LogUtils2.logTagged("WebViewUtils", cookie.getName()+"_domain="+domainTemp);
			// Cookies whose name contains -1002 or whose value contains DEL are not written to the
			// WebView.
			if(!cookie.getName().contains("-1002") && !cookie.getValue().contains("DEL")){
				if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.HONEYCOMB && domainTemp.startsWith(".") && domainTemp.length()>2){
					// On API 11 or lower a leading dot is dropped, e.g. .example.com becomes
					// example.com; the length check leaves a two-character value such as .a
					// untouched.
					domainTemp = domainTemp.substring(1);
				}
				StringBuilder builder = new StringBuilder();
				builder.append(cookie.getName()).append("=").append(cookie.getValue());
				// Only name and value are passed, so path, expiry and secure flags are not carried
				// over.
				cookieManager.setCookie(domainTemp, builder.toString());
			} 
		}
		LogUtils2.logTagged("WebViewUtils", "cookie synced, url="+url);
		cookieSyncManager.sync();				
	}
    /**
     * 若为指定来源渠道，则不用再同步h5的cookie
     *
     * @return 是否跳过cookie同步
     */
    public static boolean isCookieSyncSkipped() {
        return SKIP_SYNC_SOURCE.equals(EPAFusionState.getSourceType());
    }

    private static final String SKIP_SYNC_SOURCE = "SNEbuy";



}

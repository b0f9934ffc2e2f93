/*
 * Extracts a redirect target from a URL's service or targetUrl query parameter, URL-decoding it,
 * and decoding a targetUrl nested inside service as well. The target's host then decides the
 * result: a host ending in one of two fixed domain suffixes returns the decoded target, any other
 * returns the whole input URL with "&gateway=true" appended.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TargetUrlUtil {
	public static String getTargetUrl(String url) {
		String targetUrl = url;
		
		try {
			// 回跳URL可能以service或targetUrl参数指定
			if (url.contains("service=")) {
				int index = url.lastIndexOf("service=");
				targetUrl = url.substring(index + "service=".length(),
						url.length());
				if (targetUrl.contains("&")) {
					targetUrl = targetUrl.substring(0, targetUrl.indexOf("&"));
					targetUrl = URLDecoder.decode(targetUrl, "UTF-8");
				}else {
					targetUrl = URLDecoder.decode(targetUrl, "UTF-8");
				}
				
				// service中可能再嵌套targetUrl参数
				if (targetUrl.contains("targetUrl=")) {
					index = targetUrl.lastIndexOf("targetUrl=");
					targetUrl = targetUrl.substring(index
							+ "targetUrl=".length(), targetUrl.length());
					if (targetUrl.contains("&")) {
						targetUrl = targetUrl.substring(0,
								targetUrl.indexOf("&"));
						targetUrl = URLDecoder.decode(targetUrl, "UTF-8");
					}
					else {
						targetUrl = URLDecoder.decode(targetUrl,
								"UTF-8");
					}
				} 
			} else if (url.contains("targetUrl=")) {
				int index = url.lastIndexOf("targetUrl=");
				targetUrl = url.substring(index + "targetUrl=".length(),
						url.length());
				if (targetUrl.contains("&")) {
					targetUrl = targetUrl.substring(0, targetUrl.indexOf("&"));
					targetUrl = URLDecoder.decode(targetUrl, "UTF-8");
				}
				else {
					targetUrl = URLDecoder.decode(targetUrl, "UTF-8");
				}
			}
			
			String host = normalizeUrl(targetUrl);
				if (!(host.endsWith(".vendor.example") || host
						.endsWith(".cnvendor.example"))) {// 非指定域名增加标示gateway为true
					targetUrl = url + "&gateway=true";
				}

		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			LogUtils2.logTagged("WebViewUtils", "getTargetUrl decode exception");
		}
		
		return targetUrl;
	}

	private static String normalizeUrl(String urlStr) {
		// Null or empty input becomes "" before being passed to UrlHostUtil, whose adjustHost
		// result replaces the host only when isHostUsable rejects it.
		if (TextUtils.isEmpty(urlStr)) {
			urlStr = "";
		}
		String url = UrlHostUtil.getHost(urlStr);
		if (!UrlHostUtil.isHostUsable(url)) {
			url = UrlHostUtil.adjustHost(url);
		}
		return url;
	}
}

/*
 * Works out which page to open after login from a login redirect URL. The target comes from the
 * service parameter, and from a targetUrl nested inside it when present; otherwise it comes from a
 * top-level targetUrl. Each step cuts the value at the next & and URL-decodes it. If the target's
 * root domain contains neither of the two site domains checked below, the original URL is returned
 * with gateway=true appended, which needsGatewayParam in the WebView activity relies on.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.utils;

import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.other.NetUtils;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TLWebViewUtils {
    /**
     * 从跳转链接中解析目标地址，目标不属于本站域名时在原链接后追加 gateway 参数
     */
    public static String getTargetUrl(String url) {
        String tragetUrl = url;
        try {
            if(url.contains("service=")){
                tragetUrl = url.substring(url.lastIndexOf("service=") + "service=".length());
                if(tragetUrl.contains("&")){
                    tragetUrl = tragetUrl.substring(0, tragetUrl.indexOf("&"));
                }
                tragetUrl = URLDecoder.decode(tragetUrl, "UTF-8");
                if (tragetUrl.contains("targetUrl=")) {
                    tragetUrl = tragetUrl.substring(tragetUrl.lastIndexOf("targetUrl=") + "targetUrl=".length());
                    if (tragetUrl.contains("&")) {
                        tragetUrl = tragetUrl.substring(0, tragetUrl.indexOf("&"));
                    }
                    tragetUrl = URLDecoder.decode(tragetUrl, "UTF-8");
                }
            }else if(url.contains("targetUrl=")){
                tragetUrl = url.substring(url.lastIndexOf("targetUrl=") + "targetUrl=".length());
                if(tragetUrl.contains("&")){
                    tragetUrl = tragetUrl.substring(0, tragetUrl.indexOf("&"));
                }
                tragetUrl = URLDecoder.decode(tragetUrl, "UTF-8");
            }

            // For off-site targets, gateway=true is appended to the original url rather than the
            // extracted target, joined with & when a query already exists.
            if (!getRootDomain(tragetUrl).contains(".mall.example") && !getRootDomain(tragetUrl).contains(".cnmall.example")) {
                tragetUrl =  url + (url.contains("?") ? "&" : "?") + "gateway=true";
            }

            return tragetUrl;
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            LogUtils.d("TLWebViewUtils", "getTargetUrl decode exception");
        }

        // Reached only after a decoding exception, returning whatever value the steps reached,
        // without the domain check.
        return tragetUrl;
    }

    /**
     * Null or empty input is treated as an empty string. IP address hosts are returned unchanged,
     * and other hosts are reduced by NetUtils.getDomain.
     */
    private static String getRootDomain(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = "";
        }

        String domain = NetUtils.obtainHost(targetUrl);
        if (!NetUtils.isIpAddress(domain)) {
            domain = NetUtils.getDomain(domain);
        }
        return domain;
    }
}

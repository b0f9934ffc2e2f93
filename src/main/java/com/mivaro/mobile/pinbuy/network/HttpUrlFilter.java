/*
 * Rewrites request URLs before they are sent. performModify gives strings starting with "//" an
 * "http:" scheme, and performFiltering upgrades http URLs to https when https is on and the host
 * is not on the disable list. The no-argument constructor leaves https off, so filtering then
 * returns every URL unchanged. isHttpsEnable is protected because ImageNetConnector reads it
 * directly to decide whether to call performFiltering at all.
 */
package com.mivaro.mobile.pinbuy.network;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class HttpUrlFilter implements SuningCaller.UrlModifier ,SuningHurlStack.UrlFilter {
    /**
     * 是否启用https
     */
    protected boolean isHttpsEnable;
    /**
     * 禁用https的host列表
     */
    private List<String> disableHostList;

    public HttpUrlFilter() {
        this(false, null);
    }

    /**
     * 构造器
     */

    public HttpUrlFilter(boolean isHttpsEnable, List<String> disableHostList) {
        this.isHttpsEnable = isHttpsEnable;
        this.disableHostList = disableHostList;
    }

    @Override
    public URL performFiltering(URL url) {
        if (url == null) {
            return null;
        }
        if (!isHttpsEnable) {
            return url;
        }else{
            String protocol = url.getProtocol();
            // Only plain http is ever upgraded; https and any other scheme pass through untouched.
            if ("https".equals(protocol)) {
                return url;
            } else if (!"http".equals(protocol)) {
                return url;
            }
            // A null or empty disable list means no host is upgraded, not every host.
            if (disableHostList == null || disableHostList.isEmpty()) {
                return url;
            }
            String host = url.getHost();
            boolean isDisable = false;
            for (String disableHost : disableHostList) {
                // Hosts are compared with exact, case-sensitive equals against url.getHost().
                if (disableHost.equals(host)) {
                    isDisable = true;
                    break;
                }
            }
            if (!isDisable) {
                // Protocol "http" has length 4, so the first four characters are replaced by
                // "https", keeping "://" and everything after.
                String urlStr = "https" + url.toString().substring(protocol.length());
                SuningLog.e("HttpUrlFilter","urlStr "+urlStr);
                try {
                    // If the rebuilt string fails to parse, url keeps the original http value.
                    url = new URL(urlStr);
                } catch (MalformedURLException e) {
                    SuningLog.e("HttpUrlFilter", e);
                }
            }
            return url;
        }

    }


    @Override
    public String performModify(String url) {
        // Null or empty input is returned as is.
        if( !TextUtils.isEmpty(url) && url.startsWith("//")) {
            url= "http:"+url;
        }
        return url;
    }
}

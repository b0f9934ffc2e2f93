/*
 * Parses router URLs and sends each one to a web handler, a local RouteHandler or the host
 * PageAction. routePage validates the URL and lets isSpecialCase take plain web links and "web"
 * keys. It then looks the key up in RouterConfig's switch map: true dispatches through
 * RouteFactory, while false or an unknown key goes to PageAction. dispatchHandler requires an
 * account number unless the key is in the search list; otherwise it hands the URL to the
 * registered RouteCallback. buildRouterUrl produces URLs in the same key format that routePage
 * reads.
 */
package com.mivaro.mobile.epa.pagerouter.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.pagerouter.PageRouterProxy;
import com.mivaro.mobile.epa.pagerouter.callback.RouteTag;
import com.mivaro.mobile.epa.pagerouter.handler.RouteHandler;
import com.mivaro.mobile.epa.pagerouter.result.RouteResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RouterUtils {

    /**
     * Null for null or empty input, so callers test for null instead of parsing an empty string.
     */
    public static Uri parseUri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    /**
     * 根据url和查询参数，获取查询参数的值
     */
    public static String getQueryParam(String url, String param) {
        // Never returns null: an empty URL or name, a missing parameter and a parse exception all
        // yield an empty string.
        String queryParam = "";
        try {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(param)) {
                Uri uri = Uri.parse(url);
                queryParam = uri.getQueryParameter(param);
                if (TextUtils.isEmpty(queryParam)) {
                    queryParam = "";
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return queryParam;
    }

    public static String buildRouterUrl(String key, Map<String, String> params){
        String url = "";
        if(!TextUtils.isEmpty(key)){
            StringBuilder builder = new StringBuilder();
            builder.append("").append("://").append("t.pagerouter.example").append("?");
            builder.append("key").append("=").append(key);

            if(params != null && !params.isEmpty()){
                Iterator<String> iterator = params.keySet().iterator();
                if(iterator != null){
                    while(iterator.hasNext()){
                        String k = iterator.next();
                        String v = params.get(k);

                        if("url".equals(k)){
                            try {
                                v = URLEncoder.encode(v,"UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                LogUtils.logException(e);
                                e.printStackTrace();
                            }
                        }

                        if(!TextUtils.isEmpty(k)){
                            builder.append("&").append(k).append("=").append(v);
                        }
                    }
                }
            }
            url = builder.toString();
            LogUtils.i("prru", "result:" + url);
        }

        return url;
    }

    /**
     * Does nothing when no PageAction is registered, and no callback is told.
     */
    private static void openPage(Activity activity, String url) {
        if (RouterConfig.getInstance().getPageAction() != null) {
            RouterConfig.getInstance().getPageAction().gotoPage(activity, url);
        }
    }

    /**
     * 路由Router
     */
    public static void routePage(Activity activity, String url, boolean isInnerRouter, final PageRouterProxy.ResultCallback callback) {
        //检查 activity是否销毁及url是否为空
        if (ActivityLifeCycleUtil.isActivityDestory(activity) || TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            // A destroyed activity or a blank URL fails at once with an empty RouteResult; a
            // whitespace-only URL counts as blank.
            if (callback != null) {
                callback.onResult(PageRouterProxy.PageRouterResult.FAIL, new RouteResult("", ""));
            }
            LogUtils.i("prru", "");
            return;
        }
        // Trimmed so that parsing, the validity check and the whitelist check see the URL without
        // surrounding spaces.
        url = url.trim();

        LogUtils.i("prru", "url:" + url + " ,isInnerRouter: " + isInnerRouter);

        //分析url
        Uri uri = parseUri(url);
        if (uri == null) {
            if (callback != null) {
                callback.onResult(PageRouterProxy.PageRouterResult.FAIL, new RouteResult("", ""));
            }
            LogUtils.i("prru", "");
            return;
        }

        // key, scheme and host are read once here and reused by isSpecialCase.
        String key = uri.getQueryParameter("key");
        String scheme = uri.getScheme();
        String host = uri.getHost();
        //0.特殊情况处理
        if (isSpecialCase(activity, url, key, isInnerRouter, callback, scheme, host)) {
            return;
        }

        //1.检验参数
        if (TextUtils.isEmpty(key)) {
            // Reached only when isSpecialCase declined, so a keyless URL that is not taken as a
            // web link fails here.
            if (callback != null) {
                callback.onResult(PageRouterProxy.PageRouterResult.FAIL, new RouteResult());
            }
            LogUtils.i("prru", "\u6ca1\u6709\u8df3\u8f6c\u7684\u53c2\u6570");
            return;
        }

        //2.是否已集成
        Map<String, Boolean> switchMap = RouterConfig.getInstance().getSwitchMap();
        // Example: key "setpaypwd" maps to true and goes to SetPayPwdRoute, "scan" maps to false
        // and goes to PageAction, and a key absent from the map also goes to PageAction.
        if (switchMap.containsKey(key)) {
            if (switchMap.get(key)) {
                dispatchHandler(RouteFactory.createHandler(key), activity, url, key, callback);
            } else {
                openPage(activity, url);
            }
            return;
        }
        //4.其他
        openPage(activity, url);
    }

    /**
     * Returns silently when the factory returned null or the activity is gone. Keys in the search
     * list run without an account. Otherwise an empty account number sends the URL to the
     * RouteCallback as its where value instead of running the handler, and the caller's callback
     * is not invoked.
     */
    private static void dispatchHandler(RouteHandler handler, Activity activity, String url, String key, PageRouterProxy.ResultCallback callback) {
        if (handler != null && !ActivityLifeCycleUtil.isActivityDestory(activity)) {
            ExchangeRmdNumInterface user = ExchangeRmdNumUtil.getUser();
            String accountNo = user.getAccountNo();
            if (RouterConfig.getInstance().getSearchList().contains(key) || !TextUtils.isEmpty(accountNo)) {
                handler.handle(activity, url, callback);
            } else if (RouterConfig.getInstance().getRouteCallback() != null) {
                RouterConfig.getInstance().getRouteCallback().onResult(activity, new RouteTag() {
                }, url);
            }
        }
    }

    /**
     * 是否为特殊case，若是则处理该问题
     */
    private static boolean isSpecialCase(Activity activity, String url, final String key, boolean isInnerRouter, final PageRouterProxy.ResultCallback callback, final String scheme, final String host) {
        Uri uri;
        // Because && binds tighter than ||, the test is true in three cases. The key is "web"; or
        // it is an inner call whose key is empty or known to the switch map, with an http or https
        // scheme and a host; or it is an outside call with no key whose URL passes isValidUrl. For
        // "web", the target becomes the decoded url parameter. The web handler runs only for inner
        // calls or whitelisted hosts, yet true is returned either way, so routePage stops without
        // calling the callback.
        if ("web".equals(key)
                || (isInnerRouter && (TextUtils.isEmpty(key) || RouterConfig.getInstance().getSwitchMap().containsKey(key))) && ("http".equals(scheme) || "https".equals(scheme)) && !TextUtils.isEmpty(host)
                || !isInnerRouter && TextUtils.isEmpty(key) && isValidUrl(url)) {
            //有效的h5、白名单--》url 或者外部打开的'无key且是合法的跳转h5的url'---》h5的url
            if ("web".equals(key)) {
                uri = parseUri(url);
                //解码拿到encode后的http请求
                url = uri.getQueryParameter("url");
            }
            RouteHandler routeHandler = RouteFactory.createHandler("web");
            if (routeHandler != null && (isInnerRouter || isWhitelistedHost(url))) {
                routeHandler.handle(activity, url, callback);
            }
            return true;
        }
        return false;
    }

    /**
     * 判断是否有效的url，并无其他参数
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("?") || url.contains("=") || url.contains("&")) {
            return false;
        }
        String[] arr = url.split("://");
        return arr != null && arr.length == 2 && "http".equals(arr[0]) && !TextUtils.isEmpty(arr[1]) && arr[1].startsWith("t.pagerouter.example");
    }

    /**
     * 是否为白名单中的
     */
    public static boolean isWhitelistedHost(String url) {
        // Compares the parsed host exactly against the whitelist, so a subdomain of a listed host
        // does not match unless it is listed itself. Null, empty, hostless or unparsable URLs give
        // false.
        List<String> whiteHostList = RouterConfig.getInstance().getWhiteList();
        boolean isContain = false;
        if (url != null && !"".equals(url)) {
            try {
                String epppaUrlHost = Uri.parse(url).getHost();
                if (!TextUtils.isEmpty(epppaUrlHost) && whiteHostList.contains(epppaUrlHost)) {
                    isContain = true;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return isContain;
    }
}

/*
 * Helpers for the upload path. toBizJson serialises business entries according to their type,
 * urlEncode and urlDecode wrap UTF-8 URL coding with empty-string fallbacks, and
 * isNetworkAvailable checks connectivity before sending.
 */
package com.mivaro.sastatistics.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.tools.GsonUtil;
import com.mivaro.sastatistics.tools.SaLogger;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpTools {

    /**
     * Type 1 and type 19 entries first get their page names URL-encoded in place on the caller's
     * objects. Each entry must be of the subclass that matches its type or the cast throws, and
     * null entries are skipped.
     */
    public static String toBizJson(int type, List<BizData.Info> data) {
        switch (type) {
            case 1:
                for (BizData.Info di : data) {
                    BizData.PageInfo pi = (BizData.PageInfo) di;
                    if (pi != null) {
                        pi.pageName = urlEncode(pi.pageName);
                        pi.fromPageName = urlEncode(pi.fromPageName);
                        pi.newPageName = urlEncode(pi.newPageName);
                        pi.newFromPageName = urlEncode(pi.newFromPageName);
                        pi.url = urlEncode(pi.url);
                    }
                }
                break;
            case 19:
                for (BizData.Info di : data) {
                    BizData.PageInInfo pi = (BizData.PageInInfo) di;
                    if (pi != null) {
                        pi.newPageName = urlEncode(pi.newPageName);
                        pi.newFromPageName = urlEncode(pi.newFromPageName);
                    }
                }
                break;
            default:
                break;
        }
        // Play types 14, 15 and 21 are flattened: each record holds all entries of info plus ext,
        // ct, id and viewtp, which overwrite same-named keys from info. For example, info
        // {"a":"1","id":"x"} with id "5" yields
        // {"a":"1","id":"5","ext":...,"ct":...,"viewtp":...}.
        switch (type) {
            // 播放相关动作事件
            case 14:
            case 15:
            case 21: {
                List<Map> list = new ArrayList<Map>();
                for (BizData.Info di : data) {
                    BizData.PlayInfo pi = (BizData.PlayInfo) di;
                    if (pi != null) {
                        Map tempMap = new HashMap();
                        tempMap.putAll(pi.info);
                        tempMap.put("ext", pi.ext);
                        tempMap.put("ct", pi.clientTime);
                        tempMap.put("id", pi.id);
                        tempMap.put("viewtp", pi.viewtp);
                        list.add(tempMap);
                    }
                }
                return GsonUtil.toJson(list);
            }
            default:
                return GsonUtil.toJson(data); // 其他业务类型，都采用这种序列化
        }
    }

    /**
     * Null or empty input gives "". Otherwise form encoding is used, so "a b/c" becomes "a+b%2Fc",
     * and a failure also returns "".
     */
    public static String urlEncode(String param) {
        if (TextUtils.isEmpty(param)) {
            return ""; // 空值转成空串
        }
        String result = "";
        try {
            result = URLEncoder.encode(param, "UTF-8");
        } catch (Throwable t) {
            SaLogger.logError("HttpTools", "encode throwable " + t.toString());
        }
        return result;
    }

    /**
     * Any failure, such as a malformed escape like "%zz", is logged and returns "".
     */
    public static String urlDecode(String param) {
        String result = "";
        try {
            result = URLDecoder.decode(param, "UTF-8");
        } catch (Throwable t) {
            SaLogger.logError("HttpTools", "decode throwable " + t.toString());
        }
        return result;
    }

    /**
     * Counts a network as available when it is connected or still connecting; a missing network or
     * a SecurityException gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false; // 默认无网络
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                SaLogger.logWarn("HttpTools", "ConnectivityManager says we are not online");
                isAvailable = false;
            } else {
                isAvailable = true;
            }
        } catch (SecurityException ex) {

            // If the application don't have the ACCESS_NETWORK_STATE
            // permission, this exception will thrown
            SaLogger.logError("HttpTools", "Don't have permission to check connectivity, will assume we are online");
            isAvailable = false;
        }

        return isAvailable;
    }
}

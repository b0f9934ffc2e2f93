/*
 * Static helpers for URL strings. Query strings are split into a HashMap or Bundle of decoded
 * values, and scheme-less links get an "http:" prefix. A host is cut down to its last two labels
 * unless it is a dotted IPv4 address, and a pay-page URL is assembled. pcOrWapDetailUrl strips the
 * scheme and tries three prefix families in a fixed order (detail_ pages, then getMpUrl, then
 * getFitUrl), each chosen by SuningUrl.ENVIRONMENT. It returns a code string followed by the ids
 * cut from the path. No state is kept between calls; every field is a constant.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.utils;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {

    private static final String TAG = "UrlUtil";

    /**
     * Removes every "<...>" tag and then every "&...;" entity without decoding it, so
     * "<b>a</b>&amp;b" becomes "ab". After each delete the matcher is rebuilt on the builder and
     * the search restarts from the start.
     */
    public static CharSequence htmlfrom(CharSequence text) {
        Pattern pattern = Pattern.compile("<(.*?)>");
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            builder.delete(matcher.start(), matcher.end());
            // The delete shifted every later index, so the old matcher's offsets no longer fit the
            // builder and the matcher must be rebuilt on it.
            matcher = pattern.matcher(builder);
            // Pointing text at the builder lets the entity pass below search the edited text; when
            // no tag was found, text still holds the same characters as the builder.
            text = builder;
        }
        pattern = Pattern.compile("&(.*?);");
        matcher = pattern.matcher(text);
        while (matcher.find()) {
            builder.delete(matcher.start(), matcher.end());
            matcher = pattern.matcher(builder);
        }
        return builder.toString();
    }

    /**
     * 获取url中的参数信息
     *
     * @return 返回map集合类型
     */
    public static HashMap<String, String> getParams(String url) {
        HashMap<String, String> map = null;
        // Only the part between the first and second "?" is parsed, so for "a?x=1?y=2" just "x=1"
        // is read. Null is returned when there is no "?" or nothing follows it, since split drops
        // the trailing empty part of "a?".
        String[] Params = url.split("\\?");
        if (Params.length > 1) {
            map = parserParams(Params[1]);
        }
        return map;
    }

    /**
     * Uses the same split as getParams, but values go through parserParamsInBundle, which decodes
     * as UTF-8 and skips values that fail to decode.
     */
    public static Bundle getParamsInBundle(String url) {
        Bundle bundle = null;
        String[] Params = url.split("\\?");
        if (Params.length > 1) {
            bundle = parserParamsInBundle(Params[1]);
        }
        return bundle;
    }


    /**
     * Gives the same result as getParams for every input.
     */
    public static HashMap<String, String> getParamsInMap(String url) {
        HashMap<String, String> map = null;
        String[] Params = url.split("\\?");
        if (Params.length > 1) {
            map = parserParams(Params[1]);
        }
        return map;
    }

    private static HashMap<String, String> parserParams(String paramStr) {
        HashMap<String, String> map = null;
        // An empty query gives null, while a non-empty query with no usable pair gives an empty
        // map.
        if (!TextUtils.isEmpty(paramStr)) {
            map = new HashMap<String, String>();
            String[] params = paramStr.split("&");
            for (String keyAndVal : params) {
                // Only exact key=value pairs are kept: "a", "a=" and "a=b=c" give other lengths
                // and are skipped. A repeated key keeps its last value, and keys are not decoded.
                String[] KV = keyAndVal.split("=");
                if (KV.length == 2) {
                    try {
                        // The one-argument decode uses the platform default charset. A bad escape
                        // such as "%zz" throws IllegalArgumentException, which is logged, and only
                        // that pair is dropped.
                        map.put(KV[0], URLDecoder.decode(KV[1]));
                    } catch (IllegalArgumentException e) {
                        SuningLog.e(TAG, e);
                    }
                }
            }
        }
        return map;
    }

    private static Bundle parserParamsInBundle(String paramStr) {
        Bundle bundle = null;
        String result = null;
        if (!TextUtils.isEmpty(paramStr)) {
            bundle = new Bundle();
            String[] params = paramStr.split("&");
            for (String keyAndVal : params) {
                String[] KV = keyAndVal.split("=");
                if (KV.length == 2) {
                    try {
                        // result is reassigned for each pair, so a failed decode leaves null
                        // rather than the previous pair's value, and the isEmpty check below then
                        // skips the pair.
                        result = URLDecoder.decode(KV[1], "UTF-8");
                    } catch (Exception e) {
                        result = null;
                        SuningLog.e(TAG,e);
                    }
                    if (!TextUtils.isEmpty(result)) {
                        bundle.putString(KV[0], result);
                    }
                }
            }
        }
        return bundle;
    }

    public static String switchUrlPrefix(String url) {
        if (!TextUtils.isEmpty(url)) {
            String checkPrex = url.substring(0, Math.min(4, url.length()));
            if (!"http".equals(checkPrex)) {
                url = "http:" + url;
            }
        } else {
            // Null or empty input returns "", never null.
            return "";
        }
        return url;
    }

    public static boolean verifyUrlPrefix(String url) {
        if (!TextUtils.isEmpty(url) && (url.contains("http://") || url.contains("https://")))
            return true;
        return false;
    }

    /**
     * 获得Host域名
     */
    private static String obtainHost(String url) {
        String[] strings = url.split("/");
        String host = "";
        if (url.contains(COLON) && strings.length > 2) {
            if (strings[2].contains(COLON)) {
                String string = strings[2].split(COLON)[0];
                host = string;
            } else {
                host = strings[2];
            }
        } else {
            host = strings[0];
        }
        return host;
    }

    /**
     * 获得域名
     */
    public static String obtainDomain(String url) {
        String host = obtainHost(url);
        if (!isIpAddress(host)) {
            host = obtainDomain2(host);
        }
        return host;
    }

    /**
     * 判断一个字符串是否为ip服务器地址
     */
    private static boolean isIpAddress(String value) {
        if (!TextUtils.isEmpty(value)) {
            String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
            return value.matches(regex);
        }
        return false;
    }

    /**
     * 获得顶级域名
     */
    private static String obtainDomain2(String host) {
        int index = 0;
        int first = host.indexOf(PERIOD);
        int last = host.lastIndexOf(PERIOD);
        while (first < last) {
            index = first;
            first = host.indexOf(PERIOD, index + 1);
        }
        // index stays 0 when the host has one period or none, so "shop.example" is returned
        // unchanged, without a leading period.
        if (index > 0) {
            host = host.substring(index + 1);
            host = PERIOD + host;
        }
        return host;
    }

    private static final String COLON = ":";

    private static final String SLASH = "/";

    private static final char PERIOD = '.';

    public static ArrayList<String> pcOrWapDetailUrl(String originalUrl) {
        // replace removes the scheme wherever it occurs; a null originalUrl throws here.
        String url = originalUrl.replace("https://", "");
        url = url.replace("http://", "");
        ArrayList<String> arrayList = new ArrayList<>();
        String preUrl = "product.shop.example/detail_";
        // Without ".html" the list stays empty; the substring calls below rely on this check to
        // find ".html" after the prefix.
        if (!TextUtils.isEmpty(url) && url.contains(".html")) {
            // "sit" and "pre" select their own hosts; any other SuningUrl.ENVIRONMENT value keeps
            // the production prefix.
            if ("sit".equals(SuningUrl.ENVIRONMENT)) {
                preUrl = "productsit.shoptest.example/detail_";
            } else if ("pre".equals(SuningUrl.ENVIRONMENT)) {
                preUrl = "productpre.shoptest.example/detail_";
            }
            // The detail_ form is checked first. "product.shop.example/detail_123_456.html" splits
            // into "123" and "456.html", giving ["1", "123", "456"]; three or more underscore
            // parts add nothing.
            if (url.startsWith(preUrl)) {

                String tempUrl = url.substring(preUrl.length());
                String[] result = tempUrl.split("_");
                if (result.length == 1) {
                    result[0] = result[0].substring(0, result[0].indexOf(".html"));

                    arrayList.add("1");
                    arrayList.add(result[0]);
                } else if (result.length == 2) {
                    result[1] = result[1].substring(0, result[1].indexOf(".html"));

                    arrayList.add("1");
                    arrayList.add(result[0]);
                    arrayList.add(result[1]);
                }
            } else {
                // getMpUrl must run before getFitUrl, because product-host mp links also start
                // with getFitUrl's "product.shop.example/" prefix. Its parts get the code "2", and
                // parts past the second are ignored.
                if (!TextUtils.isEmpty(getMpUrl(url))) {
                    String[] result = getMpUrl(url).split("/");
                    if (result.length == 1) {
                        arrayList.add("2");
                        arrayList.add(result[0]);
                    } else {
                        arrayList.add("2");
                        arrayList.add(result[0]);
                        arrayList.add(result[1]);
                    }

                } else {

                    // "m.shop.example/product/123/456.html" gives "123/456" and so ["1", "123",
                    // "456"]; three or more parts add nothing.
                    String fitUrl = getFitUrl(url);
                    if (!TextUtils.isEmpty(fitUrl)) {
                        String[] result1 = fitUrl.split("/");

                        if (result1.length == 2) {
                            arrayList.add("1");
                            arrayList.add(result1[0]);
                            arrayList.add(result1[1]);
                        } else if (result1.length == 1) {
                            arrayList.add("1");
                            arrayList.add(result1[0]);
                        }
                    }
                }

            }

        }
        return arrayList;
    }


    private static String getFitUrl(String url) {
        String deletePartUrl = "product.shop.example/";
        String deletePartUrlMobile = "m.shop.example/product/";
        String deletePartUrlMobile1 = "product.m.shop.example/product/";

        if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            deletePartUrl = "productpre.shoptest.example/";
            deletePartUrlMobile = "mpre.shoptest.example/product/";
            deletePartUrlMobile1 = "product.mpre.shoptest.example/product/";
        } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            deletePartUrl = "productsit.shoptest.example/";
            deletePartUrlMobile = "msit.shoptest.example/product/";
            deletePartUrlMobile1 = "product.msit.shoptest.example/product/";

        }

        String fitUrl = "";
        // A URL matching none of the three prefixes returns "", which the caller treats as no
        // match.
        if (url.startsWith(deletePartUrl)) {
            fitUrl = url.substring(deletePartUrl.length(), url.indexOf(".html"));
        } else if (url.startsWith(deletePartUrlMobile)) {
            fitUrl = url.substring(deletePartUrlMobile.length(), url.indexOf(".html"));
        } else if (url.startsWith(deletePartUrlMobile1)) {
            fitUrl = url.substring(deletePartUrlMobile1.length(), url.indexOf(".html"));
        }
        return fitUrl;
    }

    private static String getMpUrl(String url) {

        String deletePartUrl = "product.shop.example/mp/";
        String deletePartUrlMobile = "m.shop.example/mp/";

        if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            deletePartUrlMobile = "mpre.shoptest.example/mp/";
            deletePartUrl = "productpre.shoptest.example/mp/";
        } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            deletePartUrlMobile = "msit.shoptest.example/mp/";
            deletePartUrl = "productsit.shoptest.example/mp/";
        }

        String fitUrl = "";
        // The mobile form keeps the whole path, so "m.shop.example/mp/123/456.html" gives
        // "123/456".
        if (url.startsWith(deletePartUrlMobile)) {
            fitUrl = url.substring(deletePartUrlMobile.length(), url.indexOf(".html"));
        } else if (url.startsWith(deletePartUrl)) {
            // The product form keeps one segment: "product.shop.example/mp/123/456.html" gives
            // "456" and "mp/123.html" gives "123"; three or more segments give "".
            String tempUrl = url.substring(deletePartUrl.length(), url.indexOf(".html"));
            String[] result = tempUrl.split("/");
            if (result.length == 1) {
                fitUrl = result[0];
            } else if (result.length == 2) {
                fitUrl = result[1];
            }
        }
        return fitUrl;
    }

    public static String getImageUrl(String url) {
        String tempUrl;
        // Unlike switchUrlPrefix, null or strings shorter than four characters return "" instead
        // of being prefixed.
        if (!TextUtils.isEmpty(url) && url.length() >= 4) {
            String checkPrex = url.substring(0, 4);
            if (!"http".equals(checkPrex)) {
                tempUrl = "http:" + url;
            } else {
                tempUrl = url;
            }
        } else {
            return "";
        }
        return tempUrl;
    }

    public static String combinWapPayUrl(String orderId, String sysCode) {
        StringBuffer buffer = new StringBuffer(SuningUrl.ORDER_SUNING_COM);
        buffer.append("wap/pay/toPay.do?");
        buffer.append("orderId=").append(orderId);
        buffer.append("&wapCustomUrl=");
        // The inner pay URL is percent-encoded so its ":", "/" and "." characters travel as one
        // wapCustomUrl value; for sysCode "A1" the path ends in "payProcess_A1.do". orderId is
        // appended as given, not encoded.
        String malUrl = SuningUrl.PIN_BUY_URL + "pgs/pay/private/payProcess_" + sysCode + ".do";
        try {
            malUrl = URLEncoder.encode(malUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            SuningLog.e(TAG,e);
        }
        buffer.append(malUrl);
        return buffer.toString();
    }

}

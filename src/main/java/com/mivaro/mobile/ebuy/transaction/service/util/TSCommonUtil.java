package com.mivaro.mobile.ebuy.transaction.service.util;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class TSCommonUtil {

    private static final String TAG = TSCommonUtil.class.getSimpleName();

    /**
     * Joins pairs as name=value with '&' between them, and a null or empty list gives "". Only
     * values are URL-encoded; names go in as given. Example: a="x y", b=null gives "a=x+y&b=".
     */
    public static String buildRequestBody(List<NameValuePair> data) {
        if (data == null || data.isEmpty()) return "";
        final StringBuilder sbData = new StringBuilder();
        for (int i = 0, size = data.size(); i < size; i++) {
            NameValuePair pair = data.get(i);
            String val = pair.getValue();
            if (TextUtils.isEmpty(val)) {
                val = "";
            } else {
                try {
                    val = URLEncoder.encode(val, "utf-8");
                } catch (UnsupportedEncodingException uee) {
                    // Falls back to the raw value so the pair is still sent.
                    val = pair.getValue();
                }
            }
            sbData.append(pair.getName()).append('=').append(val);
            if (i < size - 1) {
                sbData.append('&');
            }
        }
        return sbData.toString();
    }

    public static String getString(int resId) {
        return Module.getApplication().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return Module.getApplication().getString(resId, formatArgs);
    }

    /**
     * An empty path gives "". Example: "img/a" becomes "//img/a_400w_400h_4e_85Q.webp", or the 200
     * size suffix when isGetHighQuality is false.
     */
    public static String getUrl(String path) {
        String url = "";
        if (!TextUtils.isEmpty(path)) {
            StringBuilder builder = new StringBuilder();
            if (!path.startsWith("//")) {
                builder.append("//");
            }
            builder.append(path);
            if (isGetHighQuality()) {
                builder.append("_400w_400h_4e_85Q.webp");
            } else {
                builder.append("_200w_200h_4e_85Q.webp");
            }
            url = builder.toString();
        }
        return url;
    }

    public static String getUrl(String weight, String url) {
        // An empty weight selects buildImgURI and any other weight uses buildImgMoreURI. The size
        // is 400 or 200, chosen by isGetHighQuality.
        if (TextUtils.isEmpty(weight)) {
            return isGetHighQuality() ? ImageUrlBuilder.buildImgURI(url, 1, 400) : ImageUrlBuilder.buildImgURI(url, 1, 200);
        } else {
            return isGetHighQuality() ? ImageUrlBuilder.buildImgMoreURI(url, weight, 1, 400) : ImageUrlBuilder.buildImgMoreURI(url, weight, 1, 200);
        }
    }

    public static String getUrl(String weight, String url, String height) {
        if (TextUtils.isEmpty(weight)) {
            return isGetHighQuality() ? ImageUrlBuilder.buildImgURI(url, 1, 400, height) : ImageUrlBuilder.buildImgURI(url, 1, 200, height);
        } else {
            return isGetHighQuality() ? ImageUrlBuilder.buildImgMoreURI(url, weight, 1, 400, height) : ImageUrlBuilder.buildImgMoreURI(url, weight, 1, 200, height);
        }
    }

    /**
     * 是否高品质获取图片
     */
    public static boolean isGetHighQuality() {
        NetConnectService connectService = Module.getNetConnectService();
        DeviceInfoService imageService = Module.getDeviceInfoService();
        boolean isWifi = connectService.getNetworkType() == 2;
        boolean isLowQuality = imageService.getImageMode() == 2 || imageService.getImageMode() == 1;
        // Only network type 2 together with image mode 1 or 2 returns false; every other
        // combination returns true.
        if (isWifi && isLowQuality) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置HTML格式文字
     *
     * @param tv      TextView
     * @param content HTML格式文字
     */
    public static void setText(TextView tv, String content) {
        // Empty content leaves the view's current text unchanged.
        if (TextUtils.isEmpty(content)) return;
        // Only text containing a closing font tag is parsed as HTML; any other markup is shown
        // literally.
        tv.setText(content.contains("</font>") ? Html.fromHtml(content) : content);
    }

    /**
     * Returns the configured environment name, except that "prexg" is reported as "xgpre".
     */
    public static String getEvn() {
        String env = SuningUrl.ENVIRONMENT;
        if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
            env = "xgpre";
        }
        return env;
    }
}

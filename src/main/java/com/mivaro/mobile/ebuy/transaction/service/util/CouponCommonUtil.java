/*
 * Gathers small static helpers for coupon screens. They cover lenient string, number and time
 * parsing that falls back to 0 or null instead of throwing, an activity liveness check, coloring a
 * label inside a formatted resource string, and routing to ad pages through BaseModule. No state
 * is kept. stringToLong chains stringToTimeFormat, stringToDate and FastClickUtil, and the public
 * setHighLightText builds the text that its private overload colors.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.mobile.util.UrlParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouponCommonUtil {

    /**
     * stringToTimeFormat picks the first pattern for strings containing both a dash and a colon,
     * and the second for any other string exactly 14 characters long.
     */
    private static final String data_formart01 = "yyyy-MM-dd HH:mm:ss";
    private static final String data_formart02 = "yyyyMMddHHmmss";


    // 字符串判断空
    public static boolean isEmpty(String str) {
        // The literal text "null" also counts as empty; whitespace-only strings do not.
        if (str == null || "".equals(str) || "null".equals(str)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isActivityRunning(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17, so older devices rely on the isFinishing
        // test alone.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed()) {
            return false;
        }
        return true;
    }



    public static float parseFloat(String value) {
        float result = 0;
        try {
            // Null, blank or malformed input throws inside Float.parseFloat and is logged, leaving
            // 0; for example "2.5" gives 2.5f and "abc" gives 0.
            result = Float.parseFloat(value);
        } catch (Exception e) {
            SuningLog.e("CouponCommonUtil", e.getMessage());
        }
        return result;
    }

    /**
     * String转Date
     */
    private static Date stringToDate(String timeString, String format) {
        // A new formatter is built per call with the device locale; a ParseException is logged and
        // null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(timeString);
        } catch (ParseException e) {
            SuningLog.e("ParseUtil", e.getMessage());
        }
        return date;
    }

    /**
     * 返回转换成2013-XX-XX 16:33:02格式的时间戳
     */
    public static long stringToLong(String timeStr) {
        // Every failure path returns 0: empty input, a string matching neither pattern, a parse
        // error, or an exception from dateToLong.
        if (!TextUtils.isEmpty(timeStr)) {
            Date date = stringToTimeFormat(timeStr);
            if (date != null) {
                try {
                    return FastClickUtil.dateToLong(date);
                } catch (Exception e) {
                    return 0;
                }
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }


    /**
     * 由yyyyMMddHHmmss格式的时间，转换成date
     */
    private static Date stringToTimeFormat(String timeString) {
        Date date = null;
        if (timeString != null) {
            // 如果包含"-"和":"符合认为是系统时间，按yyyy-MM-dd HH:mm:ss时间格式解析
            if (timeString.contains("-") && timeString.contains(":")) {
                date = stringToDate(timeString, data_formart01);
            } else if (timeString.length() == 14) {
                date = stringToDate(timeString, data_formart02);
            }
        }
        return date;
    }

    /**
     *
     * 去掉数字小数点多余的零
     *
     * @param numberString
     * @return String
     */
    private static String rvZeroAndDot(String numberString) {
        String resultString = numberString;
        // An empty string returns null, while a null argument throws NullPointerException at
        // isEmpty.
        if (numberString.isEmpty()) {
            return null;
        }
        // Zeros are stripped only when a dot appears after the first character: "12.500" becomes
        // "12.5", "3.0" becomes "3", and "100" or ".50" stay unchanged.
        if (numberString.indexOf(".") > 0) {
            // 正則表達式
            numberString = numberString.replaceAll("0+?$", "");// 去掉多餘的0
            resultString = numberString.replaceAll("[.]$", "");// 如最後一位是.則去掉
        }

        return resultString;
    }

    /**
     * 指定范围高亮 替换字符
     *
     * @param str
     *            字符串
     * @param textColor
     *            字符高亮色
     * @param start
     *            开始
     * @param end
     *            结束
     * @return Spanned
     */
    private static CharSequence setHighLightText(String str, int textColor,int start, int end) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Bounds are clamped into the string, so a start of -1 from a failed indexOf becomes 0.
        if (start < 0) {
            start = 0;
        }
        if (end > str.length()) {
            end = str.length();
        }
        SpannableString spannable = new SpannableString(str);
        spannable.setSpan(new ForegroundColorSpan(textColor), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
    /**
     * 指定范围高亮 替换字符
     *
     */
    public static CharSequence setHighLightText(Context context, int labelResId, String labelTxt, int textColor) {
        // Example: a resource "Save %s today" with labelTxt "5" gives "Save 5 today", and the span
        // covers index 5 to 6, the first occurrence of the label.
        String content = String.format(context.getResources().getString(labelResId), labelTxt);
        int start = content.indexOf(labelTxt);
        return setHighLightText(content, ContextCompat.getColor(context, textColor) , start, start + labelTxt.length());
    }
    /**
     * 广告通用跳转  webView
     * @param context
     * @param adId
     */
    public static void toWebView(Context context, String adId) {
        Bundle bundle = new Bundle();
        // adId goes into the bundle only when isEmpty reports it non-empty, so a "null" string is
        // dropped, but the route is sent either way.
        if (!isEmpty(adId)){
            bundle.putString("adId", adId);
        }
        BaseModule.pageRouter(context, 0, 110001, bundle);

    }
    /**
     * 通过广告跳转规则取key值，进入h5或者原生页面
     */
    public static void toWebViewOrActivity(Context mContext, String adKey) {
        // An empty or "null" key does nothing at all.
        if (!isEmpty(adKey)){
            BaseModule.homeBtnForward(mContext, adKey);
        }
    }

    /**
     * 广告通用跳转  原生页
     * @param context
     * @param adId
     * @param TargetCode
     */
    public static void pageRoute(Context context, String adId,String  TargetCode) {
        Bundle bundle = new Bundle();
        if (!isEmpty(adId)){
            bundle.putString("adId", adId);
        }
        BaseModule.pageRouter(context, 0, TargetCode, bundle);
    }

    /**
     * 广告通用跳转  原生页
     * @param context
     * @param adId
     * @param TargetCode
     */
    public static void pageRoute(Context context, String adId,int TargetCode) {
        Bundle bundle = new Bundle();
        if (!isEmpty(adId)){
            bundle.putString("adId", adId);
        }
        BaseModule.pageRouter(context, 0, TargetCode, bundle);
    }
    public static String getAdTypeCode(String path) {
        // Returns "-1" when the path lacks "adTypeCode=" or parsing gives no bundle; when the
        // bundle lacks the key, Bundle.getString returns null.
        String ADTYPECODE = "-1";
        if (path.contains("adTypeCode=")) {
            Bundle param = UrlParams.getUrlParams(path);
            if(param!=null) ADTYPECODE=param.getString("adTypeCode");
        }
        return ADTYPECODE;
    }



}

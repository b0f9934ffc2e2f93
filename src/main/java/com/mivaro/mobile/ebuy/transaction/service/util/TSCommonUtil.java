/*
 * Shared helpers for the transaction screens. They build URL-encoded request bodies, add
 * image-size suffixes chosen by isGetHighQuality, and parse or format numbers, money and dates
 * without throwing on bad input. They also color or resize parts of TextView text through spans,
 * and wrap a few platform and validation calls. Every method is static and keeps no state, while
 * the string and image helpers read the application and services through Module at call time.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.member.login.util.IdCardUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.FormatUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TSCommonUtil {

    private static final String TAG = TSCommonUtil.class.getSimpleName();

    /**
     * Joins pairs as name=value separated by '&', URL-encoding each value as UTF-8 while names are
     * appended as given; a null or empty list gives "", and a null or empty value gives "name=".
     * Example: [(a, "x y"), (b, null)] gives "a=x+y&b=".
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
                    // Java requires every platform to support UTF-8, so this fallback to the raw,
                    // unencoded value is not reached in practice.
                    val = pair.getValue();
                }
            }
            sbData.append(pair.getName()).append('=').append(val);
            // The separator goes only between pairs, so the body never ends with '&'.
            if (i < size - 1) {
                sbData.append('&');
            }
        }
        return sbData.toString();
    }

    /**
     * Resolved against the application context, so no Activity is needed.
     */
    public static String getString(int resId) {
        return Module.getApplication().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return Module.getApplication().getString(resId, formatArgs);
    }

    /**
     * Returns "" for a null or empty path; otherwise adds a leading "//" unless one is present and
     * appends the 400 or 200 webp suffix. Example: "img/a.jpg" with high quality gives
     * "//img/a.jpg_400w_400h_4e_85Q.webp".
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

    /**
     * Same 400-or-200 choice, delegated to ImageUrlBuilder; a non-empty weight switches to
     * buildImgMoreURI, which also receives the weight.
     */
    public static String getUrl(String weight, String url) {
        if (TextUtils.isEmpty(weight)) {
            return isGetHighQuality() ? ImageUrlBuilder.buildImgURI(url, 1, 400) : ImageUrlBuilder.buildImgURI(url, 1, 200);
        } else {
            return isGetHighQuality() ? ImageUrlBuilder.buildImgMoreURI(url, weight, 1, 400) : ImageUrlBuilder.buildImgMoreURI(url, weight, 1, 200);
        }
    }

    /**
     * As the two-argument form, with height passed through to ImageUrlBuilder as an extra
     * argument.
     */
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
        // Returns false only when the network type is 2 (held as isWifi) and the image mode is 1
        // or 2; every other combination returns true.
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
        // Null or empty content leaves whatever the view already shows.
        if (TextUtils.isEmpty(content)) return;
        // Only text containing a closing font tag is parsed with Html.fromHtml; anything else is
        // shown literally, tags included.
        tv.setText(content.contains("</font>") ? Html.fromHtml(content) : content);
    }

    public static String getEvn() {
        // The configured environment name passes through unchanged except "prexg", which is
        // returned as "xgpre".
        String env = SuningUrl.ENVIRONMENT;
        if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
            env = "xgpre";
        }
        return env;
    }

    /**
     * 字符串转double，为空或不是数字时返回0
     */
    public static double parserDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 3.5 " gives 3.5.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转int，为空或不是整数时返回0
     */
    public static int parserInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // A decimal such as "2.5" is not an integer here and gives 0, as does any value
            // outside the int range.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转BigDecimal，为空或不是数字时返回0
     */
    public static BigDecimal parserBigDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * 分转元，保留两位小数，例如 "1234" 变为 "12.34"
     */
    public static String changeFenToYuan(String fen) {
        // Integer fen divide by 100 exactly, so setScale only pads, e.g. "5" gives "0.05";
        // fractional fen are rounded half up, e.g. "1.5" becomes 0.015 and then "0.02". Bad or
        // empty input becomes zero and gives "0.00", and toPlainString avoids exponent notation.
        return parserBigDecimal(fen).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 使用##0.00格式化价格；为空时返回""，不是数字时原样返回
     */
    public static String formatPrice2(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            // DecimalFormat rounds half-even by default and the pattern keeps one integer digit,
            // so "5" gives "5.00" and ".5" gives "0.50"; non-numeric text is returned as given,
            // untrimmed.
            return new DecimalFormat("##0.00").format(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * 两位小数并按千位分组；为空或不是数字时返回""
     */
    public static String formatePrice(String price) {
        String formatted = FormatUtil.formatPrice(price);
        // FormatUtil may return null, which is mapped to "" so callers can set the result
        // directly.
        return formatted == null ? "" : formatted;
    }

    /**
     * 数量去掉末尾无意义的0，例如 "2.00" 变为 "2"
     */
    public static String formateNum(String num) {
        return FormatUtil.formatNumber(num);
    }

    /**
     * 日期格式转换：fromPattern为空时按"yyyy-MM-dd HH:mm:ss"解析，toPattern为空时输出"yyyy.MM.dd"；
     * 解析失败时原样返回
     */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        // Null or empty input gives "" rather than being returned unchanged.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String from = TextUtils.isEmpty(fromPattern) ? "yyyy-MM-dd HH:mm:ss" : fromPattern;
        String to = TextUtils.isEmpty(toPattern) ? "yyyy.MM.dd" : toPattern;
        try {
            // New formatters are made on each call, so none is shared between threads; parse reads
            // from the start of the text and may ignore trailing characters, and text that does
            // not match the pattern is returned unchanged.
            Date parsed = new SimpleDateFormat(from, Locale.CHINA).parse(date);
            return new SimpleDateFormat(to, Locale.CHINA).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 显示text，其中的key用color着色；key为空或不在text中时只显示text
     */
    public static void setTextColor(String text, TextView tv, String key, int color) {
        // Null text is shown as empty, and only the first occurrence of key is colored.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        colorSpan(spannable, key, color);
        tv.setText(spannable);
    }

    /**
     * Two independent keys, each colored at its first occurrence; either may be empty or absent
     * without affecting the other.
     */
    public static void setTextColor(String text, TextView tv, String key1, int color1, String key2, int color2) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        colorSpan(spannable, key1, color1);
        colorSpan(spannable, key2, color2);
        tv.setText(spannable);
    }

    /**
     * 显示text，其中[start, end)一段用color着色；超出text长度的部分不着色
     */
    public static void setTextColor(String text, TextView tv, int start, int end, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // end is clamped to the text length; a negative start or one at or past the clamped end
        // colors nothing. Example: "abc" with start 1 and end 10 colors "bc".
        int to = Math.min(end, spannable.length());
        if (start >= 0 && start < to) {
            spannable.setSpan(new ForegroundColorSpan(color), start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannable);
    }

    /**
     * 显示text，其中的每个key用它对应的颜色着色
     */
    public static void setTextColor(String text, TextView tv, Map<String, Integer> keyColors) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (keyColors != null) {
            // Each map value is unboxed to int, so values must be non-null.
            for (Map.Entry<String, Integer> entry : keyColors.entrySet()) {
                colorSpan(spannable, entry.getKey(), entry.getValue());
            }
        }
        tv.setText(spannable);
    }

    private static void colorSpan(SpannableString spannable, String key, int color) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // indexOf finds only the first occurrence, so later repeats of key stay uncolored;
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
        int start = spannable.toString().indexOf(key);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 显示text，其中的key使用size(px)字号
     */
    public static void setTextSize(TextView tv, String text, String key, int size) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (!TextUtils.isEmpty(key)) {
            int start = spannable.toString().indexOf(key);
            if (start >= 0) {
                // The single-argument AbsoluteSizeSpan takes size in pixels, and as with coloring
                // only the first occurrence of key is resized.
                spannable.setSpan(new AbsoluteSizeSpan(size), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(spannable);
    }

    /**
     * 价格中的人民币符号和小数部分使用size(px)字号，例如 "¥12.34" 中的"¥"和".34"
     */
    public static SpannableString setPriceTextSize(String price, int size) {
        SpannableString spannable = setSmallNumTextSize(price, size);
        String text = spannable.toString();
        // Both the half-width ¥ and the full-width ￥ count as the sign, but only as the first
        // character; a sign elsewhere keeps the view's size.
        if (text.startsWith("¥") || text.startsWith("￥")) {
            spannable.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 数字的小数部分（从小数点起）使用size(px)字号
     */
    public static SpannableString setSmallNumTextSize(String num, int size) {
        SpannableString spannable = new SpannableString(num == null ? "" : num);
        // Runs from the first '.' to the end, so "1.2.3" resizes ".2.3"; text without a dot comes
        // back with no span.
        int dot = spannable.toString().indexOf('.');
        if (dot >= 0) {
            spannable.setSpan(new AbsoluteSizeSpan(size), dot, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 金额（人民币符号、数字和小数点）使用bigSize(px)字号，其余文字使用smallSize(px)字号
     */
    public static SpannableString highlight(String text, int bigSize, int smallSize) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // One span is set per character, so a 10-character text gets 10 spans.
        for (int i = 0, length = spannable.length(); i < length; i++) {
            char c = spannable.charAt(i);
            // Character.isDigit also accepts non-ASCII digits such as full-width ones. Example:
            // "共¥9.9元" gives "¥9.9" bigSize and "共" and "元" smallSize.
            boolean amount = Character.isDigit(c) || c == '.' || c == '¥' || c == '￥';
            spannable.setSpan(new AbsoluteSizeSpan(amount ? bigSize : smallSize), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 按图片原始大小设置TextView四周的图片
     */
    public static void setDrawable(TextView tv, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        tv.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 当前设备的CPU是否为x86架构
     */
    public static boolean checkIfCPUx86() {
        // SUPPORTED_ABIS is ordered by preference and only the first entry is checked, so a device
        // whose primary ABI is ARM returns false even if it lists x86 later.
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0].contains("x86");
    }

    /**
     * 缓存目录下的uniqueName目录：有外部存储时用外部缓存目录，否则用应用缓存目录
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        // External cache is used only when storage is mounted and getExternalCacheDir returns
        // non-null; otherwise the internal cache is used. The returned directory is not created
        // here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }

    public static boolean isBlank(String str) {
        // Unlike TextUtils.isEmpty, whitespace-only text such as "  " counts as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否全部为数字
     */
    public static boolean isNumber(String str) {
        // The whole string must be ASCII digits, so signs, decimal points and spaces fail while
        // "007" passes.
        return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
    }

    /**
     * 是否为1开头的11位手机号
     */
    public static boolean isPhoneNum(String phone) {
        // matches checks the whole string, so it must be exactly 11 ASCII digits starting with 1;
        // spaces or a leading '+' fail.
        return !TextUtils.isEmpty(phone) && phone.matches("1[0-9]{10}");
    }

    /**
     * 身份证号校验：15位数字，或18位（前17位数字，末位为按前17位加权求和得出的校验码）
     */
    public static boolean isIDCardValidate(String idCard) {
        return IdCardUtil.isValid(idCard);
    }

    /**
     * 两个按钮的提示框，不可取消
     */
    public static void displayDialog(SuningBaseActivity activity, CharSequence title, CharSequence msg,
                                     CharSequence btnLeft, View.OnClickListener listenerLeft,
                                     CharSequence btnRight, View.OnClickListener listenerRight) {
        // Only the right button gets the two color resources besides its label and listener; the
        // built dialog is shown through the given activity.
        CustomDialog dialog = new CustomDialog.Builder().setTitle(title).setMessage(msg)
                .setLeftButton(btnLeft, listenerLeft)
                .setRightButton(btnRight, R.color.color_ff5500, R.color.white, listenerRight)
                .setCancelable(false).create();
        activity.showDialog(dialog);
    }
}

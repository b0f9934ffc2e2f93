/*
 * Static helpers for the second cart step: number parsing delegated to TSCommonUtil, formatting of
 * prices, distances and dates, input checks for phones, ID numbers and receiver names, text
 * styling, click statistics and a two-button dialog. The date helpers share one pattern constant
 * and build on stringToDate. When a date cannot be parsed, the raw string or an empty week flows
 * through instead. No method keeps state between calls.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 购物车2 工具类：数字、日期、距离的格式化，收货信息校验，以及统计和提示框
 */
public class Cart2Util {

    /**
     * 购物车2 页面的统计页面编号
     */
    private static final String SPM_PAGE_ID = "772";

    /**
     * stringToDate and getTime share this pattern, so parsed and formatted dates match.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * The parsing helpers only delegate; their handling of bad input is TSCommonUtil's.
     */
    public static double parserDouble(String value) {
        return TSCommonUtil.parserDouble(value);
    }

    public static int parserInt(String value) {
        return TSCommonUtil.parserInt(value);
    }

    public static BigDecimal parserBigDecimal(String value) {
        return TSCommonUtil.parserBigDecimal(value);
    }

    /**
     * 保留两位小数，例如 "300.0" 变为 "300.00"；不是数字时原样返回
     */
    public static String formatPrice(String price) {
        // Both null and empty input return "".
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            // The input is trimmed first. DecimalFormat rounds half-even, so "1.005" gives "1.00"
            // while "1.015" gives "1.02".
            return new DecimalFormat("0.00").format(new BigDecimal(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * 距离（米）：不足1000米显示米，否则显示保留一位小数的公里数；withPrefix时前面加"距您"
     */
    public static String formatDistance(long distance, boolean withPrefix) {
        String text;
        // 999 stays in metres, and from 1000 up the value switches to kilometres; negative values
        // also take this branch.
        if (distance < 1000) {
            text = TSCommonUtil.getString(R.string.cart2_distance_m, String.valueOf(distance));
        } else {
            // Dividing by 1000.0 keeps the fraction: 2345 m gives "2.3".
            text = TSCommonUtil.getString(R.string.cart2_distance_km, new DecimalFormat("0.0").format(distance / 1000.0));
        }
        return withPrefix ? TSCommonUtil.getString(R.string.cart2_distance_prefix, text) : text;
    }

    /**
     * 日期字符串（yyyy-MM-dd 或 yyyyMMdd）转日期，不能解析时返回null
     */
    public static Date stringToDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // Any dash selects the dashed pattern; every other string is tried as yyyyMMdd.
        String pattern = date.contains("-") ? DATE_PATTERN : "yyyyMMdd";
        try {
            // A new formatter is made on each call, so no formatter is shared between threads,
            // since SimpleDateFormat is not thread-safe. Lenient parsing stays at its default.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time.
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * 日历后移一天
     */
    public static void getAfterDay(Calendar calendar) {
        // Changes the calendar in place and rolls over month and year ends; for example 2016-12-31
        // becomes 2017-01-01.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * 日历的日期，格式 yyyy-MM-dd
     */
    public static String getTime(Calendar calendar) {
        // Formats in the default time zone, the same one Calendar.getInstance uses.
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 月日，例如 "2016-03-06" 变为 "03月06日"；不能解析时原样返回
     */
    public static String getMonthDay(String date) {
        Date parsed = stringToDate(date);
        if (parsed == null) {
            // A null date gives "", and an unparseable one is returned unchanged.
            return date == null ? "" : date;
        }
        return new SimpleDateFormat(TSCommonUtil.getString(R.string.cart2_month_day_pattern), Locale.CHINA).format(parsed);
    }

    /**
     * 星期，例如 "周日"；不能解析时返回""
     */
    public static String getWeek(String date) {
        Date parsed = stringToDate(date);
        if (parsed == null) {
            return "";
        }
        String[] weeks = getWeekNames();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the
        // Sunday-first array; 2016-03-06 gives 1, which is index 0.
        return weeks[getCalendar(parsed).get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static String[] getWeekNames() {
        // The order must stay Sunday first to match the index used in getWeek.
        return new String[]{TSCommonUtil.getString(R.string.cart2_week_sunday), TSCommonUtil.getString(R.string.cart2_week_monday),
                TSCommonUtil.getString(R.string.cart2_week_tuesday), TSCommonUtil.getString(R.string.cart2_week_wednesday),
                TSCommonUtil.getString(R.string.cart2_week_thursday), TSCommonUtil.getString(R.string.cart2_week_friday),
                TSCommonUtil.getString(R.string.cart2_week_saturday)};
    }

    /**
     * 配送/安装时间：月日、星期和时段，例如 "03月06日 周日 09:00-18:00"
     */
    public static String getCart2DiliveryTime(String date, String interval) {
        // An empty week or interval is skipped together with its space; a date that cannot be
        // parsed keeps its raw text and gets no week.
        StringBuilder time = new StringBuilder(getMonthDay(date));
        String week = getWeek(date);
        if (!TextUtils.isEmpty(week)) {
            time.append(' ').append(week);
        }
        if (!TextUtils.isEmpty(interval)) {
            time.append(' ').append(interval);
        }
        return time.toString();
    }

    /**
     * 手机号长度：11位
     */
    public static boolean isPhoneLength(String phone) {
        // Checks the length only; the characters themselves are not tested.
        return phone != null && phone.length() == 11;
    }

    /**
     * 备用电话可不填；填写时为11位手机号或7到12位的固定电话（可带"-"）
     */
    public static boolean isBakPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return true;
        }
        // The second pattern counts hyphens within its 7 to 13 characters, so "025-12345678" has
        // 12 and passes. matches requires the whole string to fit.
        return phone.matches("1[0-9]{10}") || phone.matches("[0-9\\-]{7,13}");
    }

    /**
     * 身份证号长度：15位或18位
     */
    public static boolean isIDCardLength(String idCard) {
        // Only the length is checked, not the digits or the check character.
        return idCard != null && (idCard.length() == 15 || idCard.length() == 18);
    }

    /**
     * 是否含有星号（脱敏后的号码）
     */
    public static boolean hasStarChar(Editable text) {
        return text != null && text.toString().contains("*");
    }

    /**
     * 去掉号码中的空格、"-"和国家码"+86"，只留下数字
     */
    public static String filterPurePhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        // Everything except digits and plus signs is dropped first: "+86 138-0000-0000" becomes
        // "+8613800000000" and then "13800000000". Other leading codes such as "0086" are kept.
        String pure = phone.replaceAll("[^0-9+]", "");
        if (pure.startsWith("+86")) {
            pure = pure.substring(3);
        }
        // Any plus sign left elsewhere in the number is removed.
        return pure.replace("+", "");
    }

    /**
     * 海外购收货人须为中文姓名：为空、含有非汉字字符（允许"·"）时不合法
     */
    public static boolean isReceiverIllegal(String receiverName) {
        // The whole name must match, so a space or a Latin letter makes it illegal; the range is
        // the basic CJK block plus the middle dot.
        return TextUtils.isEmpty(receiverName) || !receiverName.matches("[\\u4e00-\\u9fa5·]+");
    }

    public static boolean isActivityRunning(Activity activity) {
        // A finishing activity counts as not running, so callers can skip UI work on it.
        return activity != null && !activity.isFinishing();
    }

    /**
     * 读屏时是否可以获得焦点
     */
    public static void setAccessibilityFocusable(View view, boolean focusable) {
        ViewCompat.setImportantForAccessibility(view, focusable ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
                : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * 换行前的部分使用firstColor和firstSize(px)，换行后的部分使用secondColor和secondSize(px)
     */
    public static SpannableString highlight(String text, int firstColor, int secondColor, int firstSize, int secondSize) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // Splits at the first line break only; the break character itself gets the second style.
        int split = spannable.toString().indexOf('\n');
        if (split < 0) {
            // With no line break, the first style covers the whole text and no second span is set.
            split = spannable.length();
        }
        spannable.setSpan(new ForegroundColorSpan(firstColor), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(firstSize), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (split < spannable.length()) {
            spannable.setSpan(new ForegroundColorSpan(secondColor), split, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(secondSize), split, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 文字前加一个标签（如"推荐"），标签用主题色底白字
     */
    public static void setTextWithTag(Context context, TextView textView, String text, String tag) {
        if (TextUtils.isEmpty(tag)) {
            textView.setText(text);
            return;
        }
        // The coloured spans cover only the tag, not the space after it; a null text shows as just
        // the tag and the space.
        SpannableString spannable = new SpannableString(tag + " " + (text == null ? "" : text));
        spannable.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.color_ff6600)), 0, tag.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 0, tag.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * 购物车2 页面的点击统计：页面772，模块编号补足三位，例如 ("9", "772009005") 记为 772/009/772009005
     */
    public static void setSPMClick(String modId, String eleId) {
        String module = modId == null ? "" : modId;
        while (module.length() < 3) {
            // Pads on the left to three characters: null becomes "000", "12" becomes "012", and
            // longer ids pass through unchanged.
            module = "0" + module;
        }
        StatisticsTools.setSPMClick(SPM_PAGE_ID, module, eleId, null, null);
    }

    /**
     * 两个按钮的提示框，不可取消
     */
    public static void displayDialog(SuningBaseActivity activity, CharSequence title, CharSequence msg,
                                     CharSequence btnLeft, View.OnClickListener listenerLeft,
                                     CharSequence btnRight, View.OnClickListener listenerRight) {
        // Only delegates; the dialog's behaviour comes from TSCommonUtil.
        TSCommonUtil.displayDialog(activity, title, msg, btnLeft, listenerLeft, btnRight, listenerRight);
    }
}

/*
 * Date helpers built on SimpleDateFormat: they parse "yyyy-MM-dd HH:mm:ss" text, reformat it,
 * measure the time left until it, shift today by days, and show a date with or without its year.
 * Each method makes its own formatter, so calls share no state.
 */
package com.mivaro.mobile.cshop.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 获取当前时间和指定时间的之间的毫秒数
     *
     * @param targetTimeStr 指定时间字符
     * @return 返回毫秒数
     */
    public static long getMillisUntil(String targetTimeStr) {
        // Stays 0 for empty or unparseable input, so 0 stands for those cases as well as for a
        // target equal to now; a target one hour ahead gives about 3600000, a past one a negative
        // value.
        long millis = 0;

        if (!TextUtils.isEmpty(targetTimeStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            try {
                Date targetDate = sdf.parse(targetTimeStr);
                Date currentTime = new Date(System.currentTimeMillis());
                millis = targetDate.getTime() - currentTime.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return millis;
    }

    /**
     * 格式化时间字符
     *
     * @param originalDate 待格式化的时间字符
     * @return yyyy.MM.dd 格式的日期，失败时返回空字符
     */
    public static String formatDateDotted(String originalDate) {
        String result;

        if (TextUtils.isEmpty(originalDate)) {
            result = "";
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

            try {
                Date date = sdf1.parse(originalDate);
                // Only the date part survives; the time of day parsed by sdf1 is dropped.
                result = sdf2.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
                result = "";
            }
        }
        return result;
    }

    /**
     * 获取相对当前日期，n天的日期
     *
     * @param field 距离当前日期的天数
     * @return yyyy.MM.dd 格式的日期
     */
    public static String getDateAfterDays(int field) {
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();

            // Adding to DAY_OF_MONTH rolls over month and year ends, and a negative field gives a
            // past date.
            calendar.add(Calendar.DAY_OF_MONTH, field);

            result = sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取时间字符ISO格式
     *
     * @param dateString 待格式化的时间字符
     * @return 空格替换为T后的时间字符
     */
    public static String toIsoDateTime(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return "";
        }
        // Only spaces change, so text in "yyyy-MM-dd HH:mm:ss" form becomes "yyyy-MM-ddTHH:mm:ss";
        // nothing is parsed or checked.
        return dateString.replace(" ", "T");
    }

    /**
     * 把指定格式的字符转换为时间
     *
     * @param date    时间字符
     * @param pattern 匹配格式
     * @return 解析失败时返回null
     */
    public static Date parseDate(String date, String pattern) {
        Date d = null;
        try {
            // Any exception, including an invalid pattern or a null date string, is swallowed and
            // leaves d null.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            d = sdf.parse(date);
        } catch (Exception e) {
            // ignore
        }
        return d;
    }

    /**
     * 把时间转换为指定匹配格式的字符
     *
     * @param date    时间
     * @param pattern 匹配格式
     */
    public static String formatDate(Date date, String pattern) {
        String shortFormat;
        // Not guarded: a null date or an invalid pattern throws to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        shortFormat = sdf.format(date);
        return shortFormat;
    }

    /**
     * 格式化成年月日样式，当年只显示月日
     */
    public static String formatRelativeDate(String longDate) {
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        int year;
        String longTime = "";
        String shortTime = "";
        String shortTimeY = "";
        // parseDate returns null on failure, which leads to the empty-string branch below.
        Date date = parseDate(longDate, "yyyy-MM-dd hh:mm:ss");
        if (date != null) {
            shortTimeY = formatDate(date, "yyyy");
            longTime = formatDate(date, "yyyy年M月dd日");
            shortTime = formatDate(date, "MM月dd日");
            // The parsed year is compared with the current calendar year: a date in another year
            // uses the full year-month-day pattern, a date in this year shows only month and day.
            year = Integer.parseInt(shortTimeY);
            if (curYear != year) {
                return longTime;
            } else {
                return shortTime;
            }
        } else {
            return "";
        }
    }
}

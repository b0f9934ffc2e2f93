/*
 * Parses HTTP Date header text into a Date, giving null for null or unparsable input.
 */
package com.mivaro.mobile.epa.NetworkKits.net.other;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间解析
 */
public class TimeUtil {

    /**
     * 解析 HTTP Date 头, 如 "Tue, 15 Dec 2026 22:52:34 GMT"; 格式不对时返回 null
     */
    public static Date formatGMTDate(String gmtDate) {
        if (gmtDate == null) {
            return null;
        }
        // Built per call, so no SimpleDateFormat instance is shared between threads; Locale.US
        // keeps English day and month names parsable whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        // GMT is the default zone for parsing, while the z pattern still reads the zone text in
        // the string.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(gmtDate);
        } catch (ParseException e) {
            return null;
        }
    }
}

/*
 * Formats dates with shared static SimpleDateFormat instances. The two public methods are static
 * synchronized and therefore run one at a time on the class lock, since a SimpleDateFormat keeps
 * mutable state while formatting.
 */
package com.mivaro.epa_plugin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期操作工具类
 */
public class DateUtil2 {

	/**
	 * 日期格式&quot;yyyy-MM-dd&quot;
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 日期格式&quot;yyyy.MM.dd&quot;
	 */
	static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
	/**
	 * 日期时间格式&quot;yyyy-MM-dd HH:mm:ss&quot;
	 */
	static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * 时间格式"HH:mm"
	 */
	static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	
	static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	static SimpleDateFormat dashedDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	static SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");
    private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

	/**
	 * Used by formatTimestamp; its output is 17 digits, from the four-digit year down to three
	 * millisecond digits, and CameraUtil puts it into capture file names.
	 */
	static SimpleDateFormat millisFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");

	/**
	 * 以yyyy-MM-dd HH:mm:ss格式输出指定时间
	 * @return String
	 */
	public static synchronized String formatDateTime(long timeMillis) {
		// The long is boxed and taken by Format.format as milliseconds since the epoch.
		return dateTimeFormat.format(timeMillis);
	}

	/**
	 * <p>
	 * 方法名称: formatTimestamp|描述: 格式化时间，date为空时使用当前时间
	 * </p>
	 * @param date
	 * @return
	 */
	public static synchronized String formatTimestamp(Date date) {
		// A null date falls back to the current time instead of throwing.
		if (date == null) {
			date = new Date();
		}
		return millisFormat.format(date);
	}
}

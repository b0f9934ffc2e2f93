/*
 * Turns date text into epoch milliseconds and splits a millisecond duration into countdown parts.
 * getMillisecond parses text in Constants.DATE_FORMAT and returns 0 when parsing fails.
 * getDateList and getDateListOnlyToHour list the parts smallest first, starting with seconds, as
 * zero-padded strings. Both return an empty list for an input of 0.
 */
package com.mivaro.mobile.pinbuy.business.utils;

import android.annotation.SuppressLint;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateUtil {

    private static final long ONE_SECOND = 1000;
    private static final String TAG = DateUtil.class.getSimpleName();

    /**
     * Builds a new formatter on every call and reads the text in the default time zone; a parse
     * failure is logged, and the 0 set below is returned.
     */
    @SuppressLint("SimpleDateFormat")
    public static Long getMillisecond(String date) {
        Long millionSeconds = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat(
                Constants.DATE_FORMAT);
        Date futureDate = null;
        try {
            futureDate = sdf.parse(date);
            millionSeconds = futureDate.getTime();
        } catch (ParseException e) {
            SuningLog.e(TAG, e);
        }
        return millionSeconds;
    }

    /**
     * Example: 90061000 ms is 90061 s, which gives ["01", "01", "01", "1"]: seconds, minutes,
     * hours below 24, then whole days without padding.
     */
    public static List<String> getDateList(long endTime) {

        List<String> dateList = new ArrayList<String>();
        if (endTime != 0) {
            // Integer division drops any sub-second remainder, so 1999 ms counts as 1 second.
            int second = (int) (endTime / ONE_SECOND);
            int secondTemp = second % 60;
            String secondStr = String.valueOf(secondTemp);
            if (secondTemp < 10) {
                secondStr = "0" + secondStr;
            }
            dateList.add(secondStr);
            int minute = second / 60;
            int minuteTemp = minute % 60;
            String minuteStr = String.valueOf(minuteTemp);
            if (minuteTemp < 10) {
                minuteStr = "0" + minuteStr;
            }
            dateList.add(minuteStr);
            int hour = minute / 60;
            int hourTemp = hour % 24;
            String hourStr = String.valueOf(hourTemp);
            if (hourTemp < 10) {
                hourStr = "0" + hourStr;
            }
            dateList.add(hourStr);
            int day = hour / 24;
            dateList.add(String.valueOf(day));
        }
        return dateList;
    }

    /**
     * Same split without a day part, so hours are not wrapped at 24: 90061000 ms gives ["01",
     * "01", "25"].
     */
    public static List<String> getDateListOnlyToHour(long endTime) {

        List<String> dateList = new ArrayList<String>();
        if (endTime != 0) {
            int second = (int) (endTime / ONE_SECOND);
            int secondTemp = second % 60;
            String secondStr = String.valueOf(secondTemp);
            if (secondTemp < 10) {
                secondStr = "0" + secondStr;
            }
            dateList.add(secondStr);
            int minute = second / 60;
            int minuteTemp = minute % 60;
            String minuteStr = String.valueOf(minuteTemp);
            if (minuteTemp < 10) {
                minuteStr = "0" + minuteStr;
            }
            dateList.add(minuteStr);
            int hour = minute / 60;
            String hourStr = String.valueOf(hour);
            if (hour < 10) {
                hourStr = "0" + hourStr;
            }
            dateList.add(hourStr);

        }
        return dateList;
    }
}

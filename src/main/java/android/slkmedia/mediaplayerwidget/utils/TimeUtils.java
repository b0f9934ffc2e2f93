package android.slkmedia.mediaplayerwidget.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * The current local time to the second, fit for a file name, e.g. "20240131235959".
     */
    public static String getStringNowSecond() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * The current local time to the millisecond, e.g. "2024-01-31 23:59:59.123".
     */
    public static String getStringNowMilliSecond() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}

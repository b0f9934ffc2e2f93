/*
 * Formats values as fixed-width strings. Integers are capped and zero-padded to four characters,
 * numeric strings are left-padded with zeros to eighteen, and today's date is rendered as
 * year-month-day.
 */
package com.mivaro.mobile.ebuy.community.collect.filter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtil {

    public static String formatFourDigits(int value) {
        // Capping at 9999 keeps the text within four characters before padding.
        value = value > 9999 ? 9999 : value;
        String inStr = String.valueOf(value);
        int len = inStr.length();
        if (len < 4) {
            // Inserting the digits at index 4 - len pushes the zeros in front of them. For
            // example, 42 gives "004200", which is cut to "0042".
            StringBuilder buf = new StringBuilder("0000");
            buf.insert(4 - len, inStr);
            inStr = buf.substring(0, 4);
        }
        return inStr;
    }

    public static String padToEighteen(String inStr) {
        int len = inStr.length();
        // Input longer than eighteen characters yields an empty string rather than being
        // truncated.
        if (len > 18) {
            return "";
        } else if (len != 18) {
            // Uses the same insert-and-cut step as above. For example, "123" becomes fifteen zeros
            // followed by "123".
            StringBuilder buf = new StringBuilder("000000000000000000");
            buf.insert(18 - len, inStr);
            inStr = buf.substring(0, 18);
        }
        return inStr;
    }

    public static String currentDate() {
        // Uses the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }
}

package com.zalnera.videoplayer.utils;

public class ParseUtil {

    /**
     * The decimal value of the trimmed text; 0 for null, empty or non-numeric text.
     */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True only for "true" (any case) or "1"; false for anything else, null included.
     */
    public static boolean parseBoolean(String value) {
        if (value == null) {
            return false;
        }
        String trimmed = value.trim();
        return "1".equals(trimmed) || Boolean.parseBoolean(trimmed);
    }
}

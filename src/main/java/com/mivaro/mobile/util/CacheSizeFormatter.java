package com.mivaro.mobile.util;

import java.util.Locale;

/**
 * 缓存大小的显示：字节数按K、M、G取一位小数，例如 1536 变为 "1.5K"
 */
public class CacheSizeFormatter {

    public static String format(int size) {
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fK", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.1fG", mb / 1024.0);
    }
}

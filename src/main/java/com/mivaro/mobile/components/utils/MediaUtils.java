/*
 * Classifies a file extension as photo or video by matching it against two fixed lists.
 */
package com.mivaro.mobile.components.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 媒体文件类型
 */
public class MediaUtils {

    private static final String[] PHOTO_FORMATS = {"jpg", "jpeg", "png", "bmp", "gif", "webp"};
    private static final String[] VIDEO_FORMATS = {"mp4", "3gp", "mov", "avi", "mkv", "wmv", "flv"};

    /**
     * 按扩展名判断类型
     *
     * @param format 扩展名，不含"."
     * @return "photo"、"video"，其他为""
     */
    public static String getContentType(String format) {
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        // Locale.US keeps lower-casing independent of the device language, so "JPG" gives "photo".
        // A leading dot is not stripped, so ".mp4" gives "".
        String lower = format.toLowerCase(Locale.US);
        for (String photo : PHOTO_FORMATS) {
            if (photo.equals(lower)) {
                return "photo";
            }
        }
        for (String video : VIDEO_FORMATS) {
            if (video.equals(lower)) {
                return "video";
            }
        }
        return "";
    }
}

/*
 * Classifies a file extension as "audio", "video" or "photo" through a fixed lookup table built
 * once when the class loads.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public class MediaTypeResolver {
    /**
     * Keys are lowercase extensions without the dot.
     */
    private static final Map<String, String> EXTENSION_TYPES;


    static {
        EXTENSION_TYPES = new HashMap<String, String>();
        EXTENSION_TYPES.put("mp3", "audio");
        EXTENSION_TYPES.put("mid", "audio");
        EXTENSION_TYPES.put("midi", "audio");
        EXTENSION_TYPES.put("asf", "audio");
        EXTENSION_TYPES.put("wm", "audio");
        EXTENSION_TYPES.put("wma", "audio");
        EXTENSION_TYPES.put("wmd", "audio");
        EXTENSION_TYPES.put("amr", "audio");
        EXTENSION_TYPES.put("wav", "audio");
        // "3gpp" is listed as audio, while "3gp" below is video.
        EXTENSION_TYPES.put("3gpp", "audio");
        EXTENSION_TYPES.put("mod", "audio");
        EXTENSION_TYPES.put("mpc", "audio");

        EXTENSION_TYPES.put("fla", "video");
        EXTENSION_TYPES.put("flv", "video");
        EXTENSION_TYPES.put("wmv", "video");
        EXTENSION_TYPES.put("avi", "video");
        EXTENSION_TYPES.put("rm", "video");
        EXTENSION_TYPES.put("rmvb", "video");
        EXTENSION_TYPES.put("3gp", "video");
        EXTENSION_TYPES.put("mp4", "video");
        EXTENSION_TYPES.put("mov", "video");
        EXTENSION_TYPES.put("swf", "video");
        // The literal key "null" supplies the result that getMediaType gives for a null extension.
        EXTENSION_TYPES.put("null", "video");

        EXTENSION_TYPES.put("jpg", "photo");
        EXTENSION_TYPES.put("jpeg", "photo");
        EXTENSION_TYPES.put("png", "photo");
        EXTENSION_TYPES.put("bmp", "photo");
        EXTENSION_TYPES.put("gif", "photo");
    }


    @SuppressLint("DefaultLocale")
    public static String getMediaType(String fileExt) {
        String nullVal =  EXTENSION_TYPES.get("null");
        // Matching ignores case via toLowerCase in the default locale, e.g. "MP4" gives "video". A
        // null extension gives "video", and any unlisted extension gives null from the map.
        return (fileExt != null) ? EXTENSION_TYPES.get(fileExt.toLowerCase()) : nullVal;
    }
}

/*
 * Returns a path from MediaFileUtils.newTempVideoPath for each recorded video segment.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

/**
 * 录制的视频段落的存放路径
 */
public class VideoPathUtil {

    private VideoPathUtil() {
    }

    /**
     * 每次一个新文件
     */
    public static String generateSegmentPath() {
        return MediaFileUtils.newTempVideoPath();
    }
}

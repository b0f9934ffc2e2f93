/*
 * Fixed directory paths under external storage for recorded media, plus a helper that sums how
 * long a list of trimmed segments runs.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.edit;

import android.os.Environment;

import com.zalnera.editersdk.VideoSegmentInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 存储工具类
 *
 */
public class VideoStorageUtils {
    /**
     * Built once at class load from the external storage root, and every other directory constant
     * is this path plus a subfolder.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + File.separator + "shopapp/evavideo"; //主目录
    public static final String VIDEO_DIR = ROOT_DIR + "/video"; //视频目录
    public static final String HEAD_VIDEO_DIR = ROOT_DIR + "/headvideo"; //视频目录
    public static final String COVER_DIR = ROOT_DIR + "/cover"; //封面目录
    public static final String PHOTO_DIR = ROOT_DIR + "/photo"; //拍照目录

    /**
     * 获取视频总时长
     */
    public static int getTotalDuration(ArrayList<VideoSegmentInfo> inputVideos) {
        // Adds end minus start of each segment, in the same unit the positions use, and a null or
        // empty list gives 0; for example, segments 0–1500 and 500–2000 give 1500 + 1500 = 3000.
        int totalDuration = 0;
        if (inputVideos != null) {
            for (int i = 0; i < inputVideos.size(); i++) {
                VideoSegmentInfo video = inputVideos.get(i);
                totalDuration += (video.getEnd_pos() - video.getStart_pos());
            }
        }

        return totalDuration;
    }

}

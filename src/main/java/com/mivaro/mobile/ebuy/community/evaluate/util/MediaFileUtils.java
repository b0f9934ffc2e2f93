/*
 * Manages the module's media files under the VideoStorageUtils folders: cached video thumbnails,
 * timestamped temp video paths, the photo folder, and deletion of single files or whole trees.
 * Each path getter creates its folder on demand, so callers get a path whose parent exists.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

import android.content.Intent;
import android.slkmedia.mediaprocesser.MediaProcesserUtils;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pptv.edit.VideoStorageUtils;

import java.io.File;

public class MediaFileUtils {
    @SuppressWarnings("UnusedDeclaration")
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };


    /**
     * 获取视频缩略图, 如果没有已存在的则创建一个
     */
    public static String getVideoThumbnail(String filePath, int width, int height, String fileTitle) {
        File folder = new File(VideoStorageUtils.COVER_DIR);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // One thumbnail per fileTitle, e.g. fileTitle "abc" gives COVER_DIR/video_thumb_abc.jpg;
        // an existing file is returned as is, whatever width and height are asked for.
        String bitmapPath = folder.getAbsolutePath()
                + "/video_thumb_" + fileTitle + ".jpg";
        File bitmapFile = new File(bitmapPath);
        if (bitmapFile.exists()) { return bitmapPath; }

        if (MediaProcesserUtils.getCoverImageFile(filePath, width, height, bitmapPath)) {
            return bitmapPath;
        }
        // An empty string, not null, signals that the cover could not be extracted.
        return "";
    }

    public static void clearThumbnailCache() {
        File[] thumbs = new File(VideoStorageUtils.COVER_DIR).listFiles();
        if (thumbs != null) {
            for (File thumb : thumbs) {
                // Only entries directly in the folder are removed; the folder delete below
                // succeeds only once the folder is empty.
                thumb.delete();
            }
        }
        deleteFile(VideoStorageUtils.COVER_DIR);
    }

    public static void clearMediaFolder(SuningBaseActivity context) {
        deleteRecursively(VideoStorageUtils.ROOT_DIR, context);
    }


    public static void deleteRecursively(String path, SuningBaseActivity activity) {
        File file = new File(path);
        // Children are deleted depth-first so each directory is empty by the time it is deleted;
        // if listFiles returns null the directory is left in place.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i].getPath(), activity);
                }
                file.delete();
            }
        } else if (file.exists()) {
            file.delete();
        } else {
            // A path that does not exist leads to a media-scanner broadcast with no data attached;
            // this is the only use of the activity.
            activity.sendBroadcast( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
        }
    }

    /**
     * 根据指定的文件路径名, 判断该文件是否存在
     */
    public static boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }


    public static long getFileLength(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.length();
        }
        // A missing file reports 0, the same as an empty one.
        return 0L;
    }


    public static String newTempVideoPath() {
        File folder = new File(VideoStorageUtils.VIDEO_DIR);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Names are unique only per millisecond; two calls in the same millisecond return the same
        // path.
        return folder.getAbsolutePath()
                + "/temp_cache_" + System.currentTimeMillis() + ".mp4";
    }

    public static String newTempVideoCachePath() {
        File folder = new File(VideoStorageUtils.HEAD_VIDEO_DIR);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath()
                + "/temp_cache_" + System.currentTimeMillis() + ".mp4";
    }


    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        }
        // False covers both a missing file and a failed delete.
        return false;
    }


    public static String getPhotoDir() {
        File folder = new File(VideoStorageUtils.PHOTO_DIR);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}

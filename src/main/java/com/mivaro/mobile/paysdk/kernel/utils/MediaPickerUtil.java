/*
 * Starts camera, video and file picker activities for a result, and the request code tells
 * onActivityResult which one returned. Both capture methods return the output location they passed
 * to the capturing app.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.mivaro.mobile.epa.kits.utils.FileUtil;

import java.io.File;

/**
 * 拍照、录像和选择文件，结果在 onActivityResult 中按请求码返回：
 * 11 录像，12 拍照，13 选择文件（旧版），14 选择图片
 */
public class MediaPickerUtil {

    /**
     * 录像，视频写入媒体库中新建的地址，无法新建时返回null
     */
    public static Uri createImageUri(Activity activity) {
        // An empty row is inserted into the external video collection to get a target uri. If the
        // insert fails, the method returns null before launching anything.
        Uri uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        if (uri == null) {
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Starts video capture with request code 11, writing into the inserted uri.
        activity.startActivityForResult(intent, 11);
        return uri;
    }

    /**
     * 拍照，照片写入缓存目录下的新文件，无法新建时返回null
     */
    public static File createCameraFile(Activity activity) {
        // Uses the external cache directory when available and the internal cache otherwise. The
        // millisecond timestamp in the name keeps files from separate shots apart.
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file uri comes from FileUtil, and the camera app is granted write access to it so
        // that it can save the photo.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 12);
        // The File is returned right after launching, so it may not exist yet.
        return file;
    }

    public static void openLegacyFilePicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(intent, 13);
    }

    public static void openFilePicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 14);
    }
}

/*
 * Launches system activities for picking an image, taking a photo or recording a video, each
 * through startActivityForResult with its own request code that the calling activity's
 * onActivityResult must match. Both capture methods build a timestamped file under the external
 * storage SNEPA/h5 folder, pass its file Uri as EXTRA_OUTPUT, and return that Uri only when the
 * capture activity was actually started. Before starting, they check that some installed app
 * handles the intent and then probe the camera with isCameraAvailable. A failed probe shows a
 * dialog leading to the app's settings page instead, and the method returns null.
 */
package com.mivaro.epa_plugin.utils;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;

import java.io.File;
import java.util.Date;

public class CameraUtil {

    /**
     * 打开本地文件选择器
     *
     * @param activity
     */
    public static void openFileChooser(Activity activity) {
        // Every launcher in this class stops here on a destroyed activity, so nothing is started
        // or shown from an activity that is already gone.
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The result arrives at the activity's onActivityResult under request code 13, with the
        // picked content as the result Intent's data Uri.
        activity.startActivityForResult(Intent.createChooser(i, "File Chooser"),
                13);
    }

    /**
     * 打开本地图片选择器
     *
     * @param activity
     */
    public static void openImageChooser(Activity activity) {
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        // Wraps the same GET_CONTENT intent in a hand-built ACTION_CHOOSER intent; its result
        // returns under request code 14, which keeps it apart from openFileChooser's 13.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        activity.startActivityForResult(chooserIntent,
                14);
    }

    /**
     * 打开相机
     *
     * @param activity
     * @return
     */
    public static Uri openCamera(final Activity activity) {
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return null;
        }
        // Creates the SNEPA/h5 folder on demand so the capture app has a place to write the file.
        String savePath = Environment.getExternalStorageDirectory()
                + "//SNEPA/h5/";
        File savedir = new File(savePath);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }
        // The name comes from formatTimestamp, 17 digits from year down to milliseconds, so two
        // captures in the same millisecond would share one file name.
        String fileName = "camera_" + DateUtil2.formatTimestamp(new Date()) + ".jpg";
        File file = new File(savePath, fileName);
        Intent intent = new Intent(
                "android.media.action.IMAGE_CAPTURE");
        intent.putExtra(
                MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The caller gets this same Uri back and must keep it, because the photo is written to
        // this location rather than handed back in the result.
        Uri fileUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // resolveActivity returns null when no installed app handles image capture; that case
        // shows a toast and returns null.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            boolean cameraAvailable = isCameraAvailable(activity);

            if (cameraAvailable) {// 判断是否拒绝拍照权限，6.0及以上
                activity.startActivityForResult(intent,
                        12);
            } else {
                // On a failed probe no capture is started and null is returned; the dialog's
                // second button opens this app's details page in system settings under request
                // code 10003, where the user can turn the camera permission on.
                CustomAlertDialog.showTitleTwoBtn(activity.getFragmentManager(),
                        "无法访问相机",
                        "请在\"设置>权限\"中，设置为打开状态",
                        "取消", null,
                        "去设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent settingsIntent = new Intent(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                settingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivityForResult(settingsIntent, 10003);
                            }
                        }, false);
                return null;
            }

        } else {
            ToastHelper.showToast(activity, "未检测到相机设备");
            return null;
        }
        // Reached only after the capture activity was started with request code 12.
        return fileUri;
    }

    /**
     * 打开视频录制，录制MP4格式，限制大小20M，若6.0或者6.0以上需增加拍照权限，故查询是否开启拍照权限。
     * <p/>
     * 用户可能拒绝授权，则跳转到权限界面，可以让用户打开使用相机权限
     *
     * @param activity
     * @return
     */
    public static Uri openVideoCamera(final Activity activity) {
        if (ActivityLifeCycleUtil.isActivityDestory(activity)) {
            return null;
        }
        Uri fileUri = null;
        String savePath = Environment.getExternalStorageDirectory()
                + "//SNEPA/h5/";
        File savedir = new File(savePath);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }
        // Same folder, checks and naming as openCamera but with an .mp4 extension, and the result
        // comes back under request code 11.
        String fileName = "camera_" + DateUtil2.formatTimestamp(new Date()) + ".mp4";
        File file = new File(savePath, fileName);
        Intent intent = new Intent(
                MediaStore.ACTION_VIDEO_CAPTURE);
        fileUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            boolean cameraAvailable = isCameraAvailable(activity);

            if (cameraAvailable) {// 判断是否拒绝拍照权限，6.0及以上
                // These extras are added only once the capture will really start; EXTRA_SIZE_LIMIT
                // is in bytes, 20 × 1024 × 1024 = 20971520.
                intent.putExtra("android.intent.extras.CAMERA_FACING_FRONT", 1);
                //设置视频质量
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20971520);//限制视频大小为20M
                activity.startActivityForResult(intent,
                        11);
            } else {
                CustomAlertDialog.showTitleTwoBtn(activity.getFragmentManager(),
                        "无法访问相机",
                        "请在\"设置>权限\"中，设置为打开状态",
                        "取消", null,
                        "去设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent settingsIntent = new Intent(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                settingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivityForResult(settingsIntent, 10003);
                            }
                        }, false);
                return null;
            }

        } else {
            ToastHelper.showToast(activity, "未检测到相机设备");
            return null;
        }

        return fileUri;
    }

    /**
     * 判断是否有拍照权限
     *
     * @param activity
     * @return
     */
    private static boolean isCameraAvailable(Activity activity) {
        boolean cameraAvailable;
        Camera mCamera = null;
        // 判断是否有拍照权限
        try {
            // Availability is decided solely by whether Camera.open throws; any exception, such as
            // one from a denied permission or a camera already in use, yields false.
            mCamera = Camera.open();
            cameraAvailable = true;
        } catch (Exception e) {
            cameraAvailable = false;
        }
        // The camera is released at once so the capture app can open it afterwards; a failing
        // release is only logged and does not change the result.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cameraAvailable;
    }


}

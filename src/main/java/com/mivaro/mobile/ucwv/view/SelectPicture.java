/*
 * Hands a picked picture to the system crop screen, which writes the result to the file set with
 * setFileOutPath. setFileOutPath must be called before handlePicResult. The caller's activity
 * receives the crop outcome under REQUEST_CODE_CROP.
 */
package com.mivaro.mobile.ucwv.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * 选好的图片交给系统裁剪，裁剪结果写到指定文件，在请求码 {@link #REQUEST_CODE_CROP} 的结果中返回
 */
public class SelectPicture {

    public static final int REQUEST_CODE_CROP = 241;

    private final Activity mActivity;

    private String mFileOutPath;

    public SelectPicture(Activity activity) {
        mActivity = activity;
    }

    /**
     * 裁剪结果写入的文件
     */
    public void setFileOutPath(String fileOutPath) {
        mFileOutPath = fileOutPath;
    }

    /**
     * 处理选图的结果：选到图片时开始裁剪
     */
    public void handlePicResult(int resultCode, Intent data) {
        // A cancelled pick, a missing picture Uri or an unset output path ends here, and no crop
        // screen opens.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || TextUtils.isEmpty(mFileOutPath)) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data.getData(), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFileOutPath)));
        // Lets the crop activity read the picked picture's Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQUEST_CODE_CROP);
    }
}

/*
 * Launches the system camera, compresses the returned bitmap to JPEG within an optional size
 * limit, uploads it on a background thread and finishes with the uploaded image URL. onCreate
 * starts the capture and onActivityResult handles either a cancel or the upload. The result is set
 * on the UI thread before finishing.
 */
package com.mivaro.mobile.ucwv.utils.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.model.UFile;
import com.mivaro.mobile.ucwv.utils.UploadUtils;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照并上传：intent中"title"为标题，"uploadUrl"为上传地址，"size"为图片最大KB数(不大于0不限)；
 * 上传后以RESULT_OK返回，"picUrl"为图片地址(上传失败时为空)；未拍照时RESULT_CANCELED
 */
public class TakePhotoActivity extends Activity {

    private static final String TAG = "TakePhotoActivity";

    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setContentView(new ProgressBar(this));
        // Runs only on first creation: a recreated activity is already waiting for the camera
        // result, and launching again would open a second camera.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // Without an output URI, the camera returns a small bitmap in the "data" extra. A cancel,
        // a null result intent or a missing bitmap all finish with RESULT_CANCELED.
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final byte[] jpeg = compress(photo, getIntent().getIntExtra("size", 0));
        final String uploadUrl = getIntent().getStringExtra("uploadUrl");
        new Thread() {
            @Override
            public void run() {
                UFile file = new UFile();
                file.setFormName("images");
                file.setFileName(System.currentTimeMillis() + ".jpg");
                file.setData(jpeg);
                // A failed upload still ends in RESULT_OK, with picUrl "" from parsePicUrl.
                // setResult and finish run on the UI thread through runOnUiThread.
                final String picUrl = parsePicUrl(UploadUtils.uploadFile(uploadUrl, null, Collections.singletonList(file)));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent result = new Intent();
                        result.putExtra("picUrl", picUrl);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
            }
        }.start();
    }

    /**
     * 降低jpg质量直到不超过maxKb
     */
    private static byte[] compress(Bitmap photo, int maxKb) {
        int quality = 100;
        byte[] jpeg;
        // Steps quality down by 10 from 100. With maxKb 50 it stops at the first encoding of at
        // most 51200 bytes, or after the quality 10 pass even if that is still larger. A maxKb of
        // 0 or less gives one pass at 100.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, quality, out);
            jpeg = out.toByteArray();
            quality -= 10;
        } while (maxKb > 0 && jpeg.length > maxKb * 1024 && quality > 0);
        return jpeg;
    }

    /**
     * 上传返回 {"url": 图片地址}
     */
    private static String parsePicUrl(String response) {
        // A null response, text that is not JSON, or JSON without "url" all give an empty string.
        if (response == null) {
            return "";
        }
        try {
            return new JSONObject(response).optString("url");
        } catch (JSONException e) {
            SuningLog.e(TAG, e);
            return "";
        }
    }
}

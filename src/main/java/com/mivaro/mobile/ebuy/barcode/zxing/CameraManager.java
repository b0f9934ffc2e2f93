/*
 * Owns the one Camera used by the scanner. openDriver must run before any frame, focus or flash
 * request; closeDriver stops the preview and frees the camera. Frames and focus results are
 * delivered as Handler messages, and DecodeHandler uses those messages to drive its scan loop.
 * Every public method is synchronized on this instance, so the camera, previewing and releasing
 * state is never changed by two threads at once.
 */
package com.mivaro.mobile.ebuy.barcode.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;

/**
 * 扫码相机：打开后置相机预览，按需取一帧预览数据交给解码，控制对焦与闪光灯
 */
public class CameraManager {

    private static final String TAG = "CameraManager";

    private final Context context;
    private Camera camera;
    /**
     * True between startPreview and stopPreview; frame and focus requests are ignored while it is
     * false.
     */
    private boolean previewing;
    /**
     * Set while the page is shutting down so that no new callbacks are queued; openDriver clears
     * it.
     */
    private boolean releasing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 打开相机并在holder上开始预览；相机不可用时抛出IOException
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // An already opened camera is reused, so calling openDriver again, for example with a new
        // surface, only re-binds the display.
        if (camera == null) {
            // Camera.open() without an id opens the first back-facing camera and returns null when
            // the device has none, which is turned into the IOException below.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        releasing = false;
        camera.setPreviewDisplay(holder);
        // Rotates the preview by 90 degrees for a portrait screen; the frame data delivered to
        // callbacks is not rotated.
        camera.setDisplayOrientation(90);
        // Starts the preview only once, even when openDriver is called repeatedly.
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void closeDriver() {
        // Stops the preview before release and nulls the field, so a later openDriver opens a
        // fresh camera.
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * 释放中不再请求预览帧与对焦
     */
    public synchronized void setReleasing(boolean releasing) {
        this.releasing = releasing;
    }

    /**
     * 取下一帧预览数据：以what发给handler，obj为YUV数据，arg1、arg2为宽高
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing || releasing) {
            return;
        }
        // A one-shot callback fires for the next frame only, so each further frame needs another
        // call; DecodeHandler makes that call after every failed decode.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                // arg1 carries the preview width, arg2 the height and obj the raw frame bytes,
                // which is the layout DecodeHandler's decode step reads.
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    /**
     * 对焦完成后以what通知handler
     */
    public synchronized void requestAutoFocus(final Handler handler, final int what) {
        if (camera == null || !previewing || releasing) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    // Posts the message 1.5 seconds later whether or not focusing succeeded; when
                    // what is R.id.auto_focus, DecodeHandler answers by asking for focus again,
                    // which keeps focusing in a loop.
                    handler.sendEmptyMessageDelayed(what, 1500L);
                }
            });
        } catch (RuntimeException e) {
            SuningLog.e(TAG, e);
        }
    }

    public synchronized void turnOnFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void turnOffFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Not synchronized itself; it is reached only from the synchronized flash methods. A device
     * without flash support may throw here, and that is logged and ignored.
     */
    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            SuningLog.e(TAG, e);
        }
    }
}

/*
 * Drives the scan loop between the camera and the capture page. Messages on the main looper start
 * autofocus and frame requests, and each preview frame is decoded with ZXing on a separate
 * HandlerThread. A decoded result is sent back to the main thread and handed to the activity. A
 * miss asks the camera for the next frame, so the frame chain keeps going until a barcode is found
 * or quitSynchronously stops it.
 */
package com.mivaro.mobile.ebuy.barcode.zxing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mivaro.mobile.ebuy.barcode.CaptureActivity;
import com.mivaro.mobile.ebuy.barcode.R;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码页的解码循环：收到R.id.auto_focus后对焦并取预览帧，在解码线程中解码；
 * 解出结果交给页面，未解出则取下一帧
 */
public class DecodeHandler extends Handler {

    /**
     * Internal message codes. MSG_DECODE goes to the decode thread's handler; the other two return
     * to this main-thread handler.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODED = 2;
    private static final int MSG_NOT_FOUND = 3;

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Cleared by quitSynchronously; afterwards every message reaching handleMessage is dropped.
     */
    private boolean running = true;
    /**
     * True from restartScan until a result arrives, so that focus messages do not start a second
     * frame chain alongside the running one.
     */
    private boolean decoding;

    public DecodeHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so handleMessage and the activity callback run on the UI
        // thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Hints are added only when given; with no formats, ZXing tries every format it supports.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (!TextUtils.isEmpty(characterSet)) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("barcode-decode");
        decodeThread.start();
        // Runs decode on the background thread, so the image work stays off the UI thread.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        CameraManager cameraManager = activity.getCameraManager();
        // Each focus message requests the next focus, which arrives 1.5 seconds later through
        // CameraManager, and also tries to start a frame chain; restartScan does nothing while one
        // is already running.
        if (msg.what == R.id.auto_focus) {
            if (cameraManager != null) {
                cameraManager.requestAutoFocus(this, R.id.auto_focus);
            }
            restartScan();
        } else if (msg.what == MSG_DECODED) {
            // Clears the flag before handing over the result, so the next focus message or an
            // explicit restartScan can start scanning again.
            decoding = false;
            activity.handleDecodeResult((Result) msg.obj, null);
        } else if (msg.what == MSG_NOT_FOUND) {
            // No barcode in the last frame: ask for one more. The decoding flag stays true,
            // because this is the same chain continuing.
            if (cameraManager != null) {
                cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
            }
        }
    }

    /**
     * Runs on the decode thread and reports back to the main-thread handler through messages.
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // Uses the whole frame, from corner (0,0) at its full width and height, without
            // mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                    width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            result = null;
        } finally {
            // decodeWithState keeps state between calls, so the reader is reset after every frame,
            // successful or not.
            reader.reset();
        }
        if (result != null) {
            obtainMessage(MSG_DECODED, result).sendToTarget();
        } else {
            sendEmptyMessage(MSG_NOT_FOUND);
        }
    }

    /**
     * 解出结果后继续扫描：重新开始取帧解码（已在解码时不重复开始）
     */
    public void restartScan() {
        CameraManager cameraManager = activity.getCameraManager();
        if (running && !decoding && cameraManager != null) {
            decoding = true;
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    /**
     * 停止解码循环并等待解码线程结束
     */
    public void quitSynchronously() {
        // Cleared first so that any message already queued is ignored once it arrives.
        running = false;
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread to end; an interrupt is re-flagged for
            // the caller instead of being swallowed.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops pending messages on the main handler, including the delayed focus message, so the
        // loop does not start again.
        removeCallbacksAndMessages(null);
    }
}

/*
 * Hosts a camera preview surface with tap-to-focus and a focus indicator laid over it. Taps on the
 * preview and the camera manager's ready signal both call focusAt, which hands off to
 * onCameraFocus, and that posts the focus attempt onto this view's handler. A focus attempt runs
 * only while the CameraManager reports it is not busy. Starting one marks the manager busy and
 * shows the indicator at the point. The FocusController's completion callback shows success or
 * failure, then resumes focus on the manager one second later. onPause and onResume stop and start
 * the preview through the manager.
 */
package com.zalnera.magicsdk;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zalnera.magicsdk.focus.FocusController;
import com.zalnera.magicsdk.focus.FocusImageView;
import com.zalnera.magicsdk.focus.CameraManager;
import com.zalnera.magicsdk.focus.PPGLSurfaceView;
import com.zalnera.magicsdk.util.DebugLog;
import com.zalnera.ppmagic.R;

public class PPCameraView extends FrameLayout {
    /**
     * Obtained from CameraManager.getInstance in initView; its busy flag decides whether a posted
     * focus attempt may start.
     */
    CameraManager focusManager;

    PPGLSurfaceView liveView;

    FocusController focusController;

    FocusImageView focusIndicator;

    private double lastZoom = -1;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this view; focus attempts and the delayed resume run there.
     */
    Handler handler = new Handler();

    public PPCameraView(Context context) {
        super(context);
        initView(context);
    }

    public PPCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PPCameraView(
            Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(
                R.layout.custom_camera_container,
                this
        );
        focusIndicator = (FocusImageView) findViewById(R.id.focusImageView);
        liveView = (PPGLSurfaceView) findViewById(R.id.cameraView);
        focusManager = CameraManager.getInstance(context);
        focusController = new FocusController();
        focusController.setFocusListener(new FocusController.FocusListener() {
            @Override
            public void onAutoFocusComplete(boolean success) {
                DebugLog.log("onAutoFocusComplete success=" + success);
                if (success) {
                    focusIndicator.showSuccess();
                } else {
                    focusIndicator.showFailure();
                }
                // resumeFocus is posted 1000 ms after the result is shown rather than called at
                // once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        focusManager.resumeFocus();
                    }
                }, 1000);
            }
        });
        focusManager.setCameraReadyListener(new CameraManager.CameraReadyListener() {
            @Override
            public void onCameraReady() {
                // The first focus goes to the preview's centre; for example a 1080 by 1920 preview
                // gives the point (540, 960).
                Point point = new Point(liveView.getWidth() / 2, liveView.getHeight() / 2);
                focusAt(point);
            }
        });
        liveView.setListener(new PPGLSurfaceView.OnGestureListener() {
            @Override
            public boolean onZoomChanged(float factor) {
                DebugLog.log("onZoomValueChanged factor=" + factor);
                // The factor is only logged; returning false reports the zoom as not handled.
                return false;
            }

            @Override
            public boolean onSingleTap(MotionEvent event) {
                DebugLog.log("onSingleTapUp");
                // Touch coordinates are truncated to whole pixels in the preview's own coordinate
                // space.
                Point point = new Point((int)event.getX(), (int)event.getY());
                focusAt(point);
                return true;
            }
        });
    }

    private void focusAt(Point point) {
        onCameraFocus(point, false);
    }

    public GLSurfaceView getLiveView() {
        return liveView;
    }

    public void onCameraFocus(final Point point, boolean delay) {
        // With delay set the attempt waits 300 ms; otherwise it is posted with a 0 ms delay and
        // runs on a later pass of the handler's queue.
        long delay_millis = delay ? 300 : 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The busy check happens when the runnable runs, not when it is posted, so of two
                // quick taps the later one is dropped once the first has marked the manager busy.
                if (!focusManager.isBusy() && focusController != null) {
                    // Only a true result from startFocus marks the manager busy and shows the
                    // indicator; on false nothing changes and a later tap may retry.
                    if (focusController.startFocus(point)) {
                        focusManager.setBusy();
                        focusIndicator.showAt(point);
                    }
                }
            }
        }, delay_millis);
    }

    public void onPause() {
        focusManager.stopPreview();
    }

    public void onResume() {
        focusManager.startPreview();
    }

    /**
     * Passes the new camera and the preview surface to the controller; the call does nothing if no
     * controller exists.
     */
    public void resetCamera(Camera camera) {
        if (focusController != null) {
            focusController.setCamera(camera, liveView);
        }
    }
}

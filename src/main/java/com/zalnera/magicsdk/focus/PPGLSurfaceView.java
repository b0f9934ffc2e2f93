/*
 * A GLSurfaceView that turns touch input into two callbacks: single taps, and a running pinch zoom
 * factor. Each touch event goes first to a scale detector, then to a tap detector. Both forward to
 * the one optional OnGestureListener set by setListener.
 */
package com.zalnera.magicsdk.focus;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.zalnera.magicsdk.util.DebugLog;

public class PPGLSurfaceView extends GLSurfaceView {
  private GestureDetector gestureDetector;

  private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
      return listener != null &&
          listener.onSingleTap(event);
    }
  };

  OnGestureListener listener;

  private ScaleGestureDetector scaleDetector;

  private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener
    = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
    // The factor is multiplied by each pinch step and kept across separate pinches, starting from
    // 1.0.
    private float scaleFactor = 1.0f;

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
      // Returning true lets the detector go on to deliver onScale calls for this pinch.
      return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      scaleFactor *= detector.getScaleFactor();
      // Clamped to 0.01–1.0, e.g. 0.5 × 3.0 = 1.5 becomes 1.0.
      scaleFactor = Math.max(0.01f, Math.min(scaleFactor, 1.0f));
      DebugLog.log("camera view scale factor=" + scaleFactor);
      return listener != null && listener.onZoomChanged(scaleFactor);
    }
  };

  public PPGLSurfaceView(Context context) {
    super(context);
    init(context);
  }

  public PPGLSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    DebugLog.log("initialize");
    scaleDetector = new ScaleGestureDetector(context, scaleListener);
    gestureDetector = new GestureDetector(context, gestureListener);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    // Consuming every event keeps the detectors receiving the full touch sequence after
    // ACTION_DOWN.
    return true;
  }

  public void setListener(OnGestureListener l) {
    listener = l;
  }

  public interface OnGestureListener {
    boolean onZoomChanged(float factor);

    boolean onSingleTap(MotionEvent event);
  }
}

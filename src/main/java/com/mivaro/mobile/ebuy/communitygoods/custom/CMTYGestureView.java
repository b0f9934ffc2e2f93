/*
 * Lets a child view be dragged downward to dismiss it. Touches still pass through to children, but
 * a downward move past a slop threshold makes the whole layout follow the finger and shrink.
 * Lifting the finger then either completes or cancels the swipe through OnSwipeListener. The down
 * position and starting translation recorded on ACTION_DOWN are shared with later MOVE events, and
 * mTracking keeps a drag going once it has started. An optional OnCanSwipeListener can veto each
 * move.
 */
package com.mivaro.mobile.ebuy.communitygoods.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 下滑拖动缩放的手势View
 */
public class CMTYGestureView extends RelativeLayout {

    /**
     * Drag distance in pixels over which the scale would fall by 1; a downward move of 200 gives a
     * scale of 1 - 200/500 = 0.6.
     */
    private static final int mHeight = 500;
    private boolean mTracking;
    private float mDisplacementX;
    private float mDisplacementY;
    private float mInitialTx;
    private float mInitialTy;
    private OnSwipeListener onSwipeListener;
    private OnCanSwipeListener onCanSwipeListener;

    public CMTYGestureView(Context context) {
        this(context, null);
    }

    public CMTYGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CMTYGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Undoes everything a drag changes: full opacity, zero translation, unit scale and the black
     * background that a drag swaps for transparent.
     */
    private void setViewDefault() {
        setAlpha(1);
        setTranslationX(0f);
        setTranslationY(0f);
        setScaleX(1.0f);
        setScaleY(1.0f);
        setBackgroundColor(Color.BLACK);
    }


    /**
     * Only observes events and always returns false, so children keep receiving the gesture. Moves
     * are measured in raw screen coordinates, so the view's own translation does not shift the
     * measurement.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDisplacementX = event.getRawX();
                mDisplacementY = event.getRawY();
                mInitialTy = getTranslationY();
                mInitialTx = getTranslationX();
                break;
            case MotionEvent.ACTION_UP:
                if (mTracking) {
                    mTracking = false;
                    // Completes only when the view sits more than 166 pixels down. A completed
                    // drag is left in its moved state for the listener, while shorter drags snap
                    // back.
                    if (getTranslationY() > 166) {
                        onSwipeListener.onSwipeComplete();
                    } else {
                        setViewDefault();
                        onSwipeListener.onSwipeCancel();
                    }
                } else {
                    setViewDefault();
                    onSwipeListener.onSwipeCancel();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                setViewDefault();
                onSwipeListener.onSwipeCancel();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX() - mDisplacementX;
                float y = event.getRawY() - mDisplacementY;
                // With no veto listener set, swiping is allowed.
                if (onCanSwipeListener != null && !onCanSwipeListener.canSwipe()) {
                    break;
                }
                // Because && binds tighter than ||, a drag already being tracked continues in any
                // direction. A new drag needs a downward move longer than twice the touch slop and
                // less than half as wide as it is tall. With a slop of 8, y 40 and x 15 starts
                // tracking, but y 40 and x 25 does not.
                if (y > 0 && Math.abs(y) > 2 * ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(x) < Math.abs(y) / 2 || mTracking) {
                    onSwipeListener.onSwiping(y);
                    setBackgroundColor(Color.TRANSPARENT);
                    this.mTracking = true;
                    setTranslationY(mInitialTy + y);
                    setTranslationX(mInitialTx + x);
                    float scale = 1.0f - y / mHeight;
                    // Keeps the view from shrinking below 30% size, a floor reached once y passes
                    // 350.
                    if (scale < 0.3) {
                        scale = 0.3f;
                    }
                    setScaleX(scale);
                    setScaleY(scale);
                }
                // Runs after the tracking branch, so moving above the start point resets the view
                // even while a drag is being tracked.
                if (y < 0) {
                    // 向上滑动
                    setViewDefault();
                }
                break;
            default:
                break;
        }

        return false;

    }


    /**
     * Returning true keeps the gesture in this layout when no child takes it.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        //消耗掉事件
        return true;

    }

    public interface OnSwipeListener {
        void onSwiping(float displacement);

        void onSwipeComplete();

        void onSwipeCancel();
    }

    public interface OnCanSwipeListener {
        boolean canSwipe();
    }

    public void setOnGestureListener(OnCanSwipeListener onCanSwipeListener) {
        this.onCanSwipeListener = onCanSwipeListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }
}

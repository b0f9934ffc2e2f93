/*
 * Lets the user drag this layout downward to dismiss it, shrinking it as it moves, while its
 * children still get their touch events. The drag is tracked only in onInterceptTouchEvent, which
 * watches every event and always returns false, so it never steals the gesture. DOWN records the
 * start point and translation, MOVE decides whether a swipe has begun and applies translation and
 * scale, and UP or CANCEL either exits or snaps back. The SwipeListener is told about each step,
 * and the optional CanSwipeListener can block dragging for any move.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.uinew;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 可下滑拖动并缩放的布局
 */

public class CommodityGestureView extends RelativeLayout {

    /**
     * Translation at ACTION_DOWN; MOVE adds the finger offset to it, so the drag stays relative to
     * where the layout already was.
     */
    private float startTranslationY;
    private float startTranslationX;
    private float downY;
    private float downX;
    /**
     * Once set, later MOVE events keep dragging even if they no longer pass the direction test. It
     * is cleared only on UP or CANCEL.
     */
    private boolean swiping;
    private SwipeListener swipeListener;
    private CanSwipeListener gestureListener;

    public CommodityGestureView(Context context) {
        this(context, null);
    }

    public CommodityGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Restores the normal transform and the black background that a swipe replaces with
     * transparent.
     */
    private void resetView() {
        this.setAlpha(1);
        this.setTranslationX(0);
        this.setTranslationY(0);
        this.setScaleX(1);
        this.setScaleY(1);
        this.setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                startTranslationY = getTranslationY();
                startTranslationX = getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // When canSwipe() returns false, the whole move is skipped, including the
                // upward-move reset below.
                if (gestureListener != null && !gestureListener.canSwipe()) {
                    break;
                }
                // A swipe starts only on a downward move longer than twice the touch slop that is
                // mostly vertical. With a slop of 8, dy must exceed 16, and at dy = 40 the
                // horizontal drift must stay under 20.
                if ((dy > 0 && Math.abs(dy) > ViewConfiguration.get(getContext())
                        .getScaledTouchSlop() * 2 && Math.abs(dx) < Math.abs(dy) / 2) || swiping) {
                    swipeListener.onSwiping(dy);
                    setBackgroundColor(Color.TRANSPARENT);
                    swiping = true;
                    setTranslationY(startTranslationY + dy);
                    setTranslationX(dx + startTranslationX);
                    // Shrinks linearly with the downward distance and is floored at 0.3. For
                    // example, dy = 200 gives 0.6, while dy = 400 would give 0.2 and is clamped to
                    // 0.3.
                    float scale = 1 - dy / 500;
                    if (scale < 0.3) {
                        scale = 0.3f;
                    }
                    setScaleX(scale);
                    setScaleY(scale);
                }
                // An upward move snaps the layout back but leaves swiping set, so a later downward
                // move resumes dragging.
                if (dy < 0) {
                    resetView();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    swiping = false;
                    // Exit happens only when the layout has moved more than 166 px down. A shorter
                    // swipe falls through to the reset and cancel below.
                    if (getTranslationY() > 166) {
                        swipeListener.onSwipeExit();
                        break;
                    }
                }
                resetView();
                swipeListener.onSwipeCancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                resetView();
                swipeListener.onSwipeCancel();
                break;
        }
        return false;
    }

    /**
     * Claims every touch that reaches the layout itself, so touches that no child handles do not
     * pass through to views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setOnGestureListener(CanSwipeListener onGestureListener) {
        this.gestureListener = onGestureListener;
    }

    public void setOnSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public interface SwipeListener {
        void onSwipeExit();

        void onSwiping(float dy);

        void onSwipeCancel();
    }

    public interface CanSwipeListener {
        boolean canSwipe();
    }
}

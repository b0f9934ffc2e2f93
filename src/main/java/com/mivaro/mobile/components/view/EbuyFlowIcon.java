/*
 * Sets a click listener on a view and, when following is on, a touch listener that drags it inside
 * its parent. On release the view animates to the nearer left or right edge. A touch that never
 * moves past the touch slop is treated as a tap and turned into performClick, since the touch
 * listener consumes the gesture.
 */
package com.mivaro.mobile.components.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 页面上的浮动图标：可随手指拖动，松开后靠向较近的一侧；点击时回调
 */
public class EbuyFlowIcon {

    /**
     * @param icon      浮动图标
     * @param following 是否可拖动；为false时只响应点击
     * @param listener  点击回调
     * @param topEdge   拖动的上边界（像素），通常为标题栏高度
     */
    /**
     * @param iconWidth  浮动图标的宽（像素），拖动时可达父布局左右边缘
     * @param iconHeight 浮动图标的高（像素），拖动时可达父布局上下边缘
     */
    public static void setFollowing(final View icon, boolean following, final View.OnClickListener listener,
                                    int iconWidth, int iconHeight) {
        // Delegates with a top edge of 0.
        setFollowing(icon, following, listener, 0);
    }

    public static void setFollowing(final View icon, boolean following, final View.OnClickListener listener,
                                    final int topEdge) {
        if (icon == null) {
            return;
        }
        icon.setOnClickListener(listener);
        if (!following) {
            // Clearing the touch listener leaves only plain clicks.
            icon.setOnTouchListener(null);
            return;
        }
        final int touchSlop = ViewConfiguration.get(icon.getContext()).getScaledTouchSlop();
        icon.setOnTouchListener(new View.OnTouchListener() {
            private float downRawX;
            private float downRawY;
            private float startX;
            private float startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup parent = (ViewGroup) v.getParent();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the view moves under the finger,
                        // which would shift coordinates measured relative to it.
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        startX = v.getX();
                        startY = v.getY();
                        dragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downRawX;
                        float dy = event.getRawY() - downRawY;
                        // Movement within the slop on both axes is not yet a drag. Once it passes,
                        // dragging stays true until the next down.
                        if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                            return true;
                        }
                        dragging = true;
                        if (parent != null) {
                            float maxX = parent.getWidth() - v.getWidth();
                            float maxY = parent.getHeight() - v.getHeight();
                            // Clamped inside the parent. Parent width 1080 and icon width 120 give
                            // maxX 960, so a start of 900 plus 100 ends at 960. y stays between
                            // topEdge and the bottom.
                            v.setX(Math.max(0, Math.min(maxX, startX + dx)));
                            v.setY(Math.max(topEdge, Math.min(maxY, startY + dy)));
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!dragging) {
                            v.performClick();
                        } else if (parent != null) {
                            float center = v.getX() + v.getWidth() / 2f;
                            // Snaps by the icon's center. x 400 and width 120 give center 460,
                            // which is left of 540 in a 1080-wide parent, so the icon goes to 0.
                            float target = center < parent.getWidth() / 2f ? 0 : parent.getWidth() - v.getWidth();
                            v.animate().x(target).setDuration(200).start();
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancel neither clicks nor snaps, so the icon stays where it was
                        // dragged.
                        return true;
                    default:
                        return false;
                }
            }
        });
    }
}

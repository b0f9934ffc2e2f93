package com.mivaro.mobile.pinbuy.display.pinbuy.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mivaro.mobile.pinbuy.display.pinbuy.utils.FragmentListController;

/**
 * 悬浮图标：可在父布局内拖动（不进入顶部 topLimit 像素），松手后可贴到较近的左/右边；未拖动的点击交给点击监听。
 */
public class PinFlowViewHelper {

    public void setFollowing(final View flowView, final boolean stickToSide, final View.OnClickListener clickListener,
                             final int topLimit) {
        follow(flowView, stickToSide, clickListener, topLimit, null);
    }

    public void setFollowingAlignRight(final View flowView, final FragmentListController.FollowPositionListener listener,
                                       final int parentHeight) {
        follow(flowView, false, null, 0, listener);
        if (listener != null) {
            listener.onPositionChanged((int) flowView.getTranslationX(), (int) flowView.getTranslationY(),
                    flowView.getWidth(), parentHeight);
        }
    }

    private void follow(final View flowView, final boolean stickToSide, final View.OnClickListener clickListener,
                        final int topLimit, final FragmentListController.FollowPositionListener listener) {
        final int touchSlop = ViewConfiguration.get(flowView.getContext()).getScaledTouchSlop();
        flowView.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private float startTx;
            private float startTy;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startTx = v.getTranslationX();
                        startTy = v.getTranslationY();
                        dragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                            dragging = true;
                        }
                        if (dragging) {
                            moveTo(v, startTx + dx, startTy + dy, topLimit);
                            if (listener != null) {
                                listener.onPositionChanged((int) v.getTranslationX(), (int) v.getTranslationY(),
                                        v.getWidth(), v.getHeight());
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!dragging) {
                            if (clickListener != null) {
                                clickListener.onClick(v);
                            }
                        } else if (stickToSide) {
                            stickToNearestSide(v);
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void moveTo(View v, float tx, float ty, int topLimit) {
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            float minX = -v.getLeft();
            float maxX = parent.getWidth() - v.getRight();
            float minY = topLimit - v.getTop();
            float maxY = parent.getHeight() - v.getBottom();
            tx = Math.max(minX, Math.min(maxX, tx));
            ty = Math.max(minY, Math.min(maxY, ty));
        }
        v.setTranslationX(tx);
        v.setTranslationY(ty);
    }

    private void stickToNearestSide(View v) {
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent == null) {
            return;
        }
        float center = v.getLeft() + v.getTranslationX() + v.getWidth() / 2f;
        float target = center < parent.getWidth() / 2f ? -v.getLeft() : parent.getWidth() - v.getRight();
        v.animate().translationX(target).setDuration(200).start();
    }
}

/*
 * Scroll view for the goods detail screen. It reports every scroll change to one optional
 * listener. It also declines to intercept a touch gesture once it has moved further sideways than
 * up and down, so horizontal swipes reach child views. Every other gesture is left to the parent
 * pull-scroll handling.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 商品详情页ScrollView
 */
public class GoodsDetailScrollView extends CommodityPullScrollView {

    private OnScrollChangedListener mOnScrollChangedListener;

    /**
     * Running totals of absolute movement on each axis since the last ACTION_DOWN, plus the
     * previous touch point used to measure each step.
     */
    private float xDistance, yDistance, xLast, yLast;

    public GoodsDetailScrollView(Context context) {
        super(context);
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnScrollChangedListener{
        void onScrollChanged();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener mOnScrollChangedListener) {
        this.mOnScrollChangedListener = mOnScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if(mOnScrollChangedListener != null){
            mOnScrollChangedListener.onScrollChanged();
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // beginY is inherited. It is set to the touch Y plus 1.5 times the scroll offset,
                // so y 100 with scrollY 40 gives 160.
                beginY = (int) ((int) e.getY() + 1.5 * getScrollY());
                xLast = e.getX();
                yLast = e.getY();
                // 重置距离值
                xDistance = yDistance = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = e.getX();
                final float curY = e.getY();
                // Each step adds its size whatever its direction, so back-and-forth motion still
                // grows the totals.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Interception is refused once horizontal travel exceeds vertical. Equal totals
                // still go to the parent.
                if (xDistance > yDistance) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

}

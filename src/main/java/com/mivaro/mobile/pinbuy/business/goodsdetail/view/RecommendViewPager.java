/*
 * Keeps a ViewPager from acting on mostly vertical moves so that something else can handle them.
 * Raw screen coordinates are compared against the last accepted point, and only horizontal moves
 * update that point.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RecommendViewPager extends ViewPager {
    /**
     * lastX and lastY are reset on DOWN, so the first move compares against the point where the
     * current gesture began.
     */
    private int lastX,lastY,startX,startY;
    public RecommendViewPager(Context context) {
        super(context);
    }

    public RecommendViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isconsume = false;
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                  // When vertical travel is at least as large as horizontal travel, the move
                  // returns false without reaching ViewPager: 10 px across and 10 px down is
                  // rejected, while 11 px across and 10 px down is passed on.
                  if (Math.abs(x - lastX) + 0 > Math.abs(y - lastY) + 0){
                        lastX = x;
                        lastY = y;
                  }
                  else
                      return isconsume;
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        isconsume = super.onTouchEvent(event);
        return isconsume;
    }
}

/*
 * Gallery that turns every fling into a single step, so one swipe moves one item whatever its
 * speed.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 秒杀首页轮播：每次滑动只翻一张。
 */
public class FlashSaleGallery extends Gallery {

    public FlashSaleGallery(Context context) {
        super(context);
    }

    public FlashSaleGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Swiping right goes to the previous item, sent as a left D-pad press. Returning true
        // discards the fling velocity.
        int keyCode = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }
}

/*
 * A ViewPager whose touch handling catches IllegalArgumentException thrown by the superclass, logs
 * its message and carries on.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.uinew;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class CommodityViewPager extends ViewPager {

    public CommodityViewPager(Context context) {
        super(context);
    }

    public CommodityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stays false when the superclass throws, so the event counts as not intercepted.
        boolean intercepted = false;
        try {
            intercepted = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            SuningLog.e(e.getMessage());
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On the same exception the event is reported as not handled.
        boolean touched = false;
        try {
            touched = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            SuningLog.e(e.getMessage());
        }
        return touched;
    }
}

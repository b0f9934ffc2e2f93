/*
 * ViewPager whose touch handlers catch IllegalArgumentException from the base class, log its
 * message and report the event as not handled.
 */
package com.mivaro.mobile.ebuy.communitygoods.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class CMTYViewPager extends ViewPager {


    public CMTYViewPager(Context context) {
        super(context);
    }

    public CMTYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            SuningLog.e(e.getMessage());
        }
        // Reached only after a caught exception, so the event counts as not intercepted.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            SuningLog.e(e.getMessage());
        }
        return false;
    }
}

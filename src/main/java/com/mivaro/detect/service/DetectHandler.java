/*
 * Filters touch events by masked action and forwards down, move and up, with raw screen
 * coordinates, pressure, size and time, to GestureUtils; other actions such as cancel or
 * extra-pointer events are ignored.
 */
package com.mivaro.detect.service;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 页面把触摸事件交给invoke，按下、抬起和移动的坐标、压力、时间记入GestureUtils。
 */
public class DetectHandler {
    private final Context context;

    public DetectHandler(Context context) {
        this.context = context;
    }

    public void invoke(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            GestureUtils.record(action, event.getRawX(), event.getRawY(), event.getPressure(), event.getSize(), event.getEventTime());
        }
    }
}

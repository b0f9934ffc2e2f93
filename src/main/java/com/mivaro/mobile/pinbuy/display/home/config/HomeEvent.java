/*
 * Home screen event that passes an event type code and optional data on to SuningEvent; ID_HOMEA
 * is its only declared code.
 */
package com.mivaro.mobile.pinbuy.display.home.config;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Home事件
 *
 */
public class HomeEvent extends SuningEvent {
    //切换到体验版
    public static final int ID_HOMEA = 0x01;

    public HomeEvent(int eventType) {
        super(eventType);
    }

    public HomeEvent(int eventType, Object data) {
        super(eventType, data);
    }
}

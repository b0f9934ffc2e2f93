/*
 * Event that GlobalVersionManager.postSwitchEvent posts as sticky, with no data, to report whether
 * switch values are ready (ID_SWITCH_SUCCESS) or could not be loaded (ID_SWITCH_FAIL).
 */
package com.mivaro.mobile.pinbuy.display.home.config;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Switch事件
 *
 */
public class SwitchEvent extends SuningEvent {

    //switch切换成功 事件
    public static final int ID_SWITCH_SUCCESS = 0x03;
    //switch切换失败 事件
    public static final int ID_SWITCH_FAIL = 0x04;

    public SwitchEvent(int eventType) {
        super( eventType );
    }
    public SwitchEvent(int eventType, Object data) {
        super( eventType, data );
    }
}

package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted when the app exits.
 */
public class ExitAppEvent extends SuningEvent {

    public ExitAppEvent() {
    }
}

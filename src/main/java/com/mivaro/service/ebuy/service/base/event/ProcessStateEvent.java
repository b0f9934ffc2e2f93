package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted when the app goes to the background (1) or comes back to the front (2).
 */
public class ProcessStateEvent extends SuningEvent {

    public ProcessStateEvent(int state) {
        super(state);
    }
}

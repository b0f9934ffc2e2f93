package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted when the login state changes.
 */
public class UserEvent extends SuningEvent {

    public static final int TYPE_LOGIN = 1;

    public static final int TYPE_LOGOUT = 2;

    public static final int TYPE_AUTO_LOGIN = 3;

    public UserEvent(int type) {
        super(type);
    }
}
